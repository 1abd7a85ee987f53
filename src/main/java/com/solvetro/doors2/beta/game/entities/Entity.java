/*
 * Makes a level item that the player can click to send into the toolbar inventory. Construction
 * loads the texture through the parent sprite class, works out a scale that fits the item into a
 * 72-pixel square, and attaches either the given click listener or a default one that calls
 * pushToInventory. pushToInventory flies the item into a free slot and hands it over;
 * removeFromInventory only restores touch and the flag. hide and show fade the item out and in.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.entities.Inventory;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class Entity extends Sprite {

    public static final int CPOS_XY = 2;
    public static final int OPACITY = 5;
    public static final int POS_XY = 1;
    public static final int ROTATION = 4;
    public static final int SCALE_XY = 3;
    public static final int TINT = 6;

    private boolean isInInventory = false;
    /**
     * Scale the item takes on arrival in a slot; 1 unless a side is over 72 pixels.
     */
    private float inventoryScale;

    public Entity(String textureFile, ClickListener listener){
        super(textureFile);

        // Fallback name; the level constructor then replaces it with the file name.
        if (getName() == null)
            setName("Entity");

        init(listener);
    }

    public Entity(int levelId, String file)
    {
       this(levelId, file, null);
    }

    public Entity(int levelId, String file, ClickListener listener)
    {
        this(ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/" + file, listener);
        setName(file);
    }

    public void init(ClickListener listener)
    {
        inventoryScale = 1f;
        // The larger side is fitted to 72: a 144x96 item gets 72/144 = 0.5, a 50x90 one 72/90 =
        // 0.8, and a 60x60 one stays at 1.
        if (getWidth() > 72 || getHeight() > 72) {
            if (getWidth() > getHeight())
                inventoryScale = 72f / getWidth();
            else
                inventoryScale = 72f / getHeight();
        }

        if (listener == null)
            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {

                    // Clicks while the item is in the inventory do nothing.
                    if (!isInInventory)
                        pushToInventory();
                }
            });
        else
            addListener(listener);
    }

    public boolean isInInventory(){
        return isInInventory;
    }

    public void removeFromInventory(){
        setTouchable(Touchable.enabled);
        isInInventory = false;
    }

    public void pushToInventory() {

        // With no free slot the method does nothing and the item stays where it is.
        final Inventory.Slot freeSlot = Game.getInstance().getScreen().getInterface().getToolbar().getInventory().findFreeSlot();

        if (freeSlot != null) {
            // Touch is off for the flight and stays off until removeFromInventory.
            setTouchable(Touchable.disabled);
            isInInventory = true;

            AudioManager.getInstance().play("sfx/main/pushToInventory.ogg");
            // The slot stays locked during the flight and is unlocked just before the item is put
            // into it.
            freeSlot.lock();

            // The coordinates from before reparenting are reapplied in the toolbar's parent,
            // raised by 200, so the flight starts above that spot.
            Vector2 entityScenePos = new Vector2(getX(), getY());
            Game.getInstance().getScreen().getInterface().getToolbar().getParent().addActor(this);
            setPosition(entityScenePos.x, entityScenePos.y + 200);

            // Puts the scaled item's centre on the slot's centre, converting from toolbar-local
            // coordinates by adding the toolbar position. Example: slot x 10, centerX 40, toolbar
            // x 500 and a 100-wide item at scale 0.5 give 10 + 40 - 25 + 500 = 525.
            Vector2 target = new Vector2(freeSlot.getX() + freeSlot.centerX - (getWidth() * inventoryScale)/2
                    + Game.getInstance().getScreen().getInterface().getToolbar().getX(),
                    freeSlot.getY() + freeSlot.centerY - (getHeight() * inventoryScale)/2
                    + Game.getInstance().getScreen().getInterface().getToolbar().getY());

            // The move takes 0.6 s while the scale grows to 3 and shrinks to the slot scale in two
            // 0.3 s steps, so both finish together.
            addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveTo(target.x, target.y, 0.6f),
                            Actions.sequence(
                                    Actions.scaleTo(3, 3, 0.3f),
                                    Actions.scaleTo(inventoryScale, inventoryScale, 0.3f)
                            )
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The item leaves the toolbar's parent before the slot takes it.
                            Entity.this.remove();
                            freeSlot.unlock();
                            freeSlot.putEntity(Entity.this);
                        }
                    })
            ));
        }
    }

    public void hide(final Runnable runnable){

        AlphaAction alphaAction = new AlphaAction();
        // Fades to alpha 0 over 0.3 s before hiding; the runnable may be null.
        alphaAction.setAlpha(0);
        alphaAction.setDuration(0.3f);

        RunnableAction runnableAction = new RunnableAction();
        runnableAction.setRunnable(new Runnable() {
            @Override
            public void run() {
                // Alpha stays at 0 after the fade; show resets it.
                Entity.this.setVisible(false);
                if (runnable != null)
                    runnable.run();
            }
        });

        SequenceAction sequenceAction = new SequenceAction();
        sequenceAction.addAction(alphaAction);
        sequenceAction.addAction(runnableAction);

        addAction(sequenceAction);
    }

    @Override
    public void show() {

        // Alpha starts at 0, so the item always fades in fully over 0.1 s, even if it was only
        // partly faded before.
        setColor(1, 1, 1, 0f);
        setVisible(true);

        AlphaAction alphaAction = new AlphaAction();
        alphaAction.setAlpha(1);
        alphaAction.setDuration(0.1f);

        addAction(alphaAction);
    }
}

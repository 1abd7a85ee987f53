/*
 * Sets up level 6, where the player uses a knife on a box to break it, picks up the key inside and
 * uses the key on the door. Clicking the box with the knife active resets the active cell and
 * starts breakBox(). That method drops the box with an animation, plays the break sound, then
 * swaps in the broken-box sprite and reveals the key. Clicking the entry with the key active
 * resets the cell and opens it. success() also opens the entry and fades the box out, once only,
 * guarded by isSuccess.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level006 extends GameScene {

    private boolean isSuccess;
    private Entry entry;
    private Entity knife;
    private Entity key;
    private Sprite box;
    private Sprite brockenBox;

    public level006() {
        levelId = 6;
        // The sound is registered here so the resource system loads it with the level; breakBox()
        // plays it by this same path, so both strings must match.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(109, 111, 212, 109);
        // The entry is made touchable so it can take the key click below.
        entry.setTouchable(Touchable.enabled);
        entry.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(getInventory().isActiveItemEquals(key)){
                    getInventory().getActiveCell().reset();
                    entry.open();
                }
            }
        });
        addActor(entry);

        box = new Sprite(levelId, "box.png");
        box.setPosition(17, 360);
        box.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The knife has to be the active item, and the cell is reset before the animation
                // starts.
                if(getInventory().isActiveItemEquals(knife)){
                    getInventory().getActiveCell().reset();

                    breakBox();
                }
            }
        });
        addActor(box);

        brockenBox = new Sprite(levelId, "brokenBox.png");
        brockenBox.setPosition(13, 0);
        brockenBox.setVisible(false);
        addActor(brockenBox);

        knife = new Entity(levelId, "knife.png");
        knife.setPosition(310, 40);

        addActor(knife);

        key = new Entity(levelId, "key.png");
        key.setPosition(104, 19);
        // The key stays hidden until the box breaks; breakBox() reveals it.
        key.setVisible(false);
        addActor(key);

        isSuccess = false;
    }

    public boolean checkSuccess() {
        if(isSuccess){
            return false;
        }else{
            success();
            return true;
        }
    }

    public void success() {
        box.setAlpha(0);

        entry.open();

        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    private void breakBox(){
        // The box falls to (10, 20) over 0.5 seconds with a pow4In curve, so it starts slowly and
        // speeds up. The run action executes only after the move ends, so the sound and the sprite
        // swap happen when the box lands.
        box.addAction(Actions.sequence(
                Actions.moveTo(10, 20, 0.5f, Interpolation.pow4In),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().play("sfx/levels/break.ogg");
                        box.setVisible(false);
                        brockenBox.setVisible(true);
                        key.setVisible(true);
                    }
                })
                )
        );
    }

}

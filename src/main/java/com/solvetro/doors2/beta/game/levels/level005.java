/*
 * Sets up level 5, where placing a collected switch item on the wall and then flipping it opens
 * the door. The level has a door entry, a pickup entity, a clickable wall region and three
 * sprites: switch down, switch up and the "open" overlay. Clicking the region while the entity is
 * the active inventory item reveals the switch-down sprite, hides the region and resets the active
 * cell. Clicking the switch-down sprite swaps it for switch-up, shows the overlay and opens the
 * entry. checkSuccess() and success() open the entry a single time, guarded by isSuccess.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level005 extends GameScene {

    /**
     * False after create() and set to true by success(), so checkSuccess() can report success just
     * once.
     */
    private boolean isSuccess;

    private Region region;
    private Entry entry;
    private Entity entity;

    private Sprite sprOn;
    private Sprite sprOff;
    private Sprite sprOpen;

    public level005() {
        levelId = 5;
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(113, 126, 231, 126);
        addActor(entry);

        isSuccess = false;

        entity = new Entity(levelId, "switcher.png");
        entity.setPosition(290, 40);
        addActor(entity);

        region = new Region(13, 253, 84, 120);
        region.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The region reacts only while this level's switch entity is the selected
                // inventory item; a click with any other item or none does nothing.
                if(getInventory().isActiveItemEquals(entity)){
                    AudioManager.getInstance().playClick();

                    sprOff.setVisible(true);

                    // Hidden actors are not hit by scene2d, so the switch can be placed only once.
                    region.setVisible(false);

                    getInventory().getActiveCell().reset();
                }
            }
        });
        addActor(region);

        sprOn = new Sprite(levelId, "switcherUp.png");
        sprOn.setPosition(0, 235);
        sprOn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

            }
        });
        sprOn.setVisible(false);

        sprOff = new Sprite(levelId, "switcherDown.png");
        sprOff.setPosition(0, 242);
        sprOff.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The sprOpen field is assigned further down in create(), but this listener can
                // only fire after create() has finished, so the field is set by then.
                sprOff.setVisible(false);
                sprOn.setVisible(true);
                sprOpen.setVisible(true);

                entry.open();
            }
        });
        // Stays hidden until the region click with the switch item reveals it, so the switch
        // cannot be flipped before it is placed.
        sprOff.setVisible(false);

        sprOpen = new Sprite(levelId, "open.png");
        sprOpen.setPosition(148, 448);
        sprOpen.setVisible(false);

        // Actors draw in the order they are added, so these sprites draw over the background,
        // entry, entity and region added earlier.
        addActor(sprOff);
        addActor(sprOn);
        addActor(sprOpen);
    }

    /**
     * The first call runs success() and returns true; every later call returns false without
     * opening the entry again.
     */
    public boolean checkSuccess() {
        if(isSuccess){
            return false;
        }else{
            success();
            return true;
        }
    }

    public void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

}

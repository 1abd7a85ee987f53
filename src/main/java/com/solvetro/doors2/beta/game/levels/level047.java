/*
 * Builds a puzzle level whose door opens after a chain of item uses. Clicking the ice box door
 * reveals the ice. Using the ice on the left area shows an ice image there, and clicking that
 * image fades it out and starts a pulsing key image. Using the grenage item on the key image swaps
 * in the key entity, and using that key on the upper area calls success(). Each step hides its own
 * click region and makes the next one visible, so the steps can only happen in this order.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level047 extends GameScene {

    private Entry entry;
    private Sprite sprKey, sprIce;
    private Region region, region2, region3;
    private Sprite iceBoxDoor1, iceBoxDoor2;
    private Entity ice, key, grenage;
    /**
     * Set by success(); checkSuccess() calls success() only while this is still false.
     */
    private boolean isSuccess;

    public level047() {
        levelId = 47;
    }


    @Override
    public void create() {

        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(127, 129, 241, 129);
        addActor(entry);


        ice = new Entity(levelId, "ice.png");
        ice.setPosition(389, 115);
        // Starts fully transparent and hidden; the ice box door click makes it visible and fades
        // its alpha to 1.
        ice.setColor(1, 1, 1, 0);
        ice.setVisible(false);
        addActor(ice);


        key = new Entity(levelId, "key.png");
        key.setPosition(37, 236);
        key.setColor(1, 1, 1, 0);
        key.setVisible(false);
        addActor(key);


        grenage = new Entity(levelId, "grenage.png");
        grenage.setPosition(280, 110);
        addActor(grenage);


        iceBoxDoor1 = new Sprite(levelId, "iceBoxDoor1.png");
        iceBoxDoor1.setPosition(392, 104);
        // iceBoxDoor2 is only assigned further down in create(). This works because the listener
        // runs on a click, after create() has finished.
        iceBoxDoor1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();

                // The closed door fades out and is then hidden, so it stops receiving clicks and
                // the ice behind it can be reached.
                iceBoxDoor1.addAction(Actions.sequence(Actions.alpha(0, .2f), Actions.hide()));
                iceBoxDoor2.addAction(Actions.alpha(1, .2f));
                ice.setVisible(true);
                ice.addAction(Actions.alpha(1, .3f));
                super.clicked(event, x, y);
            }
        });
        addActor(iceBoxDoor1);

        iceBoxDoor2 = new Sprite(levelId, "iceBoxDoor2.png");
        iceBoxDoor2.setPosition(447, 91);
        // The opened door image only fades in. Making it untouchable keeps it from catching clicks
        // meant for the ice.
        iceBoxDoor2.setTouchable(Touchable.disabled);
        iceBoxDoor2.setColor(1, 1, 1, 0);
        addActor(iceBoxDoor2);


        sprIce = new Sprite(levelId, "ice.png");
        sprIce.setPosition(19, 259);
        sprIce.setTouchable(Touchable.disabled);
        sprIce.setColor(1, 1, 1, 0);
        addActor(sprIce);

        sprKey = new Sprite(levelId, "key.png");
        // Placed at the same coordinates as the key entity, so swapping one for the other keeps
        // the key in place.
        sprKey.setPosition(37, 236);
        sprKey.setTouchable(Touchable.disabled);
        sprKey.setColor(1, 1, 1, 0);
        addActor(sprKey);


        region = new Region(0, 220, 100, 150);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Reacts only while the ice is the active inventory item; resetting the active
                // cell uses it up.
                if (getInventory().isActiveItemEquals(ice)) {

                    AudioManager.getInstance().playClick();
                    getInventory().getActiveCell().reset();

                    sprIce.addAction(Actions.alpha(1, .1f));
                    // Hiding this region stops the step from repeating, and showing region2
                    // enables the next step.
                    region.setVisible(false);
                    region2.setVisible(true);
                }

            }
        });
        addActor(region);


        region2 = new Region(47, 227, 50, 50);
        region2.setVisible(false);
        region2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Exact equality holds only once sprIce's 0.1 s fade-in has finished; a click
                // during the fade does nothing here.
                if (sprIce.getColor().a == 1) {
                    sprIce.addAction(Actions.alpha(0, 0.2f));

                    AudioManager.getInstance().playClick();
                    sprKey.addAction(Actions.sequence(Actions.alpha(1, .1f),
                            Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.sequence(Actions.alpha(.8f, .8f), Actions.alpha(1, .7f))))));

                }

                // Actions run on a later act(), so sprKey's alpha is still 0 in the same click
                // that removed the ice and this block is skipped. Using the grenage therefore
                // needs a further click once the key image has started to appear.
                if (sprKey.getColor().a > 0) {

                    if (getInventory().isActiveItemEquals(grenage)) {

                        sprKey.addAction(Actions.sequence(Actions.alpha(0, .2f), Actions.hide()));

                        key.setVisible(true);
                        key.addAction(Actions.sequence(Actions.alpha(1, .2f)));

                        region2.setVisible(false);
                        region3.setVisible(true);

                        AudioManager.getInstance().playClick();

                        getInventory().getActiveCell().reset();
                    }
                }
            }
        });
        addActor(region2);


        region3 = new Region(210, 250, 70, 70);
        region3.setVisible(false);
        region3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Calls success() directly; hiding region3 inside success() keeps a second key use
                // from reaching it.
                if (getInventory().isActiveItemEquals(key)) {
                    success();
                }
            }
        });
        addActor(region3);

    }


    /**
     * Returns true the first time it runs success(), false on every later call.
     */
    private boolean checkSuccess() {
        if (!isSuccess) {
            success();

            return true;
        }

        return false;
    }


    /**
     * Hides the key region, opens the entry, records success in isSuccess and logs it.
     */
    private void success() {
        AudioManager.getInstance().playClick();
        region3.setVisible(false);
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

}

/*
 * Builds a level in which the loop, used on the top-right region, reveals the line, and pulling
 * the line down raises the guillotine. While the line is held, region3 loads a watermelon entity,
 * and releasing the line drops the guillotine and swaps the loaded sprWatermelon1 for
 * sprWatermelon2. After five such releases the key appears, and using the key on the exit opens
 * it. lineIsTouched ties the hold to the loading step, and stepCount counts the releases down to
 * zero.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level065 extends GameScene {

    private Sprite guillotine;
    private Sprite sprWatermelon1, sprWatermelon2;

    private Entity watermelon1, watermelon2, watermelon3, watermelon4, watermelon5;

    private Sprite line;
    private Sprite angle_left, angle_right;
    private Sprite guillotine2;
    private Entry entry;
    private Keyboard keyboard;
    private Region region, region2, region3;

    private boolean isSuccess;

    private int stepCount = 4;

    /**
     * True only between the line's touch-down and touch-up; region3 reads it to require that hold
     * while loading a melon.
     */
    private boolean lineIsTouched = false;

    private Entity loop, key;


    public level065() {
        super();
        levelId = 65;
        // Lists the guillotine sound under the SOUND type of the inherited resources map.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/guillotine.ogg");
    }


    public void create() {
        // Five loaded releases are needed, one per watermelon entity; after the fifth, stepCount
        // reaches 0 and the key is shown.
        stepCount = 5;
        isSuccess = false;
        // Resets progress so a recreated level starts with nothing loaded and the line not held.
        lineIsTouched = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 236, 130);
        entry.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The exit reacts only to the key as the active item; every touch still passes to
                // the default handler.
                if (getInventory().isActiveItemEquals(key)) {
                    checkSuccess();
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(entry);

        // guillotine
        guillotine = new Sprite(levelId, "guillotine.png");
        guillotine.setPosition(22, 184);
        addActor(guillotine);

        line = new Sprite(levelId, "line.png");
        line.setPosition(403, 359);
        line.setVisible(false);
        line.addListener(new DragListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();

                lineIsTouched = true;

                return super.touchDown(event, x, y, pointer, button);

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Only downward drags are applied, and only while the line's new Y stays strictly
                // between 256 and 359. The guillotine rises 1.2 times as far: a 50-unit pull moves
                // the line from 359 to 309 and the guillotine from 184 to 244.
                if (y - getTouchDownY() < 0 && line.getY() + (y - getTouchDownY()) > 256 && line.getY() + (y - getTouchDownY()) < 359) {
                    guillotine.moveBy(0, -(y - getTouchDownY()) * 1.2f);
                    line.moveBy(0, y - getTouchDownY());
                }

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                lineIsTouched = false;

                // Every release plays the drop sound and snaps both parts back to their rest Y,
                // whether or not a melon is loaded.
                AudioManager.getInstance().play("sfx/levels/guillotine.ogg");

                guillotine.addAction(Actions.moveTo(guillotine.getX(), 184, 0.05f));
                line.addAction(Actions.moveTo(line.getX(), 359, 0.05f));

                // A visible sprWatermelon1 means a melon is loaded. The old sprWatermelon2 action
                // is cancelled and the sprite is reset to its rest spot and full scale before it
                // serves as the slide target.
                if (sprWatermelon1.isVisible()) {
                    sprWatermelon2.getActions().clear();
                    sprWatermelon2.setVisible(false);
                    sprWatermelon2.setPosition(108, 61);
                    sprWatermelon2.setScale(1, 1);
                    // Decremented as soon as the release starts; the key check waits in the
                    // callback until the 0.05 s slide ends.
                    stepCount--;
                    sprWatermelon1.addAction(Actions.sequence(
                            Actions.moveTo(sprWatermelon2.getX(), sprWatermelon2.getY(), 0.05f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    AudioManager.getInstance().playClick();

                                    sprWatermelon1.setVisible(false);
                                    sprWatermelon2.setVisible(true);

                                    if (stepCount <= 0) {
                                        key.setVisible(true);

                                    }
                                }
                            })
                    ));
                }

                super.touchUp(event, x, y, pointer, button);

            }
        });
        addActor(line);

        // angle_left
        angle_left = new Sprite(levelId, "angle_left.jpg");
        // Positions the image so its top edge sits at y 600; angle_right is likewise aligned so
        // its right edge sits at x 480.
        angle_left.setPosition(0, 600 - angle_left.getHeight());
        addActor(angle_left);

        // angle_right
        angle_right = new Sprite(levelId, "angle_right.jpg");
        angle_right.setPosition(480 - angle_right.getWidth(), 600 - angle_right.getHeight());
        addActor(angle_right);

        // guillotine2
        guillotine2 = new Sprite(levelId, "guillotine2.png");
        guillotine2.setPosition(0, 176);
        addActor(guillotine2);

        // watermelon2
        watermelon2 = new Entity(levelId, "watermelon.png");
        watermelon2.setPosition(255, 50);
        addActor(watermelon2);

        // watermelon1
        watermelon1 = new Entity(levelId, "watermelon.png");
        watermelon1.setPosition(199, 7);
        addActor(watermelon1);

        // watermelon3
        watermelon3 = new Entity(levelId, "watermelon.png");
        watermelon3.setPosition(325, 82);
        addActor(watermelon3);

        // watermelon4
        watermelon4 = new Entity(levelId, "watermelon.png");
        watermelon4.setPosition(315, 23);
        addActor(watermelon4);

        // watermelon5
        watermelon5 = new Entity(levelId, "watermelon.png");
        watermelon5.setPosition(404, 89);
        addActor(watermelon5);

        // region
        region = new Region(379, 345, 100, 100);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Using the loop here shows the line and hides both region and region2, so this
                // step cannot be repeated.
                if (getInventory().isActiveItemEquals(loop)) {
                    getInventory().getActiveCell().reset();
                    line.setVisible(true);
                    region.setVisible(false);
                    region2.setVisible(false);
                }
            }
        });
        addActor(region);

        // region2 has no listener; it is only hidden along with region when the loop is used.
        region2 = new Region(160, 0, 400, 300);
        addActor(region2);

        // region3
        region3 = new Region(10, 183, 90, 90);
        region3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Loading needs three things at once: the line held, so one pointer stays on it
                // while another taps here; the line at y 300 or lower; and no melon already
                // loaded. For example, a line at 309 is not enough, while at 300 the guillotine is
                // at about 254.8.
                if (lineIsTouched && line.getY() <= 300 && !sprWatermelon1.isVisible()) {
                    // Any of the five watermelon entities is accepted, and the active cell is
                    // emptied once it is used.
                    if (getInventory().isActiveItemEquals(watermelon1)
                            || getInventory().isActiveItemEquals(watermelon2)
                            || getInventory().isActiveItemEquals(watermelon3)
                            || getInventory().isActiveItemEquals(watermelon4)
                            || getInventory().isActiveItemEquals(watermelon5)) {

                        getInventory().getActiveCell().reset();
                        sprWatermelon1.setPosition(21, 193);
                        sprWatermelon1.setVisible(true);
                        // Sends the previous sprWatermelon2 toward the bottom-left while shrinking
                        // it to zero; the release handler resets it before it is reused.
                        sprWatermelon2.addAction(
                                Actions.parallel(
                                        Actions.moveTo(-sprWatermelon2.getWidth(), -sprWatermelon2.getHeight(), 0.2f),
                                        Actions.scaleTo(0, 0, 0.2f)
                                )
                        );
                    }
                }

                super.clicked(event, x, y);
            }
        });
        addActor(region3);

        // sprWatermelon1
        sprWatermelon1 = new Sprite(levelId, "watermelon.png");
        // region3's listener reads this sprite although it is created later; the listener only
        // runs on a click, after create() has finished.
        sprWatermelon1.setPosition(21, 193);
        sprWatermelon1.setVisible(false);
        addActor(sprWatermelon1);

        // sprWatermelon2
        sprWatermelon2 = new Sprite(levelId, "watermelon2.png");
        sprWatermelon2.setPosition(108, 61);
        sprWatermelon2.setVisible(false);
        addActor(sprWatermelon2);

        // loop
        loop = new Entity(levelId, "loop.png");
        loop.setPosition(420, 0);
        addActor(loop);

        // key
        key = new Entity(levelId, "key.png");
        key.setPosition(113, 83);
        key.setVisible(false);
        addActor(key);

    }


    private boolean checkSuccess() {
        // Lets success run once; later key taps return false.
        if (isSuccess)
            return false;

        else {
            success();
            return true;
        }
    }


    private void success() {
        // Opens the exit, marks the level won and logs it.
        entry.open();

        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

}

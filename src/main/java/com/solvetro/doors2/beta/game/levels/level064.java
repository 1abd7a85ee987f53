/*
 * Builds a level in which touching door3 reveals the skotch item, and the tilt callback rotates
 * the car to reveal the bottle and the glove. Using skotch on the bottle makes the glove
 * touchable, and using the glove on region2 opens the exit. The step field records that the bottle
 * was handled and gates the region listener. Unlike the button-driven setup elsewhere, tilt is
 * added to the stage directly in create().
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level064 extends GameScene {

    private Entry entry;
    private Sprite door3;
    private Sprite car;
    private Sprite bottle;
    private Entity skotch, glove;
    private Keyboard keyboard;
    private Region region, region2;
    private Tilt tilt;

    private boolean isSuccess;

    /**
     * Set to 1 once skotch is used on the bottle; region only accepts skotch after that.
     */
    private int step = 0;


    public level064() {
        super();
        levelId = 64;
    }


    public void create() {
        isSuccess = false;
        // Reset here so a recreated level starts from step 0 with the exit closed.
        step = 0;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 236, 130);
        addActor(entry);

        // skotch
        skotch = new Entity(levelId, "skotch.png");
        skotch.setPosition(398, 330);
        skotch.setVisible(false);
        addActor(skotch);

        // glove
        glove = new Entity(levelId, "glove.png");
        glove.setPosition(194, 60);
        glove.setVisible(false);
        glove.addListener(new ClickListener() {});
        addActor(glove);

        // door3
        door3 = new Sprite(levelId, "door3.png");
        door3.setPosition(385, 329);
        // With the origin at the bottom-right corner, the -0.5 x-scale below mirrors and narrows
        // the door about its right edge.
        door3.setOrigin(door3.getWidth(), 0);
        door3.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();

                // Each touch-down repeats these steps; scaleTo sets an absolute target, so a
                // repeat leaves the door where it already is.
                skotch.setVisible(true);
                door3.addAction(Actions.scaleTo(-0.5f, 1f, 0.1f));

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(door3);

        // car
        car = new Sprite(levelId, "car.png");
        // Pivot at two thirds of the car's width on its bottom edge, so the -90 rotation below
        // turns the car around that point.
        car.setOrigin(car.getWidth() / 1.5f, 0);
        car.setPosition(-30, 120);
        addActor(car);

        // The callback rotates the car, then removes tilt, plays a click and reveals the bottle
        // and glove. The glove stays untouchable until the bottle step enables it.
        tilt = new Tilt(new float[] {4}, new Runnable() {
            @Override
            public void run() {

                car.addAction(Actions.sequence(
                        Actions.rotateTo(-90, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                removeActor(tilt);

                                AudioManager.getInstance().playClick();
                                bottle.setVisible(true);
                                glove.setVisible(true);
                                glove.setTouchable(Touchable.disabled);
                            }
                        })
                ));
            }
        }, 3, -1);
        addActor(tilt);

        // region
        region = new Region(192, 58, 100, 77);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Both conditions must hold, skotch active and the bottle already handled; the
                // item is then consumed and the region hidden.
                if (getInventory().isActiveItemEquals(skotch) && step == 1) {
                    getInventory().getActiveCell().reset();
                    region.setVisible(false);
                }
            }
        });
        addActor(region);

        // region2
        region2 = new Region(22, 278, 70, 107);
        region2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays on every tap, but only the glove as the active item
                // completes the level.
                AudioManager.getInstance().playClick();

                if (getInventory().isActiveItemEquals(glove)) {
                    checkSuccess();
                }
            }
        });
        addActor(region2);

        // bottle
        bottle = new Sprite(levelId, "bottle.png");
        bottle.setPosition(130, 110);
        bottle.setVisible(false);
        bottle.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only skotch triggers the step; the bottle fades to alpha 0 without its visible
                // flag changing, and the tap still reaches the default handler.
                if (getInventory().isActiveItemEquals(skotch)) {
                    AudioManager.getInstance().playClick();

                    step = 1;
                    glove.setTouchable(Touchable.enabled);
                    bottle.addAction(Actions.alpha(0, 0.05f));
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Added last, so the bottle is drawn above the glove and the regions added earlier.
        addActor(bottle);
    }


    private boolean checkSuccess() {
        // Lets success run once; later glove taps return false.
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

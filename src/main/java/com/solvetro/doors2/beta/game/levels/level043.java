/*
 * A compass puzzle: two Tilt actors turn the arrow by 2 degrees in opposite directions, and
 * tapping the compass checks the arrow's angle against the heading expected at the current step.
 * The expected angles in order are 0, 90, 0, 90, 0, 270, 0, 90, 0, with each window 20 degrees
 * either side and negative equivalents also accepted. A correct tap advances currentStep with a
 * click, and a wrong tap resets it to 0 with an error sound. The ninth correct tap calls
 * success(), which opens the entry and fades out the compass and arrow.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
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

public class level043 extends GameScene {

    private Sprite sprCompass;
    private Sprite sprArrow;
    private Keyboard keyboard;
    private Entry entry;

    private boolean isSuccess;
    private Entity entity;

    /**
     * Number of correct taps so far, from 0 to 9.
     */
    private int currentStep = 0;

    private Region region;

    public level043() {
        this.levelId = 43;
    }

    @Override
    public void create() {
        isSuccess = false;
        currentStep = 0;
        addActor(new Background(levelId));
        entry = new Entry(levelId);
        entry.setPosition(121, 130, 236, 130);
        addActor(entry);

        sprCompass = new Sprite(levelId, "compass.png");
        sprCompass.setPosition(118, 156);
        sprCompass.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                float angle = sprArrow.getRotation();
                if (currentStep == 0 || currentStep == 2 || currentStep == 4 || currentStep == 6 || currentStep == 8) {
                    // Near 0° means -20 to 20, or within 20 of -360 or 360.
                    if (angle >= -20 && angle <= 20 || angle <= -340 && angle > -360 || angle >= 340 && angle < 360) {
                        AudioManager.getInstance().playClick();
                        // Step 8 is the last one: success() runs before the count moves to 9.
                        if (currentStep == 8) {
                            success();
                        }
                        currentStep++;
                    } else {
                        currentStep = 0;
                        AudioManager.getInstance().play("sfx/main/error.ogg");
                    }
                } else if (currentStep == 1 || currentStep == 3 || currentStep == 7) {
                    // 90 ± 20, or the same heading written as −270 ± 20.
                    if (angle >= 70 && angle <= 110 || angle >= -290 && angle <= -250) {
                        AudioManager.getInstance().playClick();
                        currentStep++;
                    } else {
                        currentStep = 0;
                        AudioManager.getInstance().play("sfx/main/error.ogg");
                    }
                } else if (currentStep == 5) {
                    // 270 ± 20, or −90 ± 20.
                    if (angle >= 250 && angle <= 290 || angle >= -110 && angle <= -70) {
                        AudioManager.getInstance().playClick();
                        currentStep++;
                    } else {
                        currentStep = 0;
                        AudioManager.getInstance().play("sfx/main/error.ogg");
                    }

                } else {
                    // Reached only at step 9, after success, so later taps no longer check the
                    // angle.
                    super.clicked(event, x, y);
                }
            }
        });


        addActor(sprCompass);

        sprArrow = new Sprite(levelId, "arrow.png");
        // The arrow is drawn over the compass, so it is made untouchable to let taps reach the
        // compass.
        sprArrow.setTouchable(Touchable.disabled);
        sprArrow.setPosition(218, 209);
        // Centre origin makes the arrow spin in place.
        sprArrow.setOriginToCenter();
        addActor(sprArrow);

        tilt1 = new Tilt(new float[]{-2}, new Runnable() {
            @Override
            public void run() {
                sprArrow.rotateBy(-2);
                Gdx.app.log("angle", "" + sprArrow.getRotation());
                // Resetting to 0 at ±360 keeps the angle between −360 and 360, the range the tap
                // checks cover; for example, 358 + 2 gives 0.
                if (sprArrow.getRotation() <= -360 || sprArrow.getRotation() >= 360){
                    sprArrow.setRotation(0);
                }
            }
        }, 2, 0);

        addActor(tilt1);

        tilt2 = new Tilt(new float[]{2}, new Runnable() {
            @Override
            public void run() {
                sprArrow.rotateBy(2);
                if (sprArrow.getRotation() <= -360 || sprArrow.getRotation() >= 360){
                    sprArrow.setRotation(0);
                }
            }
        }, 2, 0);

        addActor(tilt2);

    }

    Tilt tilt1, tilt2;

    /**
     * Check success
     */
    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Success
     */
    private void success() {
        entry.open();
        isSuccess = true;
        // Fades over 0.3 s, then hides so the compass can no longer take taps.
        sprCompass.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.hide()));
        sprArrow.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.hide()));
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

/*
 * A puzzle scene where two buttons step the horizontal and vertical scale of a wave image, and the
 * door opens once both scales sit close to 1. Each button click rotates the button, moves one axis
 * by a signed step, and flips the step's sign when that axis reaches an end of its range. Every
 * click then calls checkSuccess. When both scales fall inside the target band, checkSuccess blinks
 * the wave and runs success() at the end of the blink, which opens the entry and stops further
 * success handling.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level054 extends GameScene {

    private Keyboard keyboard;
    private Sprite imgSinus;
    private Sprite imgSinus2;
    private Entry entry;
    private Region region;
    private Entity entity;

    private Sprite imgButton1;
    private Sprite imgButton2;
    /**
     * Set only by success(). Once true, checkSuccess starts no more blink sequences.
     */
    private boolean isSuccess;
    /**
     * Signed per-click steps for each scale axis. Only the sign ever changes, so each step stays
     * 0.1 in size.
     */
    float speedY;
    float speedX;



    public level054() {
        levelId = 54;
    }

    @Override
    public void create() {
        isSuccess = false;
        // Both steps start positive, but scaleX starts at 1.6, so the first button1 click flips
        // speedX to -0.1 before applying it.
        speedX = 0.1f;
        speedY = 0.1f;
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121,130, 236,130);
        addActor(entry);

        imgSinus = new Sprite(levelId, "sinus.png");
        imgSinus.setPosition(117,473);
        addActor(imgSinus);

        imgSinus2 = new Sprite(levelId, "sinus2.png");
        // A centred origin makes scaling grow and shrink around the middle of the image. The
        // starting scales of 1.6 and 0.5 both lie outside the 0.95 to 1.05 target band.
        imgSinus2.setOriginToCenter();
        imgSinus2.setScale(1.6f,0.5f);

        ScrollPane scrollPane = new ScrollPane(imgSinus2);
        // The pane clips the scaled wave to a 240 by 40 strip placed at the same spot as the
        // static wave image.
        scrollPane.setBounds(117,473, 240,40);
        addActor(scrollPane);

        // Disabling touch keeps the pane, and the wave inside it, from reacting to drags or
        // clicks.
        scrollPane.setTouchable(Touchable.disabled);








        imgButton1 = new Sprite(levelId, "button.png");
        imgButton1.setPosition(5,250);
        imgButton1.setOriginToCenter();
        imgButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // reverse the step direction at the ends of the horizontal scale range
                if(imgSinus2.getScaleX()>=1.6f
                        ||imgSinus2.getScaleX()<=1.0f
                        ){
                    // Trace: from 1.6 the step turns to -0.1, and five more clicks bring the scale
                    // to about 1.1. The sixth brings it to about 1.0, which is inside the band.
                    // After that the scale can reach the lower end and turn back up.
                    speedX *= -1f;
                }


                // The rotation is visual feedback only and plays no part in the success test.
                imgButton1.setRotation(imgButton1.getRotation()+30f);
                imgSinus2.setScaleX(imgSinus2.getScaleX() + speedX);
                checkSuccess();
                super.clicked(event, x, y);
            }
        });
        addActor(imgButton1);







        imgButton2 = new Sprite(levelId, "button.png");
        imgButton2.setPosition(385,250);
        imgButton2.setOriginToCenter();
        imgButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // reverse the step direction at the ends of the vertical scale range
                if(imgSinus2.getScaleY()<=0.4f
                        ||imgSinus2.getScaleY()>=1.0f
                        ){
                    // Trace: scaleY starts at 0.5 and rises 0.1 per click, reaching about 1.0
                    // after five clicks. That lands in the band, and the next click sees >= 1.0
                    // and reverses the step.
                    speedY *= -1f;
                }


                imgButton2.setRotation(imgButton2.getRotation()-30f);
                imgSinus2.setScaleY(imgSinus2.getScaleY() + speedY);
                checkSuccess();
                super.clicked(event, x, y);
            }
        });
        addActor(imgButton2);




    }

    private boolean checkSuccess() {

        // Logs both scales on every call, including calls made after the level is solved.
        Gdx.app.log("GDXLOG", "ScaleX=" + imgSinus2.getScaleX() + " scaleY=" + imgSinus2.getScaleY());

        if (isSuccess)
            return false;
        // The ±0.05 band absorbs float drift from adding 0.1 again and again, so a scale near 1.0
        // still matches.
        if (imgSinus2.getScaleX()>=0.95f &&
                imgSinus2.getScaleX()<=1.05f &&
                imgSinus2.getScaleY()>=0.95f &&
                imgSinus2.getScaleY()<=1.05f)
        {
            // Three dim-and-restore blinks of 0.1 s per step, 0.6 s in all, run before success()
            // is called from the final run action.
            imgSinus2.addAction(Actions.sequence(
                    Actions.alpha(0.4f, 0.1f),
                    Actions.alpha(1f, 0.1f),
                    Actions.alpha(0.4f, 0.1f),
                    Actions.alpha(1f, 0.1f),
                    Actions.alpha(0.4f, 0.1f),
                    Actions.alpha(1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            success();
                        }
                    })));
        }
        // Returns true whenever the level was not already solved, whether or not the scales
        // matched. Both callers discard the result.
        return true;
    }

    private void success() {
        // Opens the door first, then sets the flag that makes checkSuccess return early.
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }


}

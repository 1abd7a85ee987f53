/*
 * Runs a paint-and-code puzzle level. Four paint items are used on one region, and two of them
 * first have to be slid into reach by tilt callbacks. Each paint widens the colour bar sprColors
 * by a quarter. When the bar reaches full width, the button sprite blinks in, and the six button
 * regions start appending their digit to currentPassword. validatePassword keeps that string as a
 * prefix of correctPassword and clears it with an error sound on any mismatch; a full match calls
 * success, which opens the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level037 extends GameScene {
    private Entity paint1;
    private Entity paint2;
    private Entity paint3;
    private Entity paint4;
    private Entry entry;
    private Sprite sprColors;
    private Sprite sprButtons;
    private Region region;
    private boolean isSuccess;
    private Region r1;
    private Region r2;
    private Region r3;
    private Region r4;
    private Region r5;
    private Region r6;
    /**
     * Digits pressed since the last reset. After every press, validatePassword either leaves it as
     * a prefix of correctPassword or empties it.
     */
    private String currentPassword = "";
    /**
     * Sequence to enter, one character per press. Each region r1 to r6 appends the digit that
     * matches its name.
     */
    private String correctPassword = "1326541";
    private Tilt tilt1;
    private Tilt tilt2;

    public level037() {
        super();
        levelId = 37;

        // Registers the wood-hit sound as a level resource; it plays when a paint is applied at
        // the region below.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/woodHit.ogg");
    }

    public void create() {

        // Cleared here as well as in the field initialiser, so a repeated create call starts with
        // no entered digits.
        currentPassword = "";

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 236, 130);
        addActor(entry);

        isSuccess = false;

        sprButtons = new Sprite(levelId, "buttons.png");
        sprButtons.setPosition(10, 192);
        addActor(sprButtons);
        // Hidden until the colour bar is full; the blink sequence in the region listener begins
        // with Actions.show().
        sprButtons.setVisible(false);

        sprColors = new Sprite(levelId, "colors.png");
        sprColors.setPosition(170, 36);
        // A horizontal scale of zero gives the bar no width. Each paint adds one quarter, so four
        // paints give scale 1, the value every button and the blink check compare against.
        sprColors.setScale(0, 1);
        addActor(sprColors);

        paint1 = new Entity(levelId, "paint.png");
        paint1.setPosition(436, 107);
        addActor(paint1);

        paint2 = new Entity(levelId, "paint.png");
        paint2.setPosition(83, 79);
        addActor(paint2);

        paint3 = new Entity(levelId, "paint.png");
        // paint3 starts at x -100 and paint4 at x 490; they reach x 104 and x 346 only through the
        // tilt callbacks below.
        paint3.setPosition(-100, 1);
        addActor(paint3);

        paint4 = new Entity(levelId, "paint.png");
        paint4.setPosition(490, 1);
        addActor(paint4);

        // When tilt1 fires, paint3 slides to x 104 in 0.3 seconds with a click on arrival, and
        // tilt1 removes itself from the scene right after starting the slide.
        tilt1 = new Tilt(new float[]{3}, new Runnable() {
            @Override
            public void run() {
                paint3.addAction(Actions.sequence(Actions.moveTo(104, 1, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().playClick();
                    }
                })));
                tilt1.remove();
            }
        }, 10, 0);
        addActor(tilt1);


        // Works like tilt1 with the opposite angle value, bringing paint4 to x 346.
        tilt2 = new Tilt(new float[]{-3}, new Runnable() {
            @Override
            public void run() {
                paint4.addAction(Actions.sequence(Actions.moveTo(346, 1, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().playClick();
                    }
                })));
                tilt2.remove();
            }
        }, 10, 0);
        addActor(tilt2);

        region = new Region(8, 66, 70, 100);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Any of the four paints is accepted. With the bar at 0.5, for example, ceil(2)/4
                // + 0.25 gives 0.75 as the new target.
                if (getInventory().isActiveItemEquals(paint1) ||
                        getInventory().isActiveItemEquals(paint2) ||
                        getInventory().isActiveItemEquals(paint3) ||
                        getInventory().isActiveItemEquals(paint4)) {
                    AudioManager.getInstance().play("sfx/levels/woodHit.ogg");
                    // The target is one quarter past the quarter the bar is heading for, so a paint
                    // applied while the bar still grows counts in full.
                    sprColors.addAction(Actions.sequence(Actions.scaleTo((float) Math.ceil(sprColors.getScaleX() * 4) / 4 + 0.25f, 1, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Runs when the grow tween ends. The tween lands exactly on its
                            // target, so after the fourth paint the scale is exactly 1 and the
                            // equality holds. The buttons then flash on and off before staying at
                            // full alpha.
                            if (sprColors.getScaleX() == 1) {
                                sprButtons.addAction(Actions.sequence(Actions.show(), Actions.alpha(1, 0.1f), Actions.alpha(0, 0.1f), Actions.alpha(1, 0.1f), Actions.alpha(0, 0.1f), Actions.alpha(1, 0.1f)));
                            }
                        }
                    })));
                    // Resets the active inventory cell that held the paint, after its tween has
                    // been queued.
                    getInventory().getActiveCell().reset();
                }
            }
        });
        addActor(region);

        r1 = new Region(4, 184, 50, 50);
        r1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only a full bar records the digit. validatePassword is still called, so a press
                // before then finds an empty string and takes the error path.
                if (sprColors.getScaleX() == 1) {
                    currentPassword += "1";
                }
                validatePassword();
            }
        });
        addActor(r1);

        r2 = new Region(4, 312, 50, 50);
        r2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sprColors.getScaleX() == 1) {
                    currentPassword += "2";
                }
                validatePassword();
            }
        });
        addActor(r2);

        r3 = new Region(4, 419, 50, 50);
        r3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sprColors.getScaleX() == 1) {
                    currentPassword += "3";
                }
                validatePassword();
            }
        });
        addActor(r3);

        r4 = new Region(418, 184, 50, 50);
        r4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sprColors.getScaleX() == 1) {
                    currentPassword += "4";
                }
                validatePassword();
            }
        });
        addActor(r4);

        r5 = new Region(418, 312, 50, 50);
        r5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sprColors.getScaleX() == 1) {
                    currentPassword += "5";
                }
                validatePassword();
            }
        });
        addActor(r5);

        r6 = new Region(418, 419, 50, 50);
        r6.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (sprColors.getScaleX() == 1) {
                    currentPassword += "6";
                }
                validatePassword();
            }
        });
        addActor(r6);
    }

    /**
     * Checks the whole entered string after each press. Example: pressing 1, 3, 2 keeps "132" as a
     * prefix of the target; a following 5 gives "1325", which differs from "1326", so the error
     * sound plays and the string empties. An empty string, or one longer than the target, also
     * counts as an error. The click sound plays on every call.
     */
    private void validatePassword() {
        if (currentPassword.length() > 0 && currentPassword.length() <= correctPassword.length()) {
            if (!correctPassword.substring(0, currentPassword.length()).equals(currentPassword)) {
                AudioManager.getInstance().play("sfx/main/error.ogg");
                currentPassword = "";
            } else {
                // Reached only when the entry equals the full target, since the prefix test has
                // already passed.
                if (correctPassword.length() == currentPassword.length()) {
                    success();
                }
            }
        } else {
            AudioManager.getInstance().play("sfx/main/error.ogg");
            currentPassword = "";
        }
        AudioManager.getInstance().playClick();
    }

    /**
     * Calls success only if it has not run yet, and returns whether it did.
     */
    private boolean checkSuccess() {
        if (isSuccess) {
            return false;
        }
        success();
        return true;
    }

    /**
     * Disables touch on the button sprite, opens the entry and sets isSuccess.
     */
    private void success() {
        sprButtons.setTouchable(Touchable.disabled);
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

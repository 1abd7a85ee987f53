/*
 * Builds a dark-room puzzle in which a flickering projection shows the digit sprites, and a keypad
 * opens the exit. With the lights on, the player opens a box to get bobbin1, inserts it into the
 * cinema sprite, and can drag a poster vertically. The light switch toggles a black overlay. When
 * it is dark and bobbin2 is showing, startCinema schedules a repeating sequence that shows each
 * digit sprite in turn. Turning the lights back on calls stopCinema, which cancels that sequence.
 * isPlayCinema reports whether the sequence is running by checking the scene's own action list.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level046 extends GameScene {
    private Entry entry;
    private Entity bobbin1;
    private Sprite cinema, bobbin2, boxDoor1, boxDoor2, lighting, darkness, poster;
    private Group numbersGroup;
    /**
     * Digit sprites in display order; startCinema reveals them one after another in this array's
     * order.
     */
    private Array<Sprite> numbers;
    private Region regionLightSwitch, regionKeyboard;
    private Keyboard keyboard;
    private boolean isSuccess;

    public level046() {
        levelId = 46;
    }

    @Override
    public void create() {
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121,129,236,129);
        addActor(entry);

        cinema = new Sprite(levelId, "cinema.png");
        cinema.setPosition(304, 2);
        cinema.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Works only with the lights on and bobbin1 active. Afterwards cinema takes no
                // more touches, so the bobbin is inserted a single time and bobbin2 shows it in
                // place.
                if (!darkness.isVisible() && getInventory().isActiveItemEquals(bobbin1)) {
                    getInventory().getActiveCell().reset();
                    AudioManager.getInstance().playClick();
                    cinema.setTouchable(Touchable.disabled);
                    bobbin2.setVisible(true);
                    if (darkness.isVisible() && !isPlayCinema()) startCinema();
                }
            }
        });
        addActor(cinema);

        boxDoor1 = new Sprite(levelId, "boxDoor1.png");
        boxDoor1.setPosition(356,6);
        boxDoor1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opening the box works only with the lights on. The doors cross-fade over 0.5s,
                // and bobbin1, hidden until now, is shown and faded towards full alpha.
                if (!darkness.isVisible()) {
                    AudioManager.getInstance().playClick();
                    boxDoor1.addAction(Actions.sequence(Actions.alpha(0.0F, 0.5F, Interpolation.sineIn), Actions.hide()));
                    boxDoor2.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.show(), Actions.alpha(1.0F, 0.5F, Interpolation.sineIn)));
                    bobbin1.addAction(Actions.sequence(Actions.show(), Actions.alpha(1.0F, 0.5F, Interpolation.sineIn)));
                }
            }
        });
        addActor(boxDoor1);

        boxDoor2 = new Sprite(levelId, "boxDoor2.png");
        boxDoor2.setPosition(421,-36);
        boxDoor2.setVisible(false);
        addActor(boxDoor2);

        regionLightSwitch = new Region(15,280,60,80);
        regionLightSwitch.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // Toggles the overlay and then syncs the projection to the new state: when dark
                // with bobbin2 loaded it starts unless already running, and when light it stops.
                // Inserting the bobbin requires the lights on, so the switch must be used again
                // afterwards to see the digits.
                if (darkness.isVisible()) {
                    darkness.setVisible(false);
                } else {
                    darkness.setVisible(true);
                }
                if (darkness.isVisible()) {
                    if (bobbin2.isVisible() && !isPlayCinema()) startCinema();
                } else {
                    stopCinema();
                }
            }
        });
        addActor(regionLightSwitch);

        poster = new Sprite(levelId, "poster.png");
        poster.setPosition(7,269);
        poster.addListener(new DragListener() {
            // The poster slides only vertically. Its x stays at the starting value, read when this
            // listener is created after setPosition, and its y is clamped to 150..420.
            private float minY = 150.0F;
            private float maxY = 420.0F;
            private float endX = poster.getX();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Refuses the touch in the dark, so the poster can only be moved with the lights
                // on.
                return darkness.isVisible() ? false : super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // The new y is the current y plus the finger's vertical offset from touch-down.
                // Example: with the poster at y=269, a drag of +200 gives 469, which is clamped to
                // 420.
                float endY = (poster.getY() + (y - getTouchDownY()));
                if (endY < minY) endY = minY; else
                if (endY > maxY) endY = maxY;
                poster.setPosition(endX, endY);
            }
        });
        addActor(poster);

        bobbin2 = new Sprite(levelId, "bobbin2.png");
        bobbin2.setPosition(413,156);
        bobbin2.setVisible(false);
        addActor(bobbin2);

        regionKeyboard = new Region(380,274,100,150);
        regionKeyboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The keypad opens only with the lights on, when it is not already showing, and
                // before success.
                if (!darkness.isVisible() && !keyboard.isVisible() && !isSuccess) {
                    keyboard.show();
                }
            }
        });
        addActor(regionKeyboard);

        // The keypad callback runs checkSuccess, which opens the exit at most once.
        keyboard = new Keyboard("5137", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

        bobbin1 = new Entity(levelId, "bobbin1.png");
        bobbin1.setPosition(360,34);
        // bobbin1 gets a 100x100 touch region and stays hidden until the box is opened.
        bobbin1.setTouchRegionSize(100,100);
        bobbin1.setVisible(false);
        addActor(bobbin1);

        // The point texture, stretched to 480x600 and tinted black at 80% alpha, forms the
        // overlay. It ignores touch so clicks pass through to the switch beneath it. It is added
        // after the room's actors so it covers them, but before numbersGroup so the digits stay
        // bright above it.
        darkness = new Sprite("gfx/game/elements/basic/point.png");
        darkness.setSize(480, 600);
        darkness.setTouchable(Touchable.disabled);
        darkness.setColor(0F, 0F, 0F, 0.8F);
        darkness.setVisible(false);
        addActor(darkness);

        numbers = new Array<Sprite>();
        numbers.add(new Sprite(levelId, "5.png"));
        numbers.add(new Sprite(levelId, "1.png"));
        numbers.add(new Sprite(levelId, "3.png"));
        numbers.add(new Sprite(levelId, "7.png"));

        numbersGroup = new Group();
        // The glow and all digits share one group, so one visibility flag and one flicker action
        // cover them all.
        numbersGroup.setPosition(140,280);
        numbersGroup.setVisible(false);

        lighting = new Sprite(levelId, "lighting.png");
        // The glow sits offset inside the group at 40% alpha and is toggled together with each
        // digit.
        lighting.setPosition(-104,-83);
        lighting.setVisible(false);
        lighting.getColor().a = 0.4F;
        numbersGroup.addActor(lighting);

        // set up sprites
        for (Sprite number : numbers) {
            // Each digit starts hidden; startCinema reveals them one at a time.
            number.setVisible(false);
            numbersGroup.addActor(number);
        }

        // The whole group's alpha flickers forever through six 0.25s steps, a 1.5s cycle. The
        // flicker runs from creation but is seen only once the group is made visible.
        numbersGroup.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.9F, 0.25F), Actions.alpha(0.95F, 0.25F), Actions.alpha(0.6F, 0.25F), Actions.alpha(0.95F, 0.25F), Actions.alpha(0.9F, 0.25F), Actions.alpha(0.1F, 0.25F))));
        addActor(numbersGroup);
    }

    /**
     * Calls success() and returns true only while unsolved; the keyboard callback ignores the
     * result.
     */
    private boolean checkSuccess() {
        boolean result = false;
        if (isSuccess) {
        } else {
        	success();
            result = true;
        }
        return result;
    }

    private void success() {
    	// Removing both regions stops the lights from being toggled and the keypad from reopening
    	// once solved.
    	regionLightSwitch.remove();
    	regionKeyboard.remove();
    	entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    private void startCinema() {
        // Loop period: with 4 digits, delay = (4 + 1) * 0.8 = 4.0s, so each cycle holds one slot
        // per digit plus one empty slot.
        final float interval = 0.8F;
        final float delay = (numbers.size + 1) * interval;
        // A forever action on the scene itself runs the scheduler, waits for delay and repeats;
        // this scene action is what isPlayCinema detects.
        addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (final Sprite number: numbers) {
                    // Digit i appears at i*0.8 + 0.2s and hides 0.6s later, with the glow on while
                    // it shows. Digit 0 shows from 0.2 to 0.8s, digit 1 from 1.0 to 1.6s, digit 2
                    // from 1.8 to 2.4s and digit 3 from 2.6 to 3.2s, then nothing shows until the
                    // loop restarts at 4.0s.
                    number.addAction(Actions.sequence(Actions.delay(index * interval),
                            Actions.delay(0.2F, Actions.show()),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    lighting.show();
                                }
                            }),
                            Actions.delay(0.6F, Actions.hide()),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    lighting.hide();
                                }
                            })));
                    index++;
                }
            }
        }), Actions.delay(delay))));
        // The group becomes visible after the loop is scheduled; the digits themselves stay hidden
        // until their delays elapse.
        numbersGroup.setVisible(true);
    }

    /**
     * Hiding the group and each digit, and clearing the digits' queued actions, stops any show
     * already in flight. Clearing the scene's actions ends the forever loop, so isPlayCinema then
     * returns false.
     */
    public void stopCinema() {
        numbersGroup.setVisible(false);
        for (Sprite number : numbers) {
            number.setVisible(false);
            number.clearActions();
        }
        clearActions();
    }

    public boolean isPlayCinema() {
        // Any action on the scene counts as the cinema running; in this level's code only
        // startCinema adds scene actions.
        return getActions().size != 0;
    }
}

/*
 * Runs a level where the player repairs a wire to light a lamp that blinks a numeric code, then
 * types that code on a keypad. Clicking the first wire with the wire part active swaps it for a
 * second wire that can be stretched by dragging. Pulling it far enough shows the final wire and
 * starts turnOnLamp(), which repeats the blink sequence forever with the lamp flashing once for
 * each unit of each digit. The keypad region opens a Keyboard built from the same password array,
 * and its callback calls checkSuccess().
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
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

public class level030 extends GameScene {

    private Entry entry;
    private boolean isSuccess;

    private Sprite lampOn;
    private Entity wirePart1;
    private Sprite wire1;
    private Sprite wire2;
    private Sprite wire3;
    private Region region;
    private Keyboard keyboard;

    /**
     * Timings in seconds, passed to Actions.delay: one on or off phase, the gap before each digit,
     * and the pause after the last digit.
     */
    float durationInterval;
    float durationPause;
    float durationIdle;
    /**
     * Length of one full blink pass, from the first digit to the end of the idle pause; it also
     * serves as the period of the outer repeat.
     */
    float durationAll;
    /**
     * durationCycles[i] is how long digit i takes, including its leading pause.
     */
    float[] durationCycles;

    private int[] password;

    public level030() {

        levelId = 30;

        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/morse.ogg");
    }

    @Override
    public void create() {

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 235, 130);
        addActor(entry);

        lampOn = new Sprite(levelId, "lampOn.png");
        lampOn.setPosition(398, 391);
        // The lamp stays hidden until the blink actions show it.
        lampOn.setVisible(false);
        addActor(lampOn);

        // wires:
        wire1 = new Sprite(levelId, "wire1.png");
        wire1.setPosition(402, 249);
        // Enlarges the touch area so the thin wire is easier to click.
        wire1.setTouchRegionSize(100, 300);
        wire1.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Works only with the wire part as the active item; it uses that item up and swaps
                // wire1 for the stretchable wire2.
                if (getInventory().isActiveItemEquals(wirePart1)) {

                    // remove from inventory
                    getInventory().getActiveCell().reset();

                    AudioManager.getInstance().playClick();

                    wire1.setVisible(false);
                    wire2.setVisible(true);
                }

            }
        });
        addActor(wire1);

        wire2 = new Sprite(levelId, "wire2.png");
        wire2.setPosition(384, 224);
        // The origin sits at the top centre, so scaling Y keeps the top edge in place and extends
        // the wire downward.
        wire2.setOrigin(wire2.getWidth() / 2, wire2.getHeight());
        wire2.setVisible(false);
        // The listener is attached to the scene rather than to wire2, so touchDown below filters
        // by hit test.
        addListener(new DragListener() {

            private final float startScaleY = 1.0f;
            private final float endScaleY = 1.2f;


            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                // Accepts the touch, and so tracks the drag, only when the topmost touchable actor
                // under the point is wire2.
                return hit(x, y, true).equals(wire2) && super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // The vertical drag delta divided by 300 scales the wire, held within 1.0..1.2.
                // For example, pulling it 60 units down raises the scale from 1.0 to the cap.
                float scaleY = wire2.getScaleY() - getDeltaY() / 300f;
                if (scaleY <= startScaleY) {
                    scaleY = startScaleY;
                } else if (scaleY >= endScaleY) {
                    scaleY = endScaleY;
                }
                wire2.setScale(1f, scaleY);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // A net pull of more than 45 units gives a scale above 1.15; for example, 50 units
                // gives 1.167. A shorter pull leaves the wire at its current scale, so it can be
                // pulled again.
                if (wire2.getScaleY() > 1.15f) {
                    AudioManager.getInstance().playClick();
                    wire2.setVisible(false);
                    wire3.setVisible(true);

                    // Starts the endless blink sequence; the durations it reads are computed at
                    // the end of create(), before any drag can happen.
                    turnOnLamp();

                    super.dragStop(event, x, y, pointer);
                }
            }
        });
        addActor(wire2);

        wire3 = new Sprite(levelId, "wire3.png");
        wire3.setPosition(391, 158);
        wire3.setVisible(false);
        addActor(wire3);

        // * wire part
        wirePart1 = new Entity(levelId, "wirePart1.png");
        wirePart1.setPosition(113, 12);
        // Enlarges the touch area of the wire part lying on the floor.
        wirePart1.setTouchRegionSize(100, 100);

        addActor(wirePart1);

        // password
        // 3 2 4 1 5
        password = new int[]{3, 2, 4, 1, 5};

        // keyboard region
        region = new Region(0, 220, 100, 150);
        // Opens the keyboard only while it is hidden and the level is unsolved.
        region.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                if (!keyboard.isVisible() && !isSuccess) {
                    AudioManager.getInstance().playClick();
                    keyboard.show();
                }
            }
        });
        addActor(region);

        // prepare pass
        StringBuilder keyboardPassword = new StringBuilder();
        // Joins the digits into the keyboard's expected text, "32415".
        for (int i : password) {
            keyboardPassword.append(i);
        }

        keyboard = new Keyboard(keyboardPassword.toString(), new Runnable() {

            @Override
            public void run() {
                // checkSuccess() opens the entry only the first time the keyboard calls this.
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

        // prepare for light
        durationInterval = 0.2f;
        durationPause = 0.4f;
        durationIdle = 1f;

        durationAll = 0;
        durationCycles = new float[password.length];
        for (int i = 0; i < password.length; i++) {
            // Each digit takes 0.4 + digit * 0.4 s, since every flash is one on phase and one off
            // phase of 0.2 s each. The digits 3, 2, 4, 1, 5 take 1.6, 1.2, 2.0, 0.8 and 2.4 s,
            // which sum to 8.0.
            durationCycles[i] = durationPause + (password[i] * (durationInterval * 2));
            durationAll += durationCycles[i];
        }
        // Adding the 1 s idle pause gives a full pass of 9.0 s.
        durationAll += durationIdle;
        isSuccess = false;
    }

    private boolean checkSuccess() {
        if (isSuccess) {
            return false;
        } else {
            success();
            return true;
        }
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Each outer repeat runs a runnable that queues one delayed action per digit and then waits
     * durationAll, so a new pass starts every 9.0 s.
     */
    private void turnOnLamp() {

        lampOn.setVisible(false);
        lampOn.addAction(Actions.repeat(RepeatAction.FOREVER,
                Actions.sequence(

                        Actions.run(new Runnable() {

                            @Override
                            public void run() {

                                // cycleDelay is the start offset of each digit inside a pass: 0,
                                // 1.6, 2.8, 4.8 and 5.6 s for the current password.
                                float cycleDelay = 0;
                                for (int i = 0; i < password.length; i++) {

                                    // Each digit waits for its offset and the 0.4 s pause, then
                                    // repeats "play tone, show after 0.2 s, hide after 0.2 s" once
                                    // per unit of the digit. It then waits the rest of the pass,
                                    // 9.0 minus the digit's own length.
                                    lampOn.addAction(Actions.delay(cycleDelay,
                                            Actions.sequence(

                                                    // sleep before cycle
                                                    Actions.delay(durationPause),

                                                    // do cycle:
                                                    Actions.repeat(password[i],
                                                            Actions.sequence(

                                                                    // play sound:
                                                                    Actions.run(new Runnable() {

                                                                        @Override
                                                                        public void run() {
                                                                            AudioManager.getInstance()
                                                                                    .play("sfx/levels/morse.ogg");
                                                                        }
                                                                    }),

                                                                    // show light and wait:
                                                                    Actions.delay(durationInterval,
                                                                            Actions.show()),

                                                                    // hide light and wait:
                                                                    Actions.delay(durationInterval,
                                                                            Actions.hide()))),

                                                    // wait after cycle:
                                                    Actions.delay(durationAll - durationCycles[i])

                                            )));

                                    // Moves the next digit's start past this digit's pause and
                                    // flashes.
                                    cycleDelay = cycleDelay + durationCycles[i];
                                }

                            }
                        }),
                        Actions.delay(durationAll))));

    }
}

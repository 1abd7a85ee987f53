/*
 * Shows a numeric keypad over a 480 by 600 area and runs a supplied Runnable once the typed digits
 * equal the required password. A grid of twelve Button regions appends a digit, deletes one or
 * submits. Each digit goes both into curPassword, which is compared, and into the Dial label,
 * which is displayed, so the two must always be edited together. A click outside the keypad panel
 * hides the keyboard when isClosed is true. show and hide fade the whole group over 0.1 seconds,
 * and hide runs its Runnable only after the fade has finished and the group is invisible.
 */
package com.solvetro.doors2.beta.game.entities;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.VibrateManager;

public class Keyboard extends Group {
    private Image imgBackground;
    /**
     * Button grid metrics: 60 by 60 keys, 3 apart, offset 35 from the panel's left and 90 from its
     * bottom before grButtons is shifted.
     */
    private float
            butWidth = 60,
            butHeight = 60,
            butPaddingHorisontal = 3,
            butPaddingVertical = 3,
            butPaddingLeft = 35,
            butPaddingBottom = 90;
    private String curPassword;
    private String requiredPassword;
    private Runnable targetRunnable;
    /**
     * Invisible rectangle sized to the background image and placed at the origin of grKeyboard; it
     * only tells clicks on the panel from clicks beside it, so it is not touchable.
     */
    private Region regKeyboard;
    private String soundClicked;
    /**
     * When true, a click outside the panel hides the keyboard; setClosed changes it.
     */
    private boolean isClosed;
    private Array<Region> arBtnReg;
    private Group grButtons;
    private Dial dial;
    private Group grKeyboard;

    public Keyboard(String requiredPassword, Runnable targetRunnable) {
        this.requiredPassword = requiredPassword;
        this.targetRunnable = targetRunnable;

        // Must exist before setImgBackground, which sizes it to the texture.
        regKeyboard = new Region(0, 0, 0, 0);
        regKeyboard.setTouchable(Touchable.disabled);

        setSize(480, 600);
        setImgBackground(ResourcesManager.getInstance().get("gfx/game/elements/basic/keyboard1.png"));
        soundClicked = "sfx/main/button_beep.ogg";
        isClosed = true;
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // x and y are in this group's coordinates; subtracting grKeyboard's position gives
                // panel coordinates, which match regKeyboard's rectangle because that region sits
                // at 0,0 inside grKeyboard.
                if (!regKeyboard.contains(x - grKeyboard.getX(), y - grKeyboard.getY())) {
                    if (isClosed)
                        hide(null);
                }

                super.clicked(event, x, y);
            }
        });

        // Column x positions 35, 98 and 161, one step being key width plus horizontal padding, 63.
        float posN[] = {
                butPaddingLeft + (butWidth + butPaddingHorisontal) * 0,
                butPaddingLeft + (butWidth + butPaddingHorisontal) * 1,
                butPaddingLeft + (butWidth + butPaddingHorisontal) * 2
        };
        // Row y positions from top to bottom: 279, 216, 153 and 90, since scene2d y grows upward
        // and the first row of keys must be highest.
        float posM[] = {
                butPaddingBottom + (butHeight + butPaddingVertical) * 3,
                butPaddingBottom + (butHeight + butPaddingVertical) * 2,
                butPaddingBottom + (butHeight + butPaddingVertical) * 1,
                butPaddingBottom + (butHeight + butPaddingVertical) * 0,
        };

        arBtnReg = new Array<Region>();
        grButtons = new Group();
        grButtons.moveBy(3, -50);
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                // Key values run row by row: 1-3, 4-6, 7-9, then 10, 11 and 12 in the bottom row,
                // where Button turns 10 into 0 and treats 11 as backspace and 12 as enter.
                Button button = new Button(posN[j], posM[i], j + 1 + i * 3);
                arBtnReg.add(button);
                grButtons.addActor(button);
            }
        }

        dial = new Dial();
        dial.setPosition(55, 332);

        grKeyboard = new Group();
        // Centres the panel horizontally in the 480-wide group; setPosition and moveBy later
        // overwrite this.
        grKeyboard.setPosition((getWidth() - imgBackground.getWidth()) / 2, 50);
        grKeyboard.addActor(imgBackground);
        grKeyboard.addActor(regKeyboard);
        grKeyboard.addActor(grButtons);
        grKeyboard.addActor(dial);

        addActor(grKeyboard);

        // Sets curPassword to an empty string; it must run after dial exists and before any key
        // press, since appending and length checks need a non-null password.
        reset ();
    }

    public void validatePassword() {
        LogManager.getInstance().debugLog(curPassword);
        if (curPassword.equals(requiredPassword)) {
            AudioManager.getInstance().play("sfx/main/button_beep_ok.ogg");
            // The target runs only after the 0.1 second fade, while reset below runs at once, so
            // the typed digits are cleared whether or not they matched.
            hide(targetRunnable);
        } else {
            AudioManager.getInstance().play("sfx/main/error.ogg");
        }
        reset();
    }

    public void backspace() {
        // Trims only the stored password; the caller trims the Dial label separately.
        if (curPassword.length() != 0)
            curPassword = curPassword.substring(0, curPassword.length() - 1);
    }

    public void reset() {
        curPassword = "";
        dial.clear();
    }

    public void hide(final Runnable runnable) {
        addAction(sequence(
                alpha(0, 0.1f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                        if (runnable != null)
                            runnable.run();
                    }
                })
        ));
    }

    public void show() {
        reset ();
        // Alpha starts at 0 so the following action fades in from fully transparent.
        setColor(1,1,1,0);
        setVisible(true);
        addAction(alpha(1, 0.1f));
    }

    /**
     * Replaces the field and resizes the panel region; the constructor adds this image to
     * grKeyboard after calling it.
     */
    public void setImgBackground(Texture texture) {
        imgBackground = new Image(texture);
        regKeyboard.setSize(imgBackground.getWidth(), imgBackground.getHeight());
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    /**
     * Moves the panel, not this group, so the 480 by 600 area that catches outside clicks stays
     * where it is.
     */
    @Override
    public void setPosition(float x, float y) {
        grKeyboard.setPosition(x, y);
    }

    @Override
    public void moveBy(float x, float y) {
        grKeyboard.moveBy(x, y);
    }

    /**
     * Buttons for Keyboard
     */
    private class Button extends Region {
        private int number;

        private Button(float x, float y, int number) {
            super(x, y, butWidth, butHeight);
            // Key 10 sits under the 7 key; storing 0 makes it the zero key.
            this.number = number == 10 ? 0 : number;
            initClickListener();
        }

        private void initClickListener() {
            ClickListener clickListener = new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    VibrateManager.getInstance().vibrate(50);
                    // Values 0 to 9 are digits; a tenth digit is refused because the Dial already
                    // holds nine characters.
                    if (number < 11) {
                        if (dial.getSize() < 9) {
                            AudioManager.getInstance().play(soundClicked);
                            curPassword = curPassword + String.valueOf(number);
                            dial.addNumber(number);
                        }
                    } else if (number == 11) {
                        AudioManager.getInstance().play(soundClicked);
                        backspace();
                        dial.backspace();
                    } else if (number == 12) { /*enter*/
                        validatePassword();
                    }
                    super.clicked(event, x, y);
                }
            };

            addListener(clickListener);
        }
    }

    /**
     * Internal class Dial
     */
    private class Dial extends Group {
        private Label label;

        private Dial() {
            BitmapFont font = ResourcesManager.getInstance().getFont("default");
            // The scale is set on the font's data, not on the label, so it applies wherever this
            // font object is drawn.
            font.getData().setScale(1.2f);
            Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
            label = new Label("", labelStyle);
            addActor(label);
        }

        public void addNumber(int number) {
            label.setText(label.getText().toString() + number);
        }

        public void clear() {
            label.setText("");
        }

        public void backspace() {
            CharSequence text = label.getText();
            if (text.length() != 0)
                label.setText(text.subSequence(0, text.length() - 1));
        }

        public int getSize() {
            return label.getText().length();
        }
    }
}

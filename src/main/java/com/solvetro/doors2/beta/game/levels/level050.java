/*
 * Builds a level whose door opens through a keypad overlay. A button drags along a vertical track,
 * and the Display group shows one of two digits when the button sits near the top or bottom of
 * that track. regionNext cycles the display through three digit pairs, returning the button to its
 * start and moving an arrow to mark the current pair. The keypad's callback runs checkSuccess,
 * which opens the entry once and removes both click regions.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level050 extends GameScene {

    private boolean isSuccess;
    private Keyboard keyboard;
    private Entry entry;

    private Region regionKeyboard;
    private Region regionNext;
    private Sprite button;

    private Sprite arrow;
    private float[] arrowPosX;
    private int curArrowState;

    private Display display;

    public level050() {
        super();
        levelId = 50;
    }

    @Override
    public void create() {
        isSuccess = false;


        addActor(new Background(levelId));

        // ENTRY
        entry = new Entry(levelId);
        entry.setPosition(122, 130, 235, 130);
        addActor(entry);

        regionKeyboard = new Region(367, 192, 100, 150);
        regionKeyboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shows the keypad only while it is hidden and the level is unsolved. keyboard is
                // assigned later in create, which works because this runs only on a click.
                if (!keyboard.isVisible() && !isSuccess) {
                    AudioManager.getInstance().playClick();
                    keyboard.show();
                }
            }
        });
        addActor(regionKeyboard);

        regionNext = new Region(83, 260, 80, 80);
        regionNext.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                nextState();
            }
        });
        addActor(regionNext);

        button = new Sprite(levelId, "button.png");
        button.setPosition(20, 268);
        DragListener dragListener = new DragListener() {
            // Travel is clamped to y 180 to 360; the top and bottom 10 units are the two digit
            // zones.
            private float minY = 180F;
            private float maxY = 360F;
            private float range = 10F;

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // x and y are local to the button, and getTouchDownY is the local grab point, so
                // the difference is the pointer's movement; moving by it keeps the grab point
                // under the pointer.
                button.moveBy(0, y - getTouchDownY());
                if (button.getY() > maxY) {
                    button.setY(maxY);
                } else if (button.getY() < minY) {
                    button.setY(minY);
                }
                // Example in state 0 ({7, 2}): y above 350 shows 7, y below 190 shows 2, and
                // anything between blanks the display. The start y of 268 is in the blank middle.
                if (button.getY() > maxY - range) {
                    display.showNumber(0);
                } else if (button.getY() < minY + range) {
                    display.showNumber(1);
                } else {
                    display.clear();
                }
            }
        };
        // Dragging starts only after the pointer leaves a 5-unit tap square, so small jitter on
        // touch leaves the button in place.
        dragListener.setTapSquareSize(5);
        button.addListener(dragListener);
        addActor(button);

        // One x per Display state, indexed by display.getState(), so its length must match the
        // three rows of values.
        arrowPosX = new float[]{150, 200, 250};
        curArrowState = 0;
        arrow = new Sprite(levelId, "arrow.png");
        arrow.setPosition(arrowPosX[curArrowState], 435);
        arrow.setOriginToCenter();
        arrow.setRotation(-30);
        addActor(arrow);

        display = new Display();
        display.setPosition(410, 365);
        addActor(display);


        keyboard = new Keyboard("9123", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

    }

    private void nextState() {
        // The state wraps 0, 1, 2, 0. The arrow's target is read after display.nextState so it
        // matches the new state.
        button.addAction(Actions.moveTo(20, 268, 0.3F, Interpolation.sine));
        display.nextState();
        display.clear();
        arrow.addAction(Actions.moveTo(arrowPosX[display.getState()], arrow.getY(), 0.3F, Interpolation.sine));
    }

    /**
     * Returns true only on the first call; later calls change nothing, so the entry is opened
     * once.
     */
    private boolean checkSuccess() {
        boolean result;
        if (isSuccess) {
            result = false;
        } else {
            success();
            result = true;
        }
        return result;
    }

    private void success() {
        // Removing both regions stops further keypad and state clicks once solved.
        regionKeyboard.remove();
        regionNext.remove();
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    private class Display extends Group {

        private Label label;

        /**
         * One row per state: index 0 is shown at the top of the button's track and index 1 at the
         * bottom.
         */
        private int[][] values;
        private int state;

        /**
         * The (state, index) currently shown, used only as a value pair to suppress repeats; -1 in
         * both means nothing is shown.
         */
        private ObjectMap.Entry<Integer, Integer> curStateIndex;

        private Display() {
            Label.LabelStyle ls = new Label.LabelStyle();
            ls.font = ResourcesManager.getInstance().getFont("large");
            ls.fontColor = Color.WHITE;
            label = new Label("", ls);
            label.setScale(1.5F);
            addActor(label);

            values = new int[][]{{7, 2}, {3, 4}, {5, 2}};
            state = 0;
            curStateIndex = new ObjectMap.Entry<Integer, Integer>();
            // Must run after curStateIndex is created, because clear writes to it.
            clear();
        }

        public void nextState() {
            ++state;
            if (state > values.length - 1) {
                state = 0;
            }
        }

        public int getState() {
            return state;
        }

        public void showNumber(int index) {
            // Beeps and redraws only when the pair changes, so a drag resting in one zone beeps
            // once; after clear the -1 values make the next call always play.
            if (curStateIndex.key != state || curStateIndex.value != index) {
                AudioManager.getInstance().play("sfx/main/button_beep.ogg");
                curStateIndex.key = state;
                curStateIndex.value = index;
                String number = "" + values[state][index];
                label.setText(number);
            }
        }

        @Override
        public void clear() {
            curStateIndex.key = -1;
            curStateIndex.value = -1;
            label.setText("");
        }
    }
}

/*
 * Runs a race level: pressing the start region launches a set of cars across the screen with
 * staggered delays. A keyboard opened from a second region opens the entry when its code is
 * entered. The start region hides for raceDuration and a delayed action shows it again, so a race
 * can't be restarted while one is running. Each Auto snaps back to its start position on run and
 * queues one delayed move, with a sound fired as the move begins.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level023 extends GameScene {

    private Entry entry;
    private Keyboard keyboard;
    private Region startButton;
    private Region keyboardButton;

    private Array<Auto> autoArray;

    private float raceDuration;

    private boolean isSuccess;

    public level023() {
        levelId = 23;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/auto_race.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(127, 129, 242, 129);
        addActor(entry);

        // Matches when the last car finishes: the final entry waits 5 s and drives for 2 s, so 5 +
        // 2 = 7 s.
        raceDuration = 7.0f;

        startButton = new Region(100, 445, 150, 100);
        startButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                startButton.setVisible(false);
                // Hiding first keeps a second click from stacking more move actions onto cars that
                // are still driving.
                startButton.addAction(Actions.delay(raceDuration, Actions.show()));
                for (Auto auto : autoArray) {
                    auto.run();
                }
            }
        });
        addActor(startButton);

        keyboardButton = new Region(350, 220, 100, 150);
        keyboardButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // Shows only if the keyboard isn't already open and the level isn't solved, so
                // repeated taps don't reshow it.
                if (!keyboard.isVisible() && !isSuccess) keyboard.show();
            }
        });
        addActor(keyboardButton);

        // The keyboard invokes this Runnable when its code is entered; checkSuccess keeps the
        // entry from opening twice.
        keyboard = new Keyboard("243", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

        autoArray = new Array<Auto>();

        //delay route duration Y assetName
        autoArray.add(new Auto(0, 0, 2, 0, "carGreen.png"));
        autoArray.add(new Auto(1, 1, 2, 90, "carYellow.png"));
        autoArray.add(new Auto(2, 1, 2, 90, "carYellow.png"));
        autoArray.add(new Auto(2, 0, 1.5f, 40, "carRed.png"));
        autoArray.add(new Auto(2, 1, 1.5f, 0, "carGreen.png"));
        autoArray.add(new Auto(3, 0, 1.5f, 40, "carGreen.png"));
        autoArray.add(new Auto(4, 1, 2, 90, "carYellow.png"));
        autoArray.add(new Auto(4.5f, 1, 1.5f, 40, "carRed.png"));
        autoArray.add(new Auto(5, 0, 2, 0, "carYellow.png"));
        for (Auto auto : autoArray) addActor(auto);

        isSuccess = false;
    }

    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        } else {
            return false;
        }
    }

    private void success() {
        keyboardButton.setVisible(false);
        // Drops a pending show from a race still running.
        startButton.clearActions();
        startButton.setVisible(false);
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * A sprite that crosses the scene horizontally at a fixed height along one of two routes.
     */
    public class Auto extends Sprite {

        private final float delay;
        private final int route;
        private final float duration;
        private final float y;

        float startX;
        float endX;

        public Auto(float delay, int route, float duration, float y, String file) {
            super(level023.this.levelId, file);
            this.y = y;
            this.delay = delay;
            this.route = route;
            this.duration = duration;

            setOrigin(getWidth()/2, getHeight()/2);

            // Route 0 drives left to right, so the image is mirrored around its centred origin to
            // face that way.
            if (route==0) setScaleX(-1);

            // Example for route 0 with width w: the car starts at -w, fully off the left edge, and
            // ends at 480 on the right edge; route 1 runs the other way, from 480 to -w.
            startX = (route==0) ? -getWidth() : 480;
            endX = (route==1) ? -getWidth() : 480;

            setPosition(startX, y);
        }

        public void run() {
            // Snapping back to the start lets the same car run again in every race.
            setPosition(startX, y);
            // The parallel pair starts together once the delay ends, so the sound plays when the
            // car starts moving, not when it arrives.
            addAction(Actions.delay(delay, Actions.parallel(Actions.moveTo(endX, y, duration, getRandomInterpolation()), Actions.run(new Runnable() {
                @Override
                public void run() {
                    AudioManager.getInstance().play("sfx/levels/auto_race.ogg");
                }
            }))));

        }

        private Interpolation getRandomInterpolation() {
            Interpolation interpolation;
            // MathUtils.random(4) yields 0 to 4 inclusive, one value per listed curve, and it is
            // drawn anew on every run so each race looks different.
            int value = MathUtils.random(4);
            switch (value) {
                case 0: interpolation = Interpolation.sine;
                    break;
                case 1: interpolation = Interpolation.sineIn;
                    break;
                case 2: interpolation = Interpolation.sineOut;
                    break;
                case 3: interpolation = Interpolation.pow2In;
                    break;
                case 4: interpolation = Interpolation.pow2Out;
                    break;
                default: interpolation = Interpolation.sine;
                    break;
            }
            return interpolation;
        }
    }
}

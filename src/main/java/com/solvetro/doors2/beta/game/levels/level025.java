/*
 * Runs a code-entry level: tapping a small region opens an on-screen keyboard, and entering its
 * code opens the entry through checkSuccess, which lets success run at most once. After success
 * the region is hidden, and its listener also refuses to show the keyboard, so the puzzle can't be
 * reopened.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level025 extends GameScene {

    private Entry entry;
    private boolean isSuccess;
    private Keyboard keyboard;
    private Region region;

    public level025() {
        levelId = 25;
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(125, 128, 232, 128);
        addActor(entry);

        region = new Region(177, 235, 62, 95);
        region.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // Both checks stop repeated taps from reshowing a keyboard that is already open or
                // already solved.
                if (!keyboard.isVisible() && !isSuccess) keyboard.show();
            }
        });
        addActor(region);

        keyboard = new Keyboard("10512", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
                // Runs after the entry opens and takes the region out of the scene's input.
                region.setVisible(false);
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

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
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

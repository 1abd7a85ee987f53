/*
 * Builds a level whose door opens through a keypad overlay opened by clicking one region. The
 * callback passed to Keyboard goes through checkSuccess, which runs success only once, opening the
 * entry and setting isSuccess so the region stops showing the keypad.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level051 extends GameScene {

    private boolean isSuccess;
    private Keyboard keyboard;
    private Entry entry;
    private Region region;

    private Sprite sprite;
    private Entity entity;

    public level051() {
        super();
        levelId = 51;

    }

    @Override
    public void create() {
        isSuccess = false;


        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 129, 236, 129);
        addActor(entry);

        // Covers x 21 to 89 and y 250 to 357.
        region = new Region(21, 250, 68, 107);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // keyboard is assigned further down in create; the listener reads it only on a
                // click, after create has run.
                if (!keyboard.isVisible() && !isSuccess) {
                    keyboard.show();
                }
            }
        });
        addActor(region);

        keyboard = new Keyboard("1625", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);


    }

    /**
     * Once solved it returns false and does nothing, so only the first callback opens the entry.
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
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

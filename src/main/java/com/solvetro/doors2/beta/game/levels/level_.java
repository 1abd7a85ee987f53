/*
 * Builds one puzzle scene whose door opens once, in response to a keypad that a tap on a screen
 * region brings up. create adds a background, entry, sprite, tap region, hidden keypad and entity
 * in that order, so later actors draw over earlier ones. The keypad gets the string "9999" and a
 * callback that runs checkSuccess. checkSuccess opens the entry and sets the solved flag, so later
 * calls change nothing.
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

public class level_ extends GameScene {

    private Region region;
    private Keyboard keyboard;
    private boolean isSuccess;
    private Entry entry;
    private Sprite sprite;
    private Entity entity;

    public level_() {
        super();

        // levelId stays 0 and is handed to the background, entry, sprite and entity in create.
        this.levelId = 0;

    }

    @Override
    public void create() {

        // Reset on every create so a rebuilt scene starts unsolved.
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(108, 124, 228, 124);
        addActor(entry);

        sprite = new Sprite(levelId,"sprite.png");
        sprite.setPosition(378, 248);
        addActor(sprite);

        region = new Region(0, 220, 100, 150);
        region.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // keyboard is only assigned further down in create, but it is read here at click
                // time, after create has finished.
                if (!keyboard.isVisible() && !isSuccess) {
                    keyboard.show();
                }
            }
        });
        addActor(region);


        keyboard = new Keyboard("9999", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });

        keyboard.setVisible(false);
        addActor(keyboard);

        entity = new Entity(levelId,"entity.png");
        entity.setPosition(104, 19);


        addActor(entity);
    }


    /**
     * Returns true only on the first call after create; later calls return false and leave the
     * entry alone.
     */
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
}

/*
 * Sets up level 7, a keypad puzzle: clicking a wall region opens an on-screen keyboard that is
 * built with the code string "3617" and a callback that calls checkSuccess(). The first
 * checkSuccess() call opens the entry and sets isSuccess. After that, the region no longer shows
 * the keyboard.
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

public class level007 extends GameScene {

    private boolean isSuccess;
    private Entry entry;
    private Keyboard keyboard;
    private Region region;

    public level007() {
        levelId = 7;
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId, true);
        entry.setPosition(109, 127, 230, 127);
        addActor(entry);

        region = new Region(0,220,100,200);
        region.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Guards against showing the keyboard when it is already open or after the level
                // is solved.
                if(!keyboard.isVisible() && !isSuccess) {
                    keyboard.show();
                }
            }
        });
        addActor(region);

        // The region listener above refers to this keyboard field, which is assigned only here;
        // that works because clicks can only arrive after create() returns.
        keyboard = new Keyboard("3617", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

        isSuccess = false;
    }

    /**
     * Opens the entry and returns true on the first call only; later calls return false.
     */
    public boolean checkSuccess() {
        if(isSuccess){
            return false;
        }else{
            success();
            return  true;
        }
    }

    public void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

}

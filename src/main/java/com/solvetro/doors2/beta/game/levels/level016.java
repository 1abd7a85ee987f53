/*
 * Builds a room where clicking letter regions must spell KEY to open the exit. Each click plays a
 * beep and appends its letter to solution, then checks it against requirement. Clicking K empties
 * solution before appending, so each K starts a fresh attempt. On a match, the letter group is
 * hidden and the entry opens.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level016 extends GameScene {
    private Entry entry;
    private boolean isSuccess;
    private Group letters;
    private String requirement;
    private String solution;

    public level016() {
        levelId = 16;
    }

    @Override
    public void create() {
        addActor(new Background(levelId));
        entry = new Entry(levelId);
        entry.setPosition(121, 131, 235, 131);
        addActor(entry);

        letters = new Group();
        // The "0" region spans the entry area and contains the others. Because K, E and Y are
        // added after it, they are hit first where they overlap. A click elsewhere in "0" appends
        // "0", which spoils the current attempt until the next K.
        letters.addActor(new LetterRegion("0", 121, 131, 230, 305));
        letters.addActor(new LetterRegion("K", 292, 129, 60, 80));
        letters.addActor(new LetterRegion("E", 119, 206, 60, 80));
        letters.addActor(new LetterRegion("Y", 235, 358, 60, 80));
        addActor(letters);

        requirement = "KEY";
        solution = "";
        isSuccess = false;
    }

    private boolean checkSuccess() {
        // Only an exact match counts. "KEYY" or "KEK" never equal "KEY", and any attempt must
        // restart with K.
        if (!isSuccess && solution.equals(requirement)) {
            success();
            return true;
        }
        return false;
    }

    private void success() {
        // Hiding the group stops every letter region from taking further clicks after success.
        letters.setVisible(false);
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    private void addToSolution(String letter) {
        // For example, the clicks E, K, E, Y build "E", then "K", "KE" and "KEY", and the last
        // click succeeds.
        if (letter.equals("K")) {
            solution = "";
        }
        solution += letter;
        checkSuccess();
    }

    private class LetterRegion extends Region {
        private String letter;

        private LetterRegion(String letter, float x, float y, float width, float height) {
            super(x, y, width, height);
            this.letter = letter;
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().play("sfx/main/button_beep.ogg");
                    addToSolution(letter);
                }
            });
        }
    }
}

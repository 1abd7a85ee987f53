/*
 * Plays level 50 by dragging the switch button up and down and reading the one Label inside the
 * display group after each drag. It then taps regionNext, reads again, and opens the keypad, which
 * takes the wrong code 7234 and then 9123.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level050Test {

    @Test
    public void theSwitchShowsDigitsAndTheKeypadTakesTheCode() {
        LevelPlay level = LevelPlay.open(50);
        // Play.one fetches the single Label in display once; the same Label is read after every
        // drag.
        Label display = Play.one(level.<Group>field("display"), Label.class);
        level.drag(level.sprite("button.png"), 0, 120);
        assertEquals("7", display.getText().toString());
        // A drag of -200 after +120 takes the button below its start, and the display then reads
        // 2.
        level.drag(level.sprite("button.png"), 0, -200);
        assertEquals("2", display.getText().toString());
        level.tap(level.<Region>field("regionNext"));
        level.host.frames(30);
        // After regionNext and 30 frames, the same +120 drag now shows 3 instead of 7.
        level.drag(level.sprite("button.png"), 0, 120);
        assertEquals("3", display.getText().toString());
        level.tap(level.<Region>field("regionKeyboard"));
        level.host.frames(30);
        level.type("7234");
        level.assertDoorShut();
        level.type("9123");
        level.takeLockAndGoNext();
    }
}

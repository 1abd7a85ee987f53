/*
 * Plays level 30 in three stages. It takes wirePart1, mends the wire and drags wire2 into place.
 * It then reads the code that the lampOn sprite blinks over 560 frames. Finally it checks that a
 * wrong code leaves the door shut and that the read code opens it.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level030Test {

    @Test
    public void theMendedLampBlinksTheCode() {
        LevelPlay level = LevelPlay.open(30);
        level.tap(level.<Entity>field("wirePart1"));
        level.host.frames(45);
        level.select(0);
        level.tap(level.sprite("wire1.png"));
        level.drag(level.sprite("wire2.png"), 0, -80);
        Sprite lamp = level.field("lampOn");
        StringBuilder code = new StringBuilder();
        int flashes = 0, dark = 0;
        boolean lit = false;
        // A flash is counted on each change of lampOn from hidden to shown. After 30 hidden frames
        // in a row, the count so far becomes the next digit. For example, three flashes and then a
        // 30-frame dark gap append "3".
        for (int frame = 0; frame < 560; frame++) {
            level.host.frame();
            if (lamp.isVisible() && !lit) flashes++;
            dark = lamp.isVisible() ? 0 : dark + 1;
            lit = lamp.isVisible();
            // dark equals 30 only once per gap, so a long gap adds one digit. The check flashes >
            // 0 keeps a dark stretch before the first flash from adding a 0.
            if (dark == 30 && flashes > 0) {
                code.append(flashes);
                flashes = 0;
            }
        }
        assertEquals("32415", code.toString());
        level.tap(50, 295);
        // The wrong code 12345 is typed first, so the test proves the door stays shut until the
        // blinked code is typed.
        level.type("12345");
        level.assertDoorShut();
        level.type(code.toString());
        level.takeLockAndGoNext();
    }
}

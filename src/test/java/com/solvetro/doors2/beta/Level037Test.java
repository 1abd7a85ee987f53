/*
 * Plays level 37 by collecting four paints and applying slots 0 to 2 to the canvas region, then
 * paint4. It then presses the side buttons r1 to r7 by digit. paint3 is taken only while the
 * device is tilted -5 on x, and the tilt is then turned to +5.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level037Test {

    @Test
    public void fourPaintsFillTheBarAndTheSideButtonsTakeTheCode() {
        LevelPlay level = LevelPlay.open(37);
        level.tap((Actor) level.field("paint1"));
        level.tap((Actor) level.field("paint2"));
        // paint3 is tapped after 30 frames at this tilt, before the tilt is reversed.
        level.host.tilt(-5, 0, 0);
        level.host.frames(30);
        level.tap((Actor) level.field("paint3"));
        level.host.tilt(5, 0, 0);
        level.host.frames(60);
        Region canvas = level.field("region");
        // Each paint is applied while the bar still grows from the one before.
        for (int i = 0; i < 3; i++) {
            level.select(i);
            level.tap(canvas);
        }
        level.host.frames(20);
        level.tap((Actor) level.field("paint4"));
        level.host.frames(60);
        // Slot 0 is selected again for paint4 after the first three slots have been used on the
        // canvas.
        level.select(0);
        level.tap(canvas);
        level.host.frames(60);
        pressButtons(level, "12");
        level.assertDoorShut();
        // The short press 12 must leave the door shut. The full order 1326541 is pressed
        // afterwards and still opens it, so the wrong presses do not block a correct try.
        pressButtons(level, "1326541");
        level.takeLockAndGoNext();
    }

    private static void pressButtons(LevelPlay level, String digits) {
        // The digit is appended to "r" to name the field, so only single-character button names
        // can be pressed this way.
        for (char digit : digits.toCharArray()) level.tap((Actor) level.field("r" + digit));
    }
}

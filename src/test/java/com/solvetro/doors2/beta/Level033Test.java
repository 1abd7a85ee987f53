/*
 * Plays level 33 by tapping the regions region1 to region4 in an order. The order 2134 must leave
 * the door shut, and 2143 is pressed before the lock is taken.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level033Test {

    private static void press(LevelPlay level, String buttons) {
        // Each character is appended to "region" to name the field, so button names here are
        // single characters.
        for (char b : buttons.toCharArray()) level.tap(level.<Region>field("region" + b));
    }

    @Test
    public void theButtonsInTheirOrderOpenTheDoor() {
        LevelPlay level = LevelPlay.open(33);
        level.host.frames(30);
        press(level, "2134");
        level.assertDoorShut();
        press(level, "2143");
        level.takeLockAndGoNext();
    }
}

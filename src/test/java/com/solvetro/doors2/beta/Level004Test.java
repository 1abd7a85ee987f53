/*
 * Level 4: a tap at (50, 320) opens the keypad. The code 1234 leaves the door shut, and 5127 opens
 * it.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level004Test {

    @Test
    public void theCodeOnTheWallPadOpensTheDoor() {
        LevelPlay level = LevelPlay.open(4);
        level.tap(50, 320);
        level.host.frames(10);
        level.type("1234");
        level.assertDoorShut();
        level.type("5127");
        level.takeLockAndGoNext();
    }
}

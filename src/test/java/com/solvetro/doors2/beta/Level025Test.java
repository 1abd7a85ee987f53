/*
 * Level 25: a tap at (208, 282) opens the keypad, and the five-digit code 10512 opens the door.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level025Test {

    @Test
    public void theCodeOpensTheDoor() {
        LevelPlay level = LevelPlay.open(25);
        level.tap(208, 282);
        level.type("10512");
        level.takeLockAndGoNext();
    }
}

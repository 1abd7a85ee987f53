/*
 * Level 20: a tap at (78, 315) opens the keypad, and the code 0422 opens the door.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level020Test {

    @Test
    public void theCodeOpensTheDoor() {
        LevelPlay level = LevelPlay.open(20);
        level.tap(78, 315);
        level.type("0422");
        level.takeLockAndGoNext();
    }
}

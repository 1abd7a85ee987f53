/*
 * Plays level 31 by tapping point (61, 310), typing the code 0841, then taking the lock and moving
 * on.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level031Test {

    @Test
    public void theCodeOpensTheDoor() {
        LevelPlay level = LevelPlay.open(31);
        level.tap(61, 310);
        level.type("0841");
        level.takeLockAndGoNext();
    }
}

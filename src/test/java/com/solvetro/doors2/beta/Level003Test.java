/*
 * Level 3 opens after three quick left-right tilt pairs that make up a shake. The device is then
 * laid flat with z at 9.8 before the lock is taken.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level003Test {

    @Test
    public void shakingTheDeviceOpensTheDoor() {
        LevelPlay level = LevelPlay.open(3);
        for (int i = 0; i < 3; i++) {
            level.host.tilt(5, 0, 9);
            level.host.tilt(-5, 0, 9);
        }
        level.host.tilt(0, 0, 9.8f);
        level.takeLockAndGoNext();
    }
}

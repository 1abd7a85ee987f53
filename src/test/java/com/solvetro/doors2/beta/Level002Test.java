/*
 * Level 2 needs the ball tilted both ways. A right tilt alone leaves the door shut; after a left
 * tilt the device is laid flat with z at 9.8 before the level is finished.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level002Test {

    @Test
    public void tiltingTheBallToBothSidesOpensTheDoor() {
        LevelPlay level = LevelPlay.open(2);
        level.host.tilt(10, 0, 0);
        level.host.frames(60);
        level.assertDoorShut();
        level.host.tilt(-10, 0, 0);
        level.host.frames(80);
        level.host.tilt(0, 0, 9.8f);
        level.takeLockAndGoNext();
    }
}

package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level043Test {

    @Test
    public void theCompassIsTappedAtEachBearingInTurn() {
        LevelPlay level = LevelPlay.open(43);
        // Two taps at 0 degrees: the second wanted 90 and starts the order again.
        level.tap(level.sprite("compass.png"));
        level.tap(level.sprite("compass.png"));
        level.assertDoorShut();
        // 0, 90, 0, 90, 0, -90, 0, 90, 0 degrees; 45 tilted frames turn the arrow by 90.
        int[] turns = {0, 1, -1, 1, -1, -1, 1, 1, -1};
        for (int turn : turns) {
            if (turn != 0) {
                level.host.tilt(-5 * turn, 0, 0);
                level.host.frames(44);
                level.host.tilt(0, 0, 0);
            }
            level.tap(level.sprite("compass.png"));
        }
        level.takeLockAndGoNext();
    }
}

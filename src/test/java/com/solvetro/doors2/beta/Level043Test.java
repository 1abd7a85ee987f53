/*
 * Plays level 43 by tilting the device to turn the compass arrow and tapping the compass at each
 * bearing. currentStep is read to check that a right bearing moves the order on and a wrong one
 * sets it back to 0.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level043Test {

    @Test
    public void theCompassIsTappedAtEachBearingInTurn() {
        LevelPlay level = LevelPlay.open(43);
        // Turned round to 350 degrees the arrow points up as at 0: the first step is taken.
        turn(level, -5, 175);
        level.tap(level.sprite("compass.png"));
        // currentStep 1 shows that the tap at 350 degrees counted as the first bearing.
        assertEquals(1, (int) level.field("currentStep"));
        // Back at 0 degrees, the second tap wanted 90 and starts the order again.
        turn(level, -5, 5);
        level.tap(level.sprite("compass.png"));
        assertEquals(0, (int) level.field("currentStep"));
        level.assertDoorShut();
        // 0, 90, 0, 90, 0, -90, 0, 90, 0 degrees; 45 tilted frames turn the arrow by 90.
        int[] turns = {0, 1, -1, 1, -1, -1, 1, 1, -1};
        for (int turn : turns) {
            if (turn != 0) turn(level, -5 * turn, 45);
            level.tap(level.sprite("compass.png"));
        }
        level.takeLockAndGoNext();
    }

    /** Holds the device tilted for that many frames, each turning the arrow by 2 degrees. */
    private static void turn(LevelPlay level, float tilt, int frames) {
        level.host.tilt(tilt, 0, 0);
        // frames - 1 more frames follow the tilt call, which gives that many tilted frames in all.
        // At 2 degrees a frame, 45 frames give 90 and 175 give 350.
        level.host.frames(frames - 1);
        // The tilt goes back to zero so the arrow stops before the next tap.
        level.host.tilt(0, 0, 0);
    }
}

/*
 * Level 18: each weight from 2 to 32 is tapped a set number of times (3, 2, 4, 3 and 3), with 25
 * frames between taps. This hangs them lightest to heaviest and opens the door.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level018Test {

    @Test
    public void theWeightsHungLightestToHeaviestOpenTheDoor() {
        LevelPlay level = LevelPlay.open(18);
        String[] weights = {"weight2.png", "weight4.png", "weight8.png", "weight16.png", "weight32.png"};
        int[] taps = {3, 2, 4, 3, 3};
        for (int i = 0; i < weights.length; i++) {
            for (int t = 0; t < taps[i]; t++) {
                level.tap(level.sprite(weights[i]));
                level.host.frames(25);
            }
        }
        level.takeLockAndGoNext();
    }
}

/*
 * Spinning three fans together must leave the door shut, and spinning four opens it. spin reads
 * sprFan1 to sprFanN by field name on every tap.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level056Test {

    @Test
    public void fourFansSpunAtOnceOpenTheDoor() {
        LevelPlay level = LevelPlay.open(56);
        spin(level, 3);
        level.assertDoorShut();
        spin(level, 4);
        level.takeLockAndGoNext();
    }

    /** Taps the first count fans in turn, six rounds, quicker than they slow down. */
    private static void spin(LevelPlay level, int count) {
        // With count 4 this makes 24 taps, going fan1 to fan4 in order each round.
        for (int round = 0; round < 6; round++) {
            for (int fan = 1; fan <= count; fan++) level.tap(level.<Actor>field("sprFan" + fan));
        }
    }
}

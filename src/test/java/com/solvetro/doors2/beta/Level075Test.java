/*
 * Works mostly through fixed screen points rather than sprites. After door3, the wheel and the
 * jack, slot 0 at (317, 67) must leave the door shut while slot 1 there is accepted. Three pairs
 * of ±3 tilts follow, then a flat reading. The pipe is used from slot 1 at (342, 67), and pipe2
 * taps, slot 0 at (375, 145) and a tap at (370, 85) open the door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level075Test {

    @Test
    public void theCarGetsItsSpareWheelAndDrivesOff() {
        LevelPlay level = LevelPlay.open(75);
        level.host.frames(30);
        level.tap(level.sprite("door3.png"));
        level.tap(level.<Sprite>field("wheel"));
        level.tap(level.sprite("jack.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(317, 67);
        level.assertDoorShut();
        level.select(1);
        level.tap(317, 67);
        for (int i = 0; i < 3; i++) {
            // Each round sends +3 and then -3 on x, with no frames between readings.
            level.host.tilt(3, 0, 9);
            level.host.tilt(-3, 0, 9);
        }
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(40);
        level.tap(level.sprite("pipe.png"));
        level.host.frames(60);
        level.select(1);
        level.tap(342, 67);
        level.tap(level.sprite("pipe2.png"));
        level.host.frames(40);
        level.select(0);
        level.tap(375, 145);
        level.tap(level.sprite("pipe2.png"));
        level.host.frames(40);
        level.tap(370, 85);
        level.takeLockAndGoNext();
    }
}

/*
 * Plays level 67 under Robolectric: a shake before the disk is tapped must leave the door shut,
 * while the same shake after the disk, 60 frames and the region tap must let the lock be taken.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level067Test {

    @Test
    public void theZombiesDanceToTheDiskAndTheShakenPhone() {
        LevelPlay level = LevelPlay.open(67);
        shake(level);
        level.assertDoorShut();
        level.tap(level.sprite("disk.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region"));
        shake(level);
        level.takeLockAndGoNext();
    }

    private static void shake(LevelPlay level) {
        // Feeds alternating x tilts of -5, 5, -4 and 4 with z at 9, then ends on 0, 0, 9.8, a
        // phone lying flat at rest.
        for (float x : new float[]{-5, 5, -4, 4}) level.host.tilt(x, 0, 9);
        level.host.tilt(0, 0, 9.8f);
    }
}

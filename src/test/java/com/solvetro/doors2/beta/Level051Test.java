/*
 * Plays level 51 by tapping region, waiting 30 frames, and typing 1111, which must leave the door
 * shut. It then types 1625 and takes the lock.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level051Test {

    @Test
    public void theKeypadOnTheWallTakesTheCode() {
        LevelPlay level = LevelPlay.open(51);
        level.tap(level.<Region>field("region"));
        level.host.frames(30);
        level.type("1111");
        level.assertDoorShut();
        level.type("1625");
        level.takeLockAndGoNext();
    }
}

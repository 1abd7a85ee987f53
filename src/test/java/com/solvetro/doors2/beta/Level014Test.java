/*
 * Level 14: the nippers are used on the closed box door, which needs a second tap after 40 frames.
 * Tapping the region inside afterwards opens the door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level014Test {

    @Test
    public void theNippersCutTheBoxLockAndTheBoxOpensTheDoor() {
        LevelPlay level = LevelPlay.open(14);
        level.tap(level.sprite("nippers.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("boxDoorClosed.png"));
        level.host.frames(40);
        level.tap(level.sprite("boxDoorClosed.png"));
        level.host.frames(40);
        level.tap(level.<Region>field("region"));
        level.takeLockAndGoNext();
    }
}

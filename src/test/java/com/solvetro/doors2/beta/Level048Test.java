/*
 * Plays level 48 with three slingshot shots released at 72, 30 and then 3, so each stone flies
 * higher than the last. The door must stay shut afterwards until the key is taken and used on
 * regionLock.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level048Test {

    @Test
    public void theSlingshotBreaksTheVasesForTheKey() {
        LevelPlay level = LevelPlay.open(48);
        level.host.frames(60);
        shoot(level, 72);
        shoot(level, 30);
        shoot(level, 3);
        level.assertDoorShut();
        level.tap(level.sprite("key.png"));
        level.host.frames(45);
        level.select(0);
        level.tap(level.<Region>field("regionLock"));
        level.takeLockAndGoNext();
    }

    /**
     * Takes a stone from the pile and pulls the rubber of the slingshot (at 20, 30) from its fork to
     * (110, y) of the slingshot: the lower the rubber is let go, the higher the stone flies.
     */
    private static void shoot(LevelPlay level, float y) {
        level.tap(level.sprite("stones.png"));
        level.host.frames(45);
        level.select(0);
        // The coordinates are host ones: the slingshot's (20, 30) plus 200 on y. The finger goes
        // from fork point (128, 60) to (110, y) in 10 frames. For example, y 30 pulls to (130,
        // 260).
        level.host.drag(20 + 128, 200 + 30 + 60, 20 + 110, 200 + 30 + y, 10);
        // The 90 frames let the stone fly before the next stone is taken.
        level.host.frames(90);
    }
}

/*
 * Level 24: mopPart2, used at (370, 90), leaves the door shut. Tapping mopPart1 then gives a mop
 * sprite, which is taken and used at (370, 60). The mopRag it leaves, used at (440, 90), opens the
 * door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level024Test {

    @Test
    public void theMopWithTheRagWipesTheWater() {
        LevelPlay level = LevelPlay.open(24);
        level.tap(level.sprite("mopPart2.png"));
        level.host.frames(45);
        level.select(0);
        level.tap(370, 90);
        level.assertDoorShut();
        level.tap(level.sprite("mopPart1.png"));
        level.host.frames(30);
        level.tap(level.sprite("mop.png"));
        level.host.frames(45);
        level.select(0);
        level.tap(370, 60);
        level.host.frames(30);
        level.tap(level.<Entity>field("mopRag"));
        level.host.frames(45);
        level.select(0);
        level.tap(440, 90);
        level.takeLockAndGoNext();
    }
}

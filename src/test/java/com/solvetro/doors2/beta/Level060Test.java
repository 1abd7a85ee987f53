/*
 * Knocking the right wall 7 times and the left wall 5 times, then pressing the button, opens a
 * code entry. There, "1234" must leave the door shut and "3381" opens it.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level060Test {

    @Test
    public void theCrackedWallsGiveTheCode() {
        LevelPlay level = LevelPlay.open(60);
        knock(level, level.sprite("right.png"), 7);
        knock(level, level.sprite("left.png"), 5);
        level.host.frames(60);
        level.tap(level.sprite("button.png"));
        level.host.frames(30);
        level.type("1234");
        level.assertDoorShut();
        level.type("3381");
        level.takeLockAndGoNext();
    }

    private static void knock(LevelPlay level, Sprite wall, int times) {
        for (int i = 0; i < times; i++) {
            level.tap(wall);
            // 15 frames between hits so each knock counts on its own.
            level.host.frames(15);
        }
    }
}

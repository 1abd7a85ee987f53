/*
 * Plays level 81: tapping on.png and pushing the robot leaves the door shut, but once the key from
 * slot 0 is used on the region and on.png is tapped again, the same push opens it.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level081Test {

    @Test
    public void theSwitchOffLetsTheRobotBePushedAside() {
        LevelPlay level = LevelPlay.open(81);
        level.host.frames(30);
        level.tap(level.sprite("on.png"));
        pushRobot(level);
        level.assertDoorShut();
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Actor>field("region"));
        level.tap(level.sprite("on.png"));
        pushRobot(level);
        level.takeLockAndGoNext();
    }

    private static void pushRobot(LevelPlay level) {
        // Host coordinates, so no 200 offset is added as in LevelPlay.tap(x, y).
        level.host.drag(140, 320, 20, 320, 12);
    }
}

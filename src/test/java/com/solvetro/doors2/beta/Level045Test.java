package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level045Test {

    @Test
    public void thePoweredRobotStepsAsideFromTheKeypad() {
        LevelPlay level = LevelPlay.open(45);
        for (int i = 0; i < 4; i++) level.tap(level.sprite("box1.png"));
        level.host.frames(30);
        level.tap(level.sprite("energy.png"));
        level.host.frames(60);
        level.select(0);
        level.tap((Actor) level.field("regionRobot"));
        level.drag(level.sprite("robot2.png"), 200, 0);
        level.tap((Actor) level.field("region"));
        level.type("5134");
        level.takeLockAndGoNext();
    }
}

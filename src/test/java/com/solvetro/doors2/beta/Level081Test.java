package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level081Test {

    @Test
    public void theSwitchedOffRobotIsPushedAside() {
        LevelPlay level = LevelPlay.open(81);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Actor>field("region"));
        level.tap(level.sprite("on.png"));
        level.drag(level.sprite("robot1.png"), -150, 0);
        level.takeLockAndGoNext();
    }
}

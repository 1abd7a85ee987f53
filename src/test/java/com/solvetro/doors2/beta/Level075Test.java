package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level075Test {

    @Test
    public void theCarGetsItsSpareWheelAndDrivesOff() {
        LevelPlay level = LevelPlay.open(75);
        level.tap(level.sprite("door3.png"));
        level.tap(level.<Actor>field("wheel"));
        level.tap(level.<Actor>field("jack"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Actor>field("region"));
        assertFalse(level.<Actor>field("sprJack").isVisible());
        level.select(1);
        level.tap(level.<Actor>field("region"));
        for (int shake = 0; shake < 3; shake++) {
            level.host.tilt(3, 0, 9.8f);
            level.host.tilt(-3, 0, 9.8f);
        }
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(40);
        level.tap(level.<Actor>field("pipe"));
        level.host.frames(60);
        level.select(1);
        level.tap(level.<Actor>field("region2"));
        level.tap(level.sprite("pipe2.png"));
        level.host.frames(40);
        level.select(0);
        level.tap(level.<Actor>field("region3"));
        level.tap(level.sprite("pipe2.png"));
        level.host.frames(40);
        level.assertDoorShut();
        level.tap(level.<Actor>field("region4"));
        level.takeLockAndGoNext();
    }
}

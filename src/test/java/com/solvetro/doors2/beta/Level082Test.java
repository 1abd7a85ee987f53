package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level082Test {

    @Test
    public void theFanBlowsTheSteamOffTheCode() {
        LevelPlay level = LevelPlay.open(82);
        level.tap(level.<Actor>field("handle1"));
        level.tap(level.<Actor>field("handle2"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Actor>field("region1"));
        level.select(1);
        level.tap(level.<Actor>field("region2"));
        level.tap(level.sprite("buttonRed.png"));
        level.tap(level.<Actor>field("sprHandle1"));
        level.tap(level.<Actor>field("sprHandle2"));
        level.host.frames(100);
        level.tap(level.sprite("buttonRed.png"));
        level.host.frames(60);
        assertTrue(level.<Actor>field("sprTrail1").isVisible() && level.<Actor>field("sprTrail2").isVisible());
        level.tap(level.<Actor>field("region"));
        level.type("3167");
        level.takeLockAndGoNext();
    }
}

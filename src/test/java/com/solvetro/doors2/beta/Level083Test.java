package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level083Test {

    @Test
    public void theShakenDownShovelClearsTheSnow() {
        LevelPlay level = LevelPlay.open(83);
        for (int shake = 0; shake < 3; shake++) {
            level.host.tilt(3, 0, 9.8f);
            level.host.tilt(-3, 0, 9.8f);
        }
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(30);
        level.tap(level.sprite("shovel.png"));
        level.host.frames(60);
        level.select(0);
        Sprite snow = level.sprite("snow.png");
        for (int scoop = 0; scoop < 30 && snow.getScaleX() > 0; scoop++) {
            level.drag(snow, 235, 0);
            level.host.frames(10);
        }
        level.takeLockAndGoNext();
    }
}

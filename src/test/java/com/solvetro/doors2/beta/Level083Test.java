/*
 * Plays level 83: the device is tilted side to side three times and then held level before the
 * shovel is taken, then the snow is scooped until the level's isSuccess field turns true.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level083Test {

    @Test
    public void theShovelShakenDownClearsTheSnow() {
        LevelPlay level = LevelPlay.open(83);
        for (int i = 0; i < 3; i++) {
            level.host.tilt(5, 0, 9);
            level.host.tilt(-5, 0, 9);
        }
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(40);
        level.tap(level.sprite("shovel.png"));
        level.host.frames(60);
        level.select(0);
        Sprite snow = level.sprite("snow.png");
        for (int scoop = 0; scoop < 30 && !(boolean) level.field("isSuccess"); scoop++) {
            // Strokes run at 200 + 50 x the snow's current scaleY (250 at scale 1), so the height
            // falls as the scale falls; at most 30 are tried.
            level.host.drag(240, 200 + 50 * snow.getScaleY(), 478, 200 + 50 * snow.getScaleY(), 6);
            level.host.frames(10);
        }
        level.takeLockAndGoNext();
    }
}

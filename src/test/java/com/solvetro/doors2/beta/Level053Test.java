/*
 * Lifts two covers, then tapping pyramid1 and waiting 60 frames puts an item in slot 0, which is
 * used on the region. Tapping icon2 alone must leave the door shut, and icon4 then opens it. Each
 * wait gives the last animation time to finish before the next tap.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level053Test {

    @Test
    public void thePyramidLightsTheIconsThatOpenTheDoor() {
        LevelPlay level = LevelPlay.open(53);
        level.tap(level.sprite("cover0.png"));
        level.host.frames(30);
        level.tap(level.sprite("cover1.png"));
        level.host.frames(30);
        level.tap(level.sprite("pyramid1.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region"));
        level.tap(level.sprite("icon2.png"));
        level.assertDoorShut();
        level.tap(level.sprite("icon4.png"));
        level.takeLockAndGoNext();
    }
}

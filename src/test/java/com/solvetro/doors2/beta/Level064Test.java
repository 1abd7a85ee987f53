/*
 * Taps door3 and skotch, then tilts once to -5 and returns to a flat reading. The item in slot 0
 * is used on the bottle and then on the region. The glove that becomes available is taken and used
 * on region2.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level064Test {

    @Test
    public void theTippedCarGivesTheGloveForTheSwitch() {
        LevelPlay level = LevelPlay.open(64);
        level.tap(level.sprite("door3.png"));
        level.host.frames(20);
        level.tap(level.sprite("skotch.png"));
        level.host.frames(60);
        // A single reading of -5 on x, followed straight away by the flat one.
        level.host.tilt(-5, 0, 9);
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(20);
        level.select(0);
        level.tap(level.sprite("bottle.png"));
        level.tap(level.<Region>field("region"));
        level.tap(level.sprite("glove.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region2"));
        level.takeLockAndGoNext();
    }
}

package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level035Test {

    @Test
    public void theGoldLiesWhereTheRainbowEnds() {
        LevelPlay level = LevelPlay.open(35);
        level.tap(level.<Entity>field("shovel"));
        level.host.frames(45);
        level.select(0);
        level.tap(360, 95);
        level.assertDoorShut();
        assertFalse(level.<Entity>field("coin").isInInventory());
        level.tap(44, 223);
        level.host.frames(70);
        level.tap(360, 95);
        level.host.frames(20);
        level.tap(400, 96);
        level.host.frames(45);
        assertTrue(level.<Entity>field("coin").isInInventory());
        level.select(0);
        level.tap(390, 300);
        level.takeLockAndGoNext();
    }
}

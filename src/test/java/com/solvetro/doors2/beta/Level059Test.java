/*
 * Pulls the handle twice, then the pick taken into slot 0 mines three crystals with 6, 9 and 7
 * hits. Two more pulls bring the key, which is used from slot 1 on lock1. pull waits 30 frames
 * after each tap so pulls don't overlap. mine taps one crystal a fixed number of times with no
 * frames in between.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level059Test {

    @Test
    public void theMinedCartBringsTheKeyForTheLock() {
        LevelPlay level = LevelPlay.open(59);
        Sprite handle = level.sprite("handle.png");
        pull(level, handle);
        pull(level, handle);
        level.tap(level.sprite("pick.png"));
        level.host.frames(60);
        level.select(0);
        mine(level, "crystal1.png", 6);
        mine(level, "crystal2.png", 9);
        mine(level, "crystal3.png", 7);
        level.host.frames(30);
        pull(level, handle);
        pull(level, handle);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        // Slot 0 was used for the pick, so the key is taken from slot 1.
        level.select(1);
        level.tap(level.sprite("lock1.png"));
        level.takeLockAndGoNext();
    }

    private static void pull(LevelPlay level, Sprite handle) {
        level.tap(handle);
        level.host.frames(30);
    }

    private static void mine(LevelPlay level, String crystal, int hits) {
        Sprite sprite = level.sprite(crystal);
        for (int i = 0; i < hits; i++) level.tap(sprite);
    }
}

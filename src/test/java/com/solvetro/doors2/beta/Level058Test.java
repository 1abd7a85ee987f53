/*
 * Takes two stones. The first is used on the soldier region, and the key found behind door3 is
 * then tried on region2, where the door must stay shut. Only after the item in slot 1 is also used
 * on the soldier does the key in slot 0 open region2.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level058Test {

    @Test
    public void aStoneEachTimeTheSoldierWatches() {
        LevelPlay level = LevelPlay.open(58);
        Region soldier = level.field("region");
        Region door = level.field("region2");
        level.tap(level.<Entity>field("stoun"));
        level.tap(level.<Entity>field("stoun2"));
        level.host.frames(60);
        level.select(0);
        level.tap(soldier);
        // 90 frames let the soldier's reaction finish before door3 is tapped.
        level.host.frames(90);
        level.tap(level.sprite("door3.png"));
        level.host.frames(60);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(door);
        level.assertDoorShut();
        // Slot 1 is used here because the key was just used from slot 0.
        level.select(1);
        level.tap(soldier);
        level.host.frames(90);
        level.select(0);
        level.tap(door);
        level.takeLockAndGoNext();
    }
}

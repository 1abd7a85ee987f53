/*
 * Plays level 66 under Robolectric through LevelPlay, acting out the puzzle one step at a time.
 * Each item is taken from a named level field, picked by slot with select and tapped onto a sprite
 * or region, and host.frames runs let the scene advance between steps. The door must still be shut
 * after stones go on pail2.png from slots 0 and 1, and the lock is taken only after the slot 2
 * stone is tapped on pail3.png.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level066Test {

    @Test
    public void threeStonesInThePailOnTheHornOpenTheDoor() {
        LevelPlay level = LevelPlay.open(66);
        level.drag(level.sprite("barrel.png"), 220, 0);
        level.host.frames(20);
        level.take(level.<Entity>field("pistol"));
        level.select(0);
        level.tap(level.sprite("cow.png"));
        level.host.frames(30);
        level.take(level.<Entity>field("rog"));
        level.select(0);
        level.tap(level.<Region>field("region"));
        level.take(level.<Entity>field("pail1"));
        level.select(0);
        level.tap(level.sprite("rog2.png"));
        // The fields run stoun1 to stoun3, and all three are taken before any of them is used.
        for (int i = 1; i <= 3; i++) level.take(level.<Entity>field("stoun" + i));
        level.select(0);
        level.tap(level.sprite("pail2.png"));
        level.select(1);
        level.tap(level.sprite("pail2.png"));
        // Checked here so that the level cannot pass with only two stones placed.
        level.assertDoorShut();
        level.select(2);
        level.tap(level.sprite("pail3.png"));
        level.takeLockAndGoNext();
    }
}

/*
 * Plays level 28 with these steps: shakes the device, takes axe2 and hits the box five times with
 * it, then takes explosive1 and the detonator. The test checks that slot 1 used alone on the door
 * leaves it shut. It then uses slot 0 on the door and slot 1 on explosive2 before taking the lock.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level028Test {

    @Test
    public void theAxeBreaksTheBoxAndTheExplosiveBlowsTheDoor() {
        LevelPlay level = LevelPlay.open(28);
        // Three pairs of tilts, +3 then -3 on x with 9.8 on z, rock the device before axe2 is
        // tapped.
        for (int i = 0; i < 3; i++) {
            level.host.tilt(3, 0, 9.8f);
            level.host.tilt(-3, 0, 9.8f);
        }
        level.host.frames(45);
        level.tap(level.<Entity>field("axe2"));
        level.host.frames(45);
        level.select(0);
        Sprite box = level.sprite("boxDoor1.png");
        // Five hits with 30 frames after each, so each hit plays out before the next tap.
        for (int hit = 0; hit < 5; hit++) {
            level.tap(box);
            level.host.frames(30);
        }
        level.tap(level.<Entity>field("explosive1"));
        level.host.frames(45);
        level.tap(level.<Entity>field("detonator"));
        level.host.frames(45);
        level.select(1);
        level.tap(level.sprite("door1.png"));
        level.host.frames(60);
        // Slot 1 on the door with nothing placed first must leave it shut, so the two items have
        // to be used in this order.
        assertFalse(level.doorOpened());
        level.select(0);
        level.tap(level.sprite("door1.png"));
        level.select(1);
        level.tap(level.sprite("explosive2.png"));
        level.takeLockAndGoNext();
    }
}

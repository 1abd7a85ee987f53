/*
 * Plays level 47 with take and use, starting from the grenage and ice entities in the ice box.
 * Using slot 0 alone on region must not show region2; slot 1 is used next, and then region2 is
 * tapped. Slot 0 is used on region2 while the door is still shut, and the key is then taken and
 * used on region3.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level047Test {

    @Test
    public void theIceAndTheGrenadeFreeTheKey() {
        LevelPlay level = LevelPlay.open(47);
        level.host.frames(60);
        level.tap(level.sprite("iceBoxDoor1.png"));
        level.host.frames(30);
        level.take(level.<Entity>field("grenage"));
        level.take(level.<Entity>field("ice"));
        level.use(0, level.<Region>field("region"));
        // After only slot 0 on region, region2 stays hidden, so both items are needed there.
        assertFalse(level.<Region>field("region2").isVisible());
        level.use(1, level.<Region>field("region"));
        level.tap(level.<Region>field("region2"));
        level.host.frames(30);
        // After the earlier uses, slot 0 is picked again for region2.
        level.use(0, level.<Region>field("region2"));
        level.assertDoorShut();
        level.take(level.<Entity>field("key"));
        level.use(0, level.<Region>field("region3"));
        level.takeLockAndGoNext();
    }
}

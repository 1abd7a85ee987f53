/*
 * Plays level 35 by taking the shovel and using it on region2. Before region is tapped, this use
 * must show no gold and leave the door shut. After region is tapped and 90 frames pass, the same
 * use must show sprGold. The item from region3 is then used on region4.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level035Test {

    @Test
    public void theShovelDigsGoldUnderTheRainbowAndTheCoinOpensTheDoor() {
        LevelPlay level = LevelPlay.open(35);
        level.host.frames(30);
        level.tap(level.sprite("shovel.png"));
        level.host.frames(60);
        level.select(0);
        // This is the failing case: digging here before region has been tapped.
        level.tap(level.<Region>field("region2"));
        assertFalse(level.<Sprite>field("sprGold").isVisible());
        level.assertDoorShut();
        level.tap(level.<Region>field("region"));
        // The 90 frames let whatever the region tap started play out before digging again.
        level.host.frames(90);
        level.tap(level.<Region>field("region2"));
        assertTrue(level.<Sprite>field("sprGold").isVisible());
        level.host.frames(30);
        level.tap(level.<Region>field("region3"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region4"));
        level.takeLockAndGoNext();
    }
}

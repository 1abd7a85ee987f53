/*
 * Level 26: the mouse appears after some frames, is caught and put in the wheel, and the power
 * indicator then grows. After 300 frames its x scale lies strictly between 0.3 and 1 and the door
 * is still shut; takeLockAndGoNext then finishes the level.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level026Test {

    @Test
    public void theMouseInTheWheelMakesPower() {
        LevelPlay level = LevelPlay.open(26);
        Entity mouse = level.field("mouse");
        // Polls up to 300 frames for the mouse to become visible before tapping it.
        level.host.runUntil("mouse shows", mouse::isVisible, 300);
        level.tap(mouse);
        level.host.frames(45);
        assertTrue(mouse.isInInventory());
        level.select(0);
        level.tap(level.sprite("circle.png"));
        Sprite power = level.sprite("powerIndicator.png");
        level.host.frames(300);
        assertTrue(power.getScaleX() > 0.3f && power.getScaleX() < 1);
        level.assertDoorShut();
        level.takeLockAndGoNext();
    }
}

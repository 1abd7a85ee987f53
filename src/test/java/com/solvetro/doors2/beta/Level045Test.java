/*
 * Plays level 45. The box is tapped four times, first slowly, which must not release the energy
 * entity, and then quickly. The energy is then used on regionRobot and robot2 is dragged aside.
 * The keypad region then takes the wrong code 1345 and after it 5134.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level045Test {

    @Test
    public void theEnergyWakesTheRobotThatHidesTheKeypad() {
        LevelPlay level = LevelPlay.open(45);
        level.host.frames(60);
        Entity energy = level.field("entity");
        // With 70 frames after each tap the four taps spread over 210 frames or more, and energy
        // must stay hidden.
        tapBox(level, 70);
        assertFalse(energy.isVisible());
        // With no wait the four taps come close together, and the energy can then be tapped.
        tapBox(level, 0);
        level.host.frames(30);
        level.tap(energy);
        level.host.frames(45);
        level.select(0);
        level.tap(level.<Region>field("regionRobot"));
        level.host.frames(30);
        // Dragging robot2 250 to the right clears the way to region.
        level.drag(level.sprite("robot2.png"), 250, 0);
        level.tap(level.<Region>field("region"));
        level.host.frames(30);
        level.type("1345");
        level.assertDoorShut();
        level.type("5134");
        level.takeLockAndGoNext();
    }

    /** Taps the box four times, waiting that many frames after each tap (it opens on four taps within 1 s). */
    private static void tapBox(LevelPlay level, int framesBetween) {
        for (int i = 0; i < 4; i++) {
            level.tap(level.sprite("box1.png"));
            level.host.frames(framesBetween);
        }
    }
}

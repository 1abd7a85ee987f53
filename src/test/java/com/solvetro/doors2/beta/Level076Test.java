/*
 * Moves between two lift stops with ride. The wall and the scrap are captured first and reused
 * later. Items are used at (187, 408) from slots 1 and 0, the scrap is taken after sprButton, and
 * slot 0 hits the wall six times to open the door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level076Test {

    @Test
    public void theLampLightsTheScrapThatBreaksTheWall() {
        LevelPlay level = LevelPlay.open(76);
        level.host.frames(30);
        Sprite wall = level.sprite("wall.png");
        Sprite scrap = level.field("scrap");
        ride(level, 143);
        ride(level, 320);
        level.tap(level.<Sprite>field("tools"));
        level.tap(level.<Sprite>field("lamp"));
        level.host.frames(60);
        ride(level, 143);
        level.select(1);
        // (187, 408) is tapped with slot 1, slot 0, then slot 1 twice; only the first use is
        // checked to keep the door shut.
        level.tap(187, 408);
        level.assertDoorShut();
        level.select(0);
        level.tap(187, 408);
        level.select(1);
        level.tap(187, 408);
        level.tap(187, 408);
        ride(level, 320);
        level.tap(level.<Sprite>field("sprButton"));
        ride(level, 143);
        level.tap(scrap);
        level.host.frames(60);
        ride(level, 143);
        level.select(0);
        // Six taps with no frames between them.
        for (int i = 0; i < 6; i++) level.tap(wall);
        level.takeLockAndGoNext();
    }

    /** Presses a lift button (left one at x 143, right one at x 320) and waits for the ride. */
    private static void ride(LevelPlay level, float x) {
        // Every button sits at y 306, so only x chooses the lift; 90 frames cover the ride.
        level.tap(x, 306);
        level.host.frames(90);
    }
}

/*
 * Level 21: six candies must reach the bowl at (180, 295). Two are delivered directly. Shaking the
 * hat by tilting frees a third, and dragging the two gifts aside frees two more. The last one is
 * picked up at (17, 78), and until it is in the bowl the door stays shut.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level021Test {

    @Test
    public void sixCandiesGoIntoTheBowl() {
        LevelPlay level = LevelPlay.open(21);
        deliver(level, level.field("entity6"));
        deliver(level, level.field("entity2"));
        level.tap(level.sprite("hat.png"));
        for (int i = 0; i < 3; i++) {
            level.host.tilt(3, 0, 9.8f);
            level.host.tilt(-3, 0, 9.8f);
        }
        level.host.frames(30);
        deliver(level, level.field("entity1"));
        level.drag(level.sprite("gift1.png"), 120, 0);
        deliver(level, level.field("entity4"));
        level.drag(level.sprite("gift2.png"), 150, 0);
        deliver(level, level.field("entity5"));
        // The sixth candy is picked up here, and only then selected and put in the bowl.
        level.tap(17, 78);
        level.assertDoorShut();
        level.select(0);
        level.tap(180, 295);
        level.takeLockAndGoNext();
    }

    /** Picks the candy up, selects it and taps the bowl with it. */
    private static void deliver(LevelPlay level, Entity candy) {
        level.tap(candy);
        // The 45 frames let the pickup finish before slot 0 is selected.
        level.host.frames(45);
        level.select(0);
        level.tap(180, 295);
    }
}

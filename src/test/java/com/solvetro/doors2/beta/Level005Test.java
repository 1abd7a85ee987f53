/*
 * Level 5: the switcher is picked up, selected from inventory slot 0 and used on the wall region.
 * Tapping the lowered switcher then opens the door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level005Test {

    @Test
    public void theLeverPutInTheWallSlotOpensTheDoor() {
        LevelPlay level = LevelPlay.open(5);
        level.tap(level.sprite("switcher.png"));
        // The 60 frames let the pickup finish before slot 0 is selected.
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region"));
        level.tap(level.sprite("switcherDown.png"));
        level.takeLockAndGoNext();
    }
}

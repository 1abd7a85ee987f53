/*
 * Level 7: a tap on the wall region opens the keypad, and 3617, typed after 10 frames, opens the
 * door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level007Test {

    @Test
    public void theCodeOnTheWallPadOpensTheDoor() {
        LevelPlay level = LevelPlay.open(7);
        level.tap(level.<Region>field("region"));
        level.host.frames(10);
        level.type("3617");
        level.takeLockAndGoNext();
    }
}

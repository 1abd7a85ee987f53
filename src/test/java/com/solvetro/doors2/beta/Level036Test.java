/*
 * Plays level 36 by tapping region, typing the wrong code 12345678 (which must leave the door
 * shut), then typing 75784649 and taking the lock.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level036Test {

    @Test
    public void theCodeOnTheKeyboardOpensTheDoor() {
        LevelPlay level = LevelPlay.open(36);
        Region region = level.field("region");
        level.tap(region);
        level.type("12345678");
        level.assertDoorShut();
        level.type("75784649");
        level.takeLockAndGoNext();
    }
}

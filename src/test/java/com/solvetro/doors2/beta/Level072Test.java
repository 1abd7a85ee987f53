/*
 * Tapping sprStoun1 to sprStoun5 in order leaves the door shut, and the order 3, 2, 5, 4, 1 opens
 * it. Each stone is looked up by field name at its tap.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level072Test {

    @Test
    public void theStonesInTheirOrderOpenTheDoor() {
        LevelPlay level = LevelPlay.open(72);
        for (int stone : new int[]{1, 2, 3, 4, 5}) level.tap(level.<Sprite>field("sprStoun" + stone));
        level.assertDoorShut();
        for (int stone : new int[]{3, 2, 5, 4, 1}) level.tap(level.<Sprite>field("sprStoun" + stone));
        level.takeLockAndGoNext();
    }
}

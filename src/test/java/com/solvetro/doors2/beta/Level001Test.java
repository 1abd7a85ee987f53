/*
 * Level 1: the door starts shut, and a tap on the active_buttons sprite lets takeLockAndGoNext
 * finish the level.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level001Test {

    @Test
    public void theButtonOpensTheDoor() {
        LevelPlay level = LevelPlay.open(1);
        level.assertDoorShut();
        level.tap(level.sprite("active_buttons.png"));
        level.takeLockAndGoNext();
    }
}

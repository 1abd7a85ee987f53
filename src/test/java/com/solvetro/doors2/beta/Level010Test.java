/*
 * Level 10: the fire button starts the laser, and after 300 frames the buttons are pressed by
 * index. A stray press of button 1 leaves the door shut. The ten-press sequence afterwards still
 * opens it, so one wrong press does not block the puzzle.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level010Test {

    @Test
    public void theButtonsPressedInTheLaserOrderOpenTheDoor() {
        LevelPlay level = LevelPlay.open(10);
        Array<Actor> buttons = level.field("buttons");
        level.tap(level.<Region>field("fireButton"));
        level.host.frames(300);
        level.tap(buttons.get(1));
        level.assertDoorShut();
        for (int index : new int[]{0, 3, 2, 5, 0, 4, 2, 3, 0, 4}) {
            level.tap(buttons.get(index));
        }
        level.takeLockAndGoNext();
    }
}

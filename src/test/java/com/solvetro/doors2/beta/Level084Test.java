/*
 * Plays level 84: the wheel is turned until the level's step field reaches 4 and then 0, which
 * uncovers the keypad, where a wrong code keeps the door shut and 7853 opens it.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level084Test {

    @Test
    public void theWheelUncoversTheKeypadButton() {
        LevelPlay level = LevelPlay.open(84);
        float x = GameHost.centre(level.sprite("wheel.png")).x, y = GameHost.centre(level.sprite("wheel.png")).y;
        for (int stage : new int[]{4, 0}) {
            // Each stage gets at most 60 drags across the wheel's centre; a stage never reached
            // just ends its loop.
            for (int turns = 0; turns < 60 && (int) level.field("step") != stage; turns++) {
                level.host.drag(x - 20, y, x + 20, y, 20);
            }
        }
        level.tap(level.<Actor>field("region"));
        level.host.frames(20);
        level.type("1234");
        level.assertDoorShut();
        level.type("7853");
        level.takeLockAndGoNext();
    }
}

/*
 * Level 11: the valves are tapped in the order 0, 2, 2, 2, 3, with 30 frames after each tap. That
 * leaves them all up and opens the door.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level011Test {

    @Test
    public void turningTheValvesAllUpOpensTheDoor() {
        LevelPlay level = LevelPlay.open(11);
        Array<Actor> valves = level.field("valves");
        for (int index : new int[]{0, 2, 2, 2, 3}) {
            level.tap(valves.get(index));
            level.host.frames(30);
        }
        level.takeLockAndGoNext();
    }
}

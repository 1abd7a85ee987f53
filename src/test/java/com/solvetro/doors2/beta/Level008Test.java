/*
 * Level 8 has four latches, taken from private fields. The device is tilted right, laid flat, and
 * all four latches are tapped, which leaves the door shut. The right pair is then tapped again and
 * the device tilted left. Tapping the right pair once more opens the door.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level008Test {

    @Test
    public void eachLatchLockedAtItsEndOpensTheDoor() {
        LevelPlay level = LevelPlay.open(8);
        Actor left1 = level.field("lockLeft1"), left2 = level.field("lockLeft2");
        Actor right1 = level.field("lockRight1"), right2 = level.field("lockRight2");
        level.host.tilt(10, 0, 3);
        level.host.frames(30);
        level.host.tilt(0, 0, 9.8f);
        level.tap(left1);
        level.tap(left2);
        level.tap(right1);
        level.tap(right2);
        level.assertDoorShut();
        // The right latches are tapped again before the left tilt, so that they can be locked in
        // their other position.
        level.tap(right1);
        level.tap(right2);
        level.host.tilt(-10, 0, 3);
        level.host.frames(30);
        level.host.tilt(0, 0, 9.8f);
        level.tap(right1);
        level.tap(right2);
        level.takeLockAndGoNext();
    }
}

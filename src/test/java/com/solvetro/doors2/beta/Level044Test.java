/*
 * Plays level 44. The lock is first dragged 380 to the right and the door must stay shut. A shake
 * then drops the screwdriver, which is used on electroDoor1 and then on region. Only after that is
 * the lock dragged again and taken.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level044Test {

    @Test
    public void theCutWireFreesTheLock() {
        LevelPlay level = LevelPlay.open(44);
        // Held by the live wire, the lock does not move yet.
        level.drag(level.sprite("lock.png"), 380, 0);
        level.assertDoorShut();
        // Shaken left and right within a second, the shelf drops the screwdriver.
        for (int i = 0; i < 5; i++) level.host.tilt(i % 2 == 0 ? 5 : -5, 0, 0);
        level.host.tilt(0, 0, 0);
        level.host.frames(40);
        level.tap((Actor) level.field("screwdriver"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("electroDoor1.png"));
        level.host.frames(40);
        level.select(0);
        // Slot 0 is selected again for the second use, on region.
        level.tap((Actor) level.field("region"));
        level.drag(level.sprite("lock.png"), 380, 0);
        level.takeLockAndGoNext();
    }
}

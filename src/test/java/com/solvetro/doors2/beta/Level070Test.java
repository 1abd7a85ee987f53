/*
 * Tapping the Entry before anything is selected must leave the door shut. A set order of button
 * taps and a platform drag then brings the key, which must be in slot 0 before it is used on the
 * Entry. Play.one looks up the Entry by class, not by field name.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level070Test {

    @Test
    public void theLiftedBoxDropsTheKey() {
        LevelPlay level = LevelPlay.open(70);
        level.tap(Play.one(level.scene, Entry.class));
        level.assertDoorShut();
        level.tap(level.sprite("button.png"));
        level.host.frames(30);
        level.drag(level.sprite("platform.png"), -160, 0);
        level.tap(level.sprite("button.png"));
        level.host.frames(30);
        level.tap(level.sprite("button2.png"));
        // button2 and then button each get a tap with no frames between them.
        level.tap(level.sprite("button.png"));
        level.host.frames(30);
        level.tap(level.sprite("button.png"));
        level.host.frames(30);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        // Checking the name makes a wrong item in slot 0 fail here rather than at the door.
        assertEquals("key.png", level.slot(0).getEntity().getName());
        level.select(0);
        level.tap(Play.one(level.scene, Entry.class));
        level.takeLockAndGoNext();
    }
}

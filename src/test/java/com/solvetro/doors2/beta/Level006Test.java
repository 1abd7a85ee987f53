/*
 * Level 6: the knife is picked up and used on the entry, which leaves the door shut. The box is
 * then tapped, and the key it gives is picked up, selected and used on the same entry to open the
 * door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level006Test {

    @Test
    public void theKnifeBreaksTheBoxAndItsKeyOpensTheDoor() {
        LevelPlay level = LevelPlay.open(6);
        Entry entry = level.field("entry");
        level.tap(level.sprite("knife.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(entry);
        // At this point only the knife has been used, so the door must still be shut.
        level.assertDoorShut();
        level.tap(level.sprite("box.png"));
        level.host.frames(60);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(entry);
        level.takeLockAndGoNext();
    }
}

/*
 * Level 22: the crowbar cannot be taken at first. The first bulb, used on the entry, leaves the
 * door shut. A tap at (340, 520) makes bulb2 visible; after that the crowbar can be picked up and
 * used on the entry to open the door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level022Test {

    @Test
    public void theLitBulbShowsTheCrowbar() {
        LevelPlay level = LevelPlay.open(22);
        Entity crowbar = level.field("crowbar");
        Entry entry = level.field("entry");
        level.tap(crowbar);
        // Before the light, the tap does not put the crowbar in the inventory.
        assertFalse(crowbar.isInInventory());
        level.tap(level.sprite("bulb1.png"));
        level.host.frames(45);
        level.select(0);
        level.tap(entry);
        level.assertDoorShut();
        level.tap(340, 520);
        assertTrue(level.sprite("bulb2.png").isVisible());
        level.tap(crowbar);
        level.host.frames(45);
        level.select(0);
        level.tap(entry);
        level.takeLockAndGoNext();
    }
}

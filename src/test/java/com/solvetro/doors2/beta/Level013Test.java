/*
 * Level 13: the valve and the button alone leave the door shut. The woods are placed in the
 * furnace and the furnace is tapped again; after the valve and 330 frames, the plane is high
 * enough that the button opens the door.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level013Test {

    @Test
    public void theWoodsInTheClosedFurnaceRaiseThePlaneOverTheButton() {
        LevelPlay level = LevelPlay.open(13);
        Region furnace = level.field("furnace"), button = level.field("button");
        level.tap(level.sprite("valve.png"));
        level.tap(button);
        level.assertDoorShut();
        level.tap(level.sprite("woods.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(furnace);
        // The second furnace tap comes after the woods are placed and before the valve is turned.
        level.tap(furnace);
        level.host.frames(70);
        level.tap(level.sprite("valve.png"));
        level.host.frames(330);
        level.tap(button);
        level.takeLockAndGoNext();
    }
}

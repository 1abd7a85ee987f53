/*
 * Level 12: tilting right for 40 frames and then laying the device flat brings the crowbar within
 * reach. The crowbar is picked up, selected and used on plank1, plank2 and plank3 in turn, which
 * opens the door.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level012Test {

    @Test
    public void theCrowbarTiltedOutBreaksThePlanks() {
        LevelPlay level = LevelPlay.open(12);
        level.host.tilt(10, 0, 3);
        level.host.frames(40);
        level.host.tilt(0, 0, 9.8f);
        level.tap(level.sprite("crowbar.png"));
        level.host.frames(60);
        level.select(0);
        for (String plank : new String[]{"plank1", "plank2", "plank3"}) {
            level.tap(level.<Actor>field(plank));
        }
        level.takeLockAndGoNext();
    }
}

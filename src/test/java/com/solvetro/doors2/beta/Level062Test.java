/*
 * Drags part 100 to the left, then tilts the phone and holds the tilt for 80 frames before the
 * skull is tapped. The skull is then used on the region. The mounted sprSkull is rocked 40 to the
 * left and back, and line1 and line2 are slid. Tapping round1 alone leaves the door shut, and
 * round2 opens it.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level062Test {

    @Test
    public void theTiltRollsTheSkullThatOpensTheShutters() {
        LevelPlay level = LevelPlay.open(62);
        level.drag(level.sprite("part.png"), -100, 0);
        level.host.tilt(4, 0, 9);
        level.host.frames(80);
        // Returning to (0, 0, 9.8) ends the tilt before the skull is tapped.
        level.host.tilt(0, 0, 9.8f);
        level.tap(level.<Actor>field("skull"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region"));
        // After mounting, the skull is driven through a separate field, sprSkull, not the actor
        // tapped above.
        Actor mounted = level.field("sprSkull");
        level.drag(mounted, -40, 0);
        level.host.frames(40);
        level.drag(mounted, 40, 0);
        level.host.frames(40);
        level.drag(level.<Actor>field("line1"), -60, 0);
        level.drag(level.<Actor>field("line2"), 70, 0);
        level.tap(level.<Actor>field("round1"));
        level.assertDoorShut();
        level.tap(level.<Actor>field("round2"));
        level.takeLockAndGoNext();
    }
}

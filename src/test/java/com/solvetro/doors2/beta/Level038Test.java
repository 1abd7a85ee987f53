/*
 * Plays level 38 by taking the spanner and the oiler, then using slot 0, then slots 1, 2 and 0 on
 * the same region. Finally it holds a finger still on the centre of the valve.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level038Test {

    @Test
    public void theOiledValveTurnsOnceTheScrewIsBack() {
        LevelPlay level = LevelPlay.open(38);
        Actor region = level.field("region");
        level.tap((Actor) level.field("spanner"));
        level.tap((Actor) level.field("oiler"));
        level.host.frames(60);
        level.select(0);
        level.tap(region);
        // The 150-frame wait lets the first use on the region play out before the other slots are
        // used.
        level.host.frames(150);
        level.select(1);
        level.tap(region);
        level.select(2);
        level.tap(region);
        level.select(0);
        level.tap(region);
        level.host.frames(90);
        Vector2 valve = GameHost.centre(level.field("valve"));
        // A 200-frame hold on the valve centre must leave the door shut; only after a second hold
        // of 600 frames is the lock taken.
        level.host.drag(valve.x, valve.y, valve.x, valve.y, 200);
        level.assertDoorShut();
        level.host.drag(valve.x, valve.y, valve.x, valve.y, 600);
        level.takeLockAndGoNext();
    }
}

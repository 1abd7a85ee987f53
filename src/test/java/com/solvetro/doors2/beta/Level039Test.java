/*
 * Plays level 39 by opening and closing four valves in the order of valves, checking the arrow's
 * rotation after each one. It then taps region and types 1536.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level039Test {

    @Test
    public void eachValveSwingsTheArrowAndTheKeypadOpensTheDoor() {
        LevelPlay level = LevelPlay.open(39);
        Actor arrow = level.field("sprArrow");
        String[] valves = {"sprCraneA", "sprCraneC", "sprCraneB", "sprCraneD"};
        // Expected arrow angles, one per valve and in the same order. Each is checked as a window
        // from that angle up to 5 degrees above it.
        float[] angles = {75, 10, -45, -80};
        for (int i = 0; i < valves.length; i++) {
            Actor valve = level.field(valves[i]);
            level.tap(valve);
            level.host.frames(30);
            // The message names the valve and the actual rotation, so a failure shows which valve
            // was off.
            assertTrue(valves[i] + " " + arrow.getRotation(),
                    arrow.getRotation() >= angles[i] && arrow.getRotation() <= angles[i] + 5);
            // The second tap and its 30 frames come before the next valve is tapped.
            level.tap(valve);
            level.host.frames(30);
        }
        level.tap((Actor) level.field("region"));
        level.type("1536");
        level.takeLockAndGoNext();
    }
}

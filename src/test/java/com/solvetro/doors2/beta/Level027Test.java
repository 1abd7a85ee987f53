/*
 * Plays level 27 by tapping the actors in fields b1 to b7 in a fixed order. It checks that the
 * door stays shut after b5 and finishes with takeLockAndGoNext once b7 is tapped.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level027Test {

    @Test
    public void everyOtherButtonLightsTheRing() {
        LevelPlay level = LevelPlay.open(27);
        tap(level, "b2");
        tap(level, "b1");
        tap(level, "b2");
        tap(level, "b3");
        tap(level, "b5");
        // Checked before b7 is tapped, so the test fails if the earlier taps alone open the door.
        level.assertDoorShut();
        tap(level, "b7");
        level.takeLockAndGoNext();
    }

    private static void tap(LevelPlay level, String button) {
        // The button is looked up by its field name at the moment of each tap.
        level.tap(level.<Actor>field(button));
    }
}

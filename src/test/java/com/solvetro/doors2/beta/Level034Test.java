/*
 * Plays level 34. The mechanisms array holds three actors, each with its own board and jacks.
 * After Unclench and Lift are tapped once, with the door left shut, one jack on each mechanism is
 * held for a set number of frames. The test then checks that every board lies near x 92 and taps
 * Unclench and Lift again to finish.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level034Test {

    /** Holds the mechanism's jack for the given number of frames, so the gauge gives a push that long. */
    private static void hold(LevelPlay level, Actor mechanism, String jack, int frames) {
        // The jack is looked up on the mechanism actor itself through Play.field, not on the
        // level, and its centre is taken from GameHost.centre.
        Vector2 c = GameHost.centre(Play.<Actor>field(mechanism, jack));
        // A drag that starts and ends on the same point keeps the touch still for that many
        // frames. The 30 frames after it let the push play out before the next hold.
        level.host.drag(c.x, c.y, c.x, c.y, frames);
        level.host.frames(30);
    }

    private static float boardX(Actor mechanism) {
        return Play.<Actor>field(mechanism, "board").getX();
    }

    @Test
    public void theJacksCentreTheBoardsAndTheyBreakLoose() {
        LevelPlay level = LevelPlay.open(34);
        Array<Actor> mechanisms = level.field("mechanisms");
        level.host.frames(30);
        level.tap(level.<Region>field("regionUnclench"));
        level.tap(level.<Region>field("regionLift"));
        level.assertDoorShut();
        // Each mechanism needs its own jack and hold length (7, 12 and 3 frames) to bring its
        // board to the same place.
        hold(level, mechanisms.get(0), "jack2", 7);
        hold(level, mechanisms.get(1), "jack1", 12);
        hold(level, mechanisms.get(2), "jack2", 3);
        // Every board must end within 4.9 of x 92.
        for (Actor mechanism : mechanisms) assertEquals(92f, boardX(mechanism), 4.9f);
        // The same two taps made before the jacks were held left the door shut, so they work only
        // after the boards are placed, with 40 frames between them here.
        level.tap(level.<Region>field("regionUnclench"));
        level.host.frames(40);
        level.tap(level.<Region>field("regionLift"));
        level.takeLockAndGoNext();
    }
}

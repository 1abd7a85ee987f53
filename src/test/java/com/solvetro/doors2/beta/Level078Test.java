/*
 * Moves the ball in steps of 40 through a maze. Taps at x 419 choose a colour, and the final
 * position is checked.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level078Test {

    @Test
    public void theBallRollsThroughTheColouredMazesToTheCorner() {
        LevelPlay level = LevelPlay.open(78);
        level.host.frames(30);
        Sprite ball = level.sprite("ball.png");
        level.drag(ball, 0, 40);
        // After a +40 drag in y the ball is still at y 0, and the door must still be shut.
        assertEquals(0, ball.getY(), 0);
        level.assertDoorShut();
        // split("") gives one-letter strings: r, g and b tap at y 413, 312 and 215; R and L drag
        // ±40 in x; U falls to the default, +40 in y.
        for (String move : "RRgRRrUUbLLrUUgRR".split("")) {
            switch (move) {
                case "r": level.tap(419, 413); break;
                case "g": level.tap(419, 312); break;
                case "b": level.tap(419, 215); break;
                case "R": level.drag(ball, 40, 0); break;
                case "L": level.drag(ball, -40, 0); break;
                default: level.drag(ball, 0, 40);
            }
        }
        // The 17 steps must end exactly at (184, 240).
        assertEquals(184, ball.getX(), 0);
        assertEquals(240, ball.getY(), 0);
        level.takeLockAndGoNext();
    }
}

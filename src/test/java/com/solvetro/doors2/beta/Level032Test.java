/*
 * Plays level 32 by putting a finger on the rings and lifting it, one frame at a time, until each
 * of the three circle sprites lies level. The outer ring is stopped first, then the middle one,
 * and then the inner one, which goes on turning after release. For each ring, the loop waits until
 * the level's time field is low enough that the ring no longer turns. hold keeps the finger's
 * state across calls, and level decides whether a rotation, optionally pushed ahead, is level. The
 * first tap at (245, 50) must leave the door shut.
 */
package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level032Test {

    /**
     * Whether the finger is down at present. It starts false, so the first hold(true) sends
     * ACTION_DOWN.
     */
    private static boolean held;

    @Test
    public void theLaserPassesTheLevelRings() {
        LevelPlay level = LevelPlay.open(32);
        level.tap(245, 50);
        level.assertDoorShut();
        Sprite ring1 = level.sprite("circle1.png"), ring2 = level.sprite("circle2.png"), ring3 = level.sprite("circle3.png");
        // The outer ring turns only while the spin is above 10, the middle one above 5, the inner one always.
        while (!(level(ring3, 0) && time(level) < 10)) hold(level, !level(ring3, 0) && time(level) < 10.3f);
        while (!(level(ring2, 0) && time(level) < 5)) hold(level, !level(ring2, 0) && time(level) < 5.3f);
        // The inner ring goes on turning by about t*t/1.25 degrees after the finger is lifted.
        while (!(level(ring1, 0) && time(level) <= 0)) {
            // time is read again every frame. This loop ends only when the inner ring is level and
            // time has fallen to 0 or below.
            float t = time(level);
            // The finger stays down while t is under 4.5 and the ring, pushed ahead by its coming
            // coast, is not yet level. For example, at t = 2 the coast is 4 / 1.25 = 3.2 degrees.
            hold(level, t < 4.5f && !level(ring1, t * t / 1.25f));
        }
        level.tap(245, 50);
        level.takeLockAndGoNext();
    }

    private static float time(LevelPlay level) {
        return level.<Float>field("time");
    }

    /** Puts the finger on the rings or lifts it, then lets a frame pass. */
    private static void hold(LevelPlay level, boolean down) {
        // Only a change of finger state sends a touch at (235, 524); otherwise a plain frame
        // passes. Either way, each call moves the level on.
        if (down != held) {
            level.host.touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 235, 524);
            held = down;
        } else {
            level.host.frame();
        }
    }

    /** Whether the ring, turned on by that many degrees more, lies level (well inside the window when ahead > 0). */
    private static boolean level(Sprite ring, float ahead) {
        // ahead is added with the sign of the rotation, so it pushes the ring further the way it
        // has turned. % keeps the sign, and abs folds the result. For example, rotation -5 with
        // ahead 10 gives |(-5 - 10) % 360| = 15.
        float angle = Math.abs((ring.getRotation() + (ring.getRotation() < 0 ? -ahead : ahead)) % 360);
        // With a coast predicted, the windows around 0 and 180 degrees are narrower (under 13, 175
        // to 185, over 357) than the plain check below, which leaves room for error in the
        // predicted coast.
        if (ahead > 0) return angle < 13 || (angle > 175 && angle < 185) || angle > 357;
        return angle < 20 || (angle > 170 && angle < 190) || angle > 350;
    }
}

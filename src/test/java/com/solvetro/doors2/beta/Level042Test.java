/*
 * Plays level 42 with raw touch events on the gem, in three parts. First it drags the gem straight
 * into a beam: the test checks that the gem is thrown back to y 180, that one error sound plays,
 * and that it rests at 175 after release. Next it lets go on the frame isKill turns true and
 * checks that the gem only goes back. Last it waits for both lasers to reach fixed angles and
 * drags the gem along WAY, one frame per move, to the left button. touch adds 200 to every y, so
 * all points here are in level coordinates.
 */
package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.IntArray;
import com.solvetro.doors2.beta.managers.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level042Test {

    /** The gem's way through the sweeping beams: frame after the grab, then the gem's x and y there. */
    private static final int[] WAY = {0, 407, 175, 23, 224, 197, 26, 200, 213, 27, 196, 221, 28, 196, 229,
            36, 248, 293, 43, 192, 349, 45, 176, 353, 47, 160, 365, 48, 152, 373, 57, 92, 445, 59, 76, 441,
            63, 44, 409};

    @Test
    public void theGemIsCarriedPastTheBeamsToTheLeftButton() {
        LevelPlay level = LevelPlay.open(42);
        Actor gem = level.field("sprdDiamond");
        // Straight up into the right gun's beam: the gem is thrown back and settles by the right button.
        touch(level, MotionEvent.ACTION_DOWN, 427, 183);
        // Twenty moves of 10 px each take the finger from y 183 to 383, one frame per move.
        for (int i = 1; i <= 20; i++) touch(level, MotionEvent.ACTION_MOVE, 427, 183 + 10 * i);
        level.host.frames(30);
        assertEquals(180, gem.getY(), 0.01);
        // streamIds is read from the loaded error2 sound through Play.field. A size of 1 means the
        // beam hit played the sound once.
        IntArray errors = Play.field(ResourcesManager.getInstance().get("sfx/levels/error2.ogg"), "streamIds");
        assertEquals(1, errors.size);
        touch(level, MotionEvent.ACTION_UP, 427, 383);
        level.assertDoorShut();
        assertEquals(175, gem.getY(), 0.01);
        // Let go the moment a beam hits it, the gem only goes back.
        touch(level, MotionEvent.ACTION_DOWN, 427, 183);
        // The finger moves 10 px per frame until isKill is true, so the release below falls on the
        // frame of the hit.
        for (int i = 1; !level.<Boolean>field("isKill"); i++) touch(level, MotionEvent.ACTION_MOVE, 427, 183 + 10 * i);
        touch(level, MotionEvent.ACTION_UP, 427, 383);
        // A single action on the gem at release is its way back; nothing else has been queued.
        assertEquals(1, gem.getActions().size);
        level.host.frames(30);
        assertEquals(180, gem.getY(), 0.01);
        // As after the first attempt, a tap on the gem and 30 frames take it from y 180 to 175.
        touch(level, MotionEvent.ACTION_DOWN, 427, 190);
        touch(level, MotionEvent.ACTION_UP, 427, 190);
        level.host.frames(30);
        assertEquals(175, gem.getY(), 0.01);
        // Waits for the beams to reach the angles the way was found for (5.9 s after the level began).
        Actor left = level.field("laser1"), right = level.field("laser3");
        // The left laser must reach -55.96 and the right one 70.7996, each within 0.05, with 1500
        // as the limit.
        level.host.runUntil("the beams' angles", () -> Math.abs(left.getRotation() + 55.96f) < 0.05f
                && Math.abs(right.getRotation() - 70.7996f) < 0.05f, 1500);
        touch(level, MotionEvent.ACTION_DOWN, 427, 190);
        // WAY holds triples (frame, x, y). Each pass of w covers the segment from the triple at w
        // - 3 to the one at w, with one move per frame.
        for (int w = 3; w < WAY.length; w += 3) {
            for (int f = WAY[w - 3] + 1; f <= WAY[w]; f++) {
                // part runs from just above 0 to exactly 1. For example, on the first segment
                // (frames 0 to 23), frame 1 gives 1/23 and frame 23 gives 1, which lands on the
                // next point.
                float part = (f - WAY[w - 3]) / (float) (WAY[w] - WAY[w - 3]);
                // The offsets 20 and 15 turn a gem position into the touch point: the first point
                // (407, 175) is touched at (427, 190), where the finger went down.
                touch(level, MotionEvent.ACTION_MOVE, 20 + WAY[w - 2] + (WAY[w + 1] - WAY[w - 2]) * part,
                        15 + WAY[w - 1] + (WAY[w + 2] - WAY[w - 1]) * part);
            }
        }
        // Released at the last point of WAY, (44, 409), plus the same offsets.
        touch(level, MotionEvent.ACTION_UP, 64, 424);
        level.takeLockAndGoNext();
    }

    /** One touch of the finger at a point of the level, then a frame. */
    private static void touch(LevelPlay level, int action, float x, float y) {
        // Adds 200 to y, which turns a level point into a host coordinate.
        level.host.touch(action, x, y + 200);
    }
}

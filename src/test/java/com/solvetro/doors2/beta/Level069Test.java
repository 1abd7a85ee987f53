/*
 * Takes ball1, the rope and the hook into slots 0 to 2. Slot 0 is used twice on the socket, then
 * ball2 gets slot 1 and ball3 gets slot 2. The ball4 that appears is pushed along a path, and the
 * key it frees opens the entry. path turns a list of world points into a single touch made of raw
 * events.
 */
package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level069Test {

    @Test
    public void theHookedBallDroppedInTheHoleGivesTheKey() {
        LevelPlay level = LevelPlay.open(69);
        for (String item : new String[]{"ball1.png", "rope.png", "hook.png"}) {
            level.tap(level.sprite(item));
            level.host.frames(60);
        }
        Region socket = level.field("region");
        level.select(0);
        level.tap(socket);
        level.tap(socket);
        // 70 frames let the socket animation finish before the balls are used.
        level.host.frames(70);
        level.select(1);
        level.tap(level.sprite("ball2.png"));
        level.select(2);
        level.tap(level.sprite("ball3.png"));
        level.host.frames(30);
        // The path starts at ball4's centre, so the first touch lands on the ball.
        Vector2 ball = GameHost.centre(level.sprite("ball4.png"));
        // Left above the floor, then straight down into the hole.
        path(level, ball.x, ball.y, ball.x - 202, ball.y, ball.x - 202, ball.y - 255);
        level.host.frames(30);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Entry>field("entry"));
        level.takeLockAndGoNext();
    }

    /** One touch through the world points (x, y, x, y...), ten moves per leg. */
    private static void path(LevelPlay level, float... points) {
        level.host.touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
        // leg is the index of each segment's end x: with six values it takes 2 and then 4,
        // covering point 0 to point 1 and point 1 to point 2.
        for (int leg = 2; leg < points.length; leg += 2) {
            for (int i = 1; i <= 10; i++) {
                // Interpolates in tenths, and i = 10 lands exactly on the end, so each leg starts
                // where the last one stopped; for the leg from x to x - 202, step 5 gives x - 101.
                level.host.touch(MotionEvent.ACTION_MOVE, points[leg - 2] + (points[leg] - points[leg - 2]) * i / 10,
                        points[leg - 1] + (points[leg + 1] - points[leg - 1]) * i / 10);
            }
        }
        // Lifts at the final point; points needs an even length of at least 2, or the indexing
        // throws.
        level.host.touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }
}

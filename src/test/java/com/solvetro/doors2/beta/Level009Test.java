/*
 * Level 9: two fingers held on both hand-print regions for 480 frames open the door. The touches
 * are sent as raw Android MotionEvents. The first finger goes down on the left print and a second
 * pointer on the right one; they are released in the reverse order.
 */
package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.host.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level009Test {

    @Test
    public void holdingBothHandPrintsTurnsTheArrowAndOpensTheDoor() {
        LevelPlay level = LevelPlay.open(9);
        Vector2 left = GameHost.centre(level.<Region>field("region1"));
        Vector2 right = GameHost.centre(level.<Region>field("region2"));
        level.host.touch(MotionEvent.ACTION_DOWN, left.x, left.y);
        // Pointer index 1 is packed into the action bits through ACTION_POINTER_INDEX_SHIFT, and
        // the coordinates of both pointers are passed.
        level.host.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left.x, left.y, right.x, right.y);
        level.host.frames(480);
        level.host.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left.x, left.y, right.x, right.y);
        level.host.touch(MotionEvent.ACTION_UP, left.x, left.y);
        level.takeLockAndGoNext();
    }
}

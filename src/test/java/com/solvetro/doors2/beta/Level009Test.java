package com.solvetro.doors2.beta;

import android.os.SystemClock;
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
        long down = SystemClock.uptimeMillis();
        touch(level.host, down, MotionEvent.ACTION_DOWN, left);
        touch(level.host, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left, right);
        level.host.frames(480);
        touch(level.host, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), left, right);
        touch(level.host, down, MotionEvent.ACTION_UP, left);
        level.takeLockAndGoNext();
    }

    /** A touch event with one pointer per point, as a device sends for several fingers. */
    private static void touch(GameHost host, long downTime, int action, Vector2... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i].x;
            coords[i].y = GameHost.HEIGHT - points[i].y;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, points.length,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        host.graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        host.frame();
    }
}

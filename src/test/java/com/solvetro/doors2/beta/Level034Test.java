package com.solvetro.doors2.beta;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level034Test {

    @Test
    public void theJacksCentreTheBoardsThatThenFall() {
        LevelPlay level = LevelPlay.open(34);
        level.tap(63, 330);
        level.host.frames(30);
        level.tap(410, 330);
        level.assertDoorShut();
        Actor arrow = level.field("arrow");
        for (Group mechanism : level.<Array<Group>>field("mechanisms")) {
            Actor board = Play.field(mechanism, "board");
            while (Math.abs(board.getX() - 92) >= 4) {
                float needed = 92 - board.getX();
                Vector2 jack = GameHost.centre(Play.field(mechanism, needed > 0 ? "jack1" : "jack2"));
                touch(level, MotionEvent.ACTION_DOWN, jack);
                // The gauge turns from 75 degrees by 1.5 degrees per unit of power.
                while ((75 - arrow.getRotation()) / 1.5f < Math.abs(needed) - 3) level.host.frame();
                touch(level, MotionEvent.ACTION_UP, jack);
                level.host.frames(30);
            }
        }
        level.tap(63, 330);
        level.host.frames(40);
        level.tap(410, 330);
        level.takeLockAndGoNext();
    }

    private static void touch(LevelPlay level, int action, Vector2 at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.x, GameHost.HEIGHT - at.y, 0);
        level.host.graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        level.host.frame();
    }
}

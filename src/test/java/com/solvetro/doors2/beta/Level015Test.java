package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level015Test {

    @Test
    public void theDoorsSwipedInOrderOpenTheEntry() {
        LevelPlay level = LevelPlay.open(15);
        Actor[] doors = {level.field("door1"), level.field("door2")};
        // A short drag moves the top copy with the finger, and it goes back when let go.
        Group door = (Group) doors[0];
        Vector2 centre = GameHost.centre(door);
        level.host.touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        level.host.touch(MotionEvent.ACTION_MOVE, centre.x - 20, centre.y);
        level.host.touch(MotionEvent.ACTION_MOVE, centre.x - 40, centre.y);
        assertEquals(-20, door.getChildren().peek().getX(), 0.01);
        level.host.touch(MotionEvent.ACTION_UP, centre.x - 40, centre.y);
        level.host.frames(30);
        assertEquals(0, door.getChildren().peek().getX(), 0.01);
        swipe(level, doors, "0L 1R 0U");
        level.assertDoorShut();
        swipe(level, doors, "0L 1L 0D 0R 1D 0U 1D 1R");
        level.takeLockAndGoNext();
    }

    /** Swipes each door (0 left, 1 right) the given way (L, R, U, D) and lets the swiped copy land. */
    private static void swipe(LevelPlay level, Actor[] doors, String moves) {
        for (String move : moves.split(" ")) {
            char way = move.charAt(1);
            float dx = way == 'L' ? -100 : way == 'R' ? 100 : 0, dy = way == 'D' ? -100 : way == 'U' ? 100 : 0;
            level.drag(doors[move.charAt(0) - '0'], dx, dy);
            level.host.frames(45);
        }
    }
}

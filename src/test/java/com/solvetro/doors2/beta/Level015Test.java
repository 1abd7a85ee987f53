/*
 * Level 15: the two doors are dragged 100 pixels at a time, following encoded moves. A short
 * sequence leaves the entry shut, and the eight-move sequence opens it.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level015Test {

    @Test
    public void theDoorsSwipedInOrderOpenTheEntry() {
        LevelPlay level = LevelPlay.open(15);
        Actor[] doors = {level.field("door1"), level.field("door2")};
        swipe(level, doors, "0L 1R 0U");
        level.assertDoorShut();
        swipe(level, doors, "0L 1L 0D 0R 1D 0U 1D 1R");
        level.takeLockAndGoNext();
    }

    /** Swipes each door (0 left, 1 right) the given way (L, R, U, D) and lets the swiped copy land. */
    private static void swipe(LevelPlay level, Actor[] doors, String moves) {
        for (String move : moves.split(" ")) {
            char way = move.charAt(1);
            // Each move is a door digit followed by a direction letter. For example, "1R" gives dx
            // 100 and dy 0 for door2, and "0D" gives dx 0 and dy -100 for door1.
            float dx = way == 'L' ? -100 : way == 'R' ? 100 : 0, dy = way == 'D' ? -100 : way == 'U' ? 100 : 0;
            // The digit character minus '0' gives the array index.
            level.drag(doors[move.charAt(0) - '0'], dx, dy);
            level.host.frames(45);
        }
    }
}

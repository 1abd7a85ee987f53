/*
 * Plays level 41, a puzzle of sliding tiles, by walking the gap along GAP_MOVES and tapping the
 * cell the gap moves into at each step, so that tile slides into the gap.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level041Test {

    /** The way the gap moves, one tile slid into it each time (Up, Down, Left, Right). */
    private static final String GAP_MOVES = "LUULURRDDLLDRRULULDDRUULURDLDDLUUURDDDLUUURDDLUURRRDLULDRRDDLLURDR";

    @Test
    public void theTilesSlidIntoOrderOpenTheDoor() {
        LevelPlay level = LevelPlay.open(41);
        // The gap starts at row 3, column 3. For example, a first 'L' moves it to column 2 and
        // taps x 118 + 120 + 30 = 268, y 127 + 0 + 30 = 157.
        int row = 3, column = 3;
        for (int i = 0; i < GAP_MOVES.length(); i++) {
            char move = GAP_MOVES.charAt(i);
            if (move == 'U') row--;
            if (move == 'D') row++;
            if (move == 'L') column--;
            if (move == 'R') column++;
            // The door is checked shut just before the last move, so it must not open until the
            // final tile is in place.
            if (i == GAP_MOVES.length() - 1) level.assertDoorShut();
            // The desk is at (118, 127) in 60 px cells, row 0 at the top.
            level.tap(118 + column * 60 + 30, 127 + (3 - row) * 60 + 30);
        }
        level.takeLockAndGoNext();
    }
}

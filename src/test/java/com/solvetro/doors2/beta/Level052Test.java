/*
 * Solves level 52 on a board of 4 columns by 5 rows. BOMBS marks the cells that must never be
 * opened, and openCell turns a cell index into a screen tap. The door is checked shut after two
 * cells, and the level is left once every cell without a bomb is open.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level052Test {

    /**
     * Indexed as [column][row]; true marks a cell the test never taps in the loop below.
     */
    private static final boolean[][] BOMBS = new boolean[4][5];

    static {
        // Each pair is {column, row}, so {1, 0} marks column 1, row 0.
        int[][] bombs = {{0, 3}, {1, 0}, {1, 2}, {1, 3}, {3, 0}, {3, 3}};
        for (int[] bomb : bombs) BOMBS[bomb[0]][bomb[1]] = true;
    }

    @Test
    public void openingEveryCellWithoutABombOpensTheDoor() {
        LevelPlay level = LevelPlay.open(52);
        openCell(level, 0, 0);
        // (1, 0) is in the bomb list, and the assertion below requires the door to stay shut after
        // it.
        openCell(level, 1, 0);
        level.host.frames(200);
        assertFalse(level.doorOpened());
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 5; j++) {
                // Taps the 14 cells without a bomb (20 cells minus 6 bombs), including (0, 0),
                // which was already tapped.
                if (!BOMBS[i][j]) openCell(level, i, j);
            }
        }
        level.takeLockAndGoNext();
    }

    /** Taps cell (column i, row j) of the 4x5 board of 60x60 cells at (119, 127). */
    private static void openCell(LevelPlay level, int i, int j) {
        // Adds half a cell to reach the centre: cell (2, 3) is tapped at x = 119 + 120 + 30 = 269
        // and y = 127 + 180 + 30 = 337.
        level.tap(119 + 60 * i + 30, 127 + 60 * j + 30);
        level.host.frames(5);
    }
}

package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level052Test {

    /** The board's bombs, as column and row from the bottom left. */
    private static final int[][] BOMBS = {{0, 3}, {1, 0}, {1, 2}, {1, 3}, {3, 0}, {3, 3}};

    @Test
    public void everyCellButTheBombsShowsTheDoor() {
        LevelPlay level = LevelPlay.open(52);
        openCell(level, 0, 0);
        openCell(level, 1, 0);
        level.host.frames(200);
        assertFalse(level.doorOpened());
        // The bomb went off and closed the board again.
        assertFalse(Play.field(cell(level, 0, 0), "isOpened"));
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 5; row++) {
                if (!isBomb(column, row)) openCell(level, column, row);
            }
        }
        level.takeLockAndGoNext();
    }

    private static boolean isBomb(int column, int row) {
        for (int[] bomb : BOMBS) {
            if (bomb[0] == column && bomb[1] == row) return true;
        }
        return false;
    }

    /** The board stands at (119, 127) in 60 px cells. */
    private static void openCell(LevelPlay level, int column, int row) {
        level.tap(119 + 60 * column + 30, 127 + 60 * row + 30);
        level.host.frames(10);
    }

    private static Object cell(LevelPlay level, int column, int row) {
        Object[][] cells = Play.field(Play.field(level.field("bomberMan"), "grid"), "cells");
        return cells[column][row];
    }
}

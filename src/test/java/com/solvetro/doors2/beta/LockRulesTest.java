/*
 * Seeds level states with no version key, launches, and checks the lock total recounted from them,
 * the opened-level counts per stage and the stage costs. It then opens level 3 to see the counts
 * rise, and spends locks on stage costs, checking that a failed spend changes neither the total
 * nor the saved lgmkey.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.StagesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockRulesTest {

    @Test
    public void locksAreEarnedByStageCountedAndSpentOnStages() {
        // Saved by an older version (so the launch recounts the locks): opened doors in every stage, level 3 only
        // available.
        Play.prefs().edit().putInt("lvl001", 3).putInt("lvl002", 3).putInt("lvl003", 2).putInt("lvl020", 3)
                .putInt("lvl021", 3).putInt("lvl040", 3).putInt("lvl041", 3).putInt("lvl061", 3)
                .putInt("lvl081", 3).putInt("lvl085", 3).commit();
        Play.launchToMenu();
        ProgressManager progress = ProgressManager.getInstance();

        // Each opened door pays its stage's number: 3x1 + 2x2 + 3 + 4 + 2x5.
        assertEquals(24, progress.getGameMoney());
        assertEquals(24, Play.prefs().getInt("lgmkey", 0));

        // Only 3 counts as opened, so lvl003 at 2 is left out of the nine: levels 1, 2 and 20,
        // then 21 and 40, then 41, 61, and 81 and 85.
        assertEquals(9, progress.getOpenedLevelsCount());
        int[] perStage = {3, 2, 1, 1, 2};
        for (int stage = 1; stage <= 5; stage++) {
            assertEquals(perStage[stage - 1], progress.getOpenedLevelsCountOnStage(stage));
            // Costs rise by 20 per stage: stage 1 costs 0, stage 2 costs 20, stage 3 costs 40.
            assertEquals((stage - 1) * 20, progress.getStageCost(stage));
            assertEquals((stage - 1) * 20, StagesManager.getInstance().getStage(stage).getCost());
        }
        progress.openLevel(3);
        progress.flush();
        progress.recountOpenedLevels();
        assertEquals(10, progress.getOpenedLevelsCount());
        assertEquals(4, progress.getOpenedLevelsCountOnStage(1));

        // 40 exceeds the 24 held, so this spend fails; 24 - 20 then leaves 4, and 5 is again too
        // much.
        assertFalse(progress.spendGameMoney(progress.getStageCost(3)));
        assertEquals(24, progress.getGameMoney());
        assertEquals(24, Play.prefs().getInt("lgmkey", 0));
        assertTrue(progress.spendGameMoney(progress.getStageCost(2)));
        assertEquals(4, progress.getGameMoney());
        assertEquals(4, Play.prefs().getInt("lgmkey", 0));
        assertFalse(progress.spendGameMoney(5));
        assertEquals(4, Play.prefs().getInt("lgmkey", 0));
    }
}

package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.StageScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level020Test {

    @Test
    public void theCodeOpensTheDoor() {
        LevelPlay level = LevelPlay.open(20);
        level.tap(78, 315);
        level.type("0422");
        takeLastLockOfStage(level);
    }

    /**
     * takeLockAndGoNext for the last level of a stage: level 21 is available by default, so nothing is saved for
     * it, and the arrow leads to the stage scene while stage 2 is still locked.
     */
    private static void takeLastLockOfStage(LevelPlay level) {
        level.assertDoorOpens();
        level.host.frames(30);
        level.tap(level.nextLevel());
        assertEquals(1, Play.prefs().getInt("lgmkey", 0));
        assertEquals(3, Play.prefs().getInt("lvl020", 0));
        assertEquals(State.AVAILABLE, ProgressManager.getInstance().getLevelState(21));
        level.host.frames(60);
        level.tap(level.nextLevel());
        assertEquals(21, Play.prefs().getInt("continueLevelId", 0));
        level.host.waitForScene(StageScene.class);
        assertTrue(SceneManager.getInstance().getActiveScene() instanceof StageScene);
    }
}

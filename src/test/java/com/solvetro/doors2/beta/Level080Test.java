package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.scenes.StageScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level080Test {

    @Test
    public void theCoalThroughTheOpenDoorPowersTheButton() {
        LevelPlay level = LevelPlay.open(80);
        level.tap(level.sprite("button.png"));
        level.assertDoorShut();
        level.tap(level.sprite("shovel.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("coal.png"));
        level.host.frames(20);
        level.tap(level.sprite("door_close.png"));
        level.drag(level.sprite("coal.png"), 260, 0);
        level.tap(level.sprite("button.png"));
        takeLockAndGoToStage(level);
    }

    /**
     * As LevelPlay.takeLockAndGoNext, for the last level of a stage: level 81 is available by default
     * (nothing is saved for it), and with stage 5 still closed the arrow leads to the stage scene.
     */
    private static void takeLockAndGoToStage(LevelPlay level) {
        level.assertDoorOpens();
        level.host.frames(30);
        int locks = ProgressManager.getInstance().getGameMoney();
        level.host.tap(level.nextLevel());
        assertEquals(locks + 4, Play.prefs().getInt("lgmkey", 0));
        assertEquals(3, Play.prefs().getInt(LevelPlay.levelKey(80), 0));
        assertEquals(State.AVAILABLE, ProgressManager.getInstance().getLevelState(81));
        level.host.frames(60);
        level.host.tap(level.nextLevel());
        assertEquals(81, Play.prefs().getInt("continueLevelId", 0));
        level.host.waitForScene(StageScene.class);
    }
}

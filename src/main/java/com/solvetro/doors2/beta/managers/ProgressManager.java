/*
 * Keeps the player's progress: in-game money, the state of each level, and whether each stage is
 * unlocked, all stored through PreferencesManager. Level states only move upward through
 * setLevelState, and opening a level makes the next one available. Money changes are saved and
 * flushed at once and show a pickup animation on the current screen, while level state and
 * continue-level writes wait for a flush call. In debug builds every level in range reports as
 * opened, and the opened count comes from Config.
 */
package com.solvetro.doors2.beta.managers;

import com.jalrilor.Achievement;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.scenes.StageScene;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ProgressManager {

    private static ProgressManager instance;
    private PreferencesManager prefManager;

    /**
     * -1 means not yet counted. The value is filled on the first getOpenedLevelsCount and changes
     * only when recountOpenedLevels runs.
     */
    private int openedLevelsCount;
    private final String gameMoneyKey = "lgmkey";
    private int gameMoneyAmount;
    /**
     * Price step between stages: stage 1 costs 0, stage 2 costs 20 and stage 3 costs 40.
     */
    private final int stageCost = 20;

    public ProgressManager() {
        prefManager = PreferencesManager.getInstance();
        openedLevelsCount = -1;
        gameMoneyAmount = prefManager.getInteger(gameMoneyKey, 0);
    }

    public static ProgressManager getInstance() {
        if (instance == null) {
            instance = new ProgressManager();
        }
        return instance;
    }


    public int getGameMoney() {
        return gameMoneyAmount;
    }

    public void addGameMoney(int count) {
        gameMoneyAmount += count;
        prefManager.putInteger(gameMoneyKey, gameMoneyAmount);
        flush();
        // Needs an active screen with an interface; the animation appears at the fixed point 200,
        // 400.
        Game.getInstance().getScreen().getInterface().addPickupLockAnimation(count, 200f, 400f);
    }

    public boolean spendGameMoney(int count) {
        // The balance never goes below zero: with 30, spending 20 leaves 10 and returns true,
        // while spending 40 returns false and changes nothing.
        if (gameMoneyAmount >= count) {
            gameMoneyAmount -= count;
            prefManager.putInteger(gameMoneyKey, gameMoneyAmount);
            flush();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the balance from zero, with each opened level paying its stage number. With ten
     * levels per stage, level 3 adds 1 and level 14 adds 2. Unlocked achievements then apply their
     * own rewards. Each level's payment goes through addGameMoney, which flushes and plays the
     * animation every time.
     */
    public void recountGameMoney() {
        gameMoneyAmount = 0;
        for (int i = 1; i <= Config.LEVEL_COUNT; i++) {
            if (getLevelState(i) == State.OPENED) {
                addGameMoney((i - 1) / Config.STAGE_LEVELS_COUNT + 1);
            }
        }
        Collection<Achievement> achList = GameService.getInstance().getAS().getAchievements().values();
        for (Achievement a : achList) {
          if (a.isUnlocked()){
          a.reward();
          }
        }
        LogManager.getInstance().log("gameMoney", gameMoneyAmount);
    }


    public int getOpenedLevelsCountOnStage(int stageId) {
        int count = 0;
        // Stage s covers levels (s - 1) * STAGE_LEVELS_COUNT + 1 through s * STAGE_LEVELS_COUNT,
        // for example 11 to 20 for stage 2 with ten levels per stage.
        for (int i = 1 + (stageId - 1) * Config.STAGE_LEVELS_COUNT; i <= stageId * Config.STAGE_LEVELS_COUNT; i++) {
            if (getLevelState(i) == State.OPENED) {
                count++;
            }
        }
        return count;
    }

    public int getOpenedLevelsCount() {
        if (openedLevelsCount < 0) {
            recountOpenedLevels();
        }
        return openedLevelsCount;
    }

    public void recountOpenedLevels() {
        if (Config.DEBUG) {
            openedLevelsCount = Config.DEBUG_OPENED_LEVELS_COUNT;
            if (openedLevelsCount <= 0) {
                openedLevelsCount = Config.DEBUG_OPENED_LEVELS_COUNT;
            }
        } else {
            openedLevelsCount = 0;
            Set<? extends Map.Entry<String, ?>> entries = prefManager.getPrefMap().entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                // Counts every key that begins with "lvl"; each such value must parse as an
                // integer, or Integer.valueOf throws.
                if (entry.getKey().startsWith(PreferencesManager.LEVEL_KEY)) {
                    String val = entry.getValue().toString();
                    int stateInt = Integer.valueOf(val);
                    if (stateInt == State.OPENED.getInt()) {
                        openedLevelsCount++;
                    }
                }
            }
        }
    }

    public boolean isStageOpened(int stageId) {
        State state;
        // Stage 1 is always open; any other stage uses the state for 0 until setOpenedStage stores
        // OPENED.
        if (stageId == 1) {
            state = State.OPENED;
        } else {
            int stateInt = PreferencesManager.getInstance().getInteger(PreferencesManager.STAGE_KEY + stageId, 0);
            state = State.getState(stateInt);
        }
        return state == State.OPENED;
    }

    public void setOpenedStage(int stageId){
        int stateInt = State.OPENED.getInt();
        PreferencesManager.getInstance().putInteger(PreferencesManager.STAGE_KEY + stageId, stateInt);
        flush();
    }

    public State getLevelState(int id) {
        State state;
        if (id <= Config.LEVEL_COUNT) {
            if (Config.DEBUG) {
                state = State.OPENED;
            } else {
                State defState = State.CLOSED;
                // When nothing is stored, the first level of each stage (ids 1, 11 and 21 with ten
                // levels per stage) starts AVAILABLE and the rest start CLOSED.
                if (id % Config.STAGE_LEVELS_COUNT == 1) {
                    defState = State.AVAILABLE;
                }
                StringBuilder lvlName = new StringBuilder(PreferencesManager.LEVEL_KEY + FeatureManager.getInstance().getLevelNumber(id));
                int stateInt = prefManager.getInteger(lvlName.toString(), defState.getInt());
                state = State.getState(stateInt);
            }
        } else {
            // Ids beyond LEVEL_COUNT report MISSING.
            state = State.MISSING;
        }
        return state;
    }

    public void setLevelState(int id, State state) {
        // Only a higher state value overwrites, so replaying a finished level cannot lower it and
        // skipLevel never undoes an OPENED level.
        if (state.getInt() > getLevelState(id).getInt()) {
            StringBuilder lvlName = new StringBuilder(PreferencesManager.LEVEL_KEY + FeatureManager.getInstance().getLevelNumber(id));
            prefManager.putInteger(lvlName.toString(), state.getInt());
        }
    }

    public int getStageCost(int id) {
        return (id - 1) * stageCost;
    }

    public void openLevel(int id) {
        setLevelState(id, State.OPENED);
        setLevelState(id + 1, State.AVAILABLE);
    }

    public void skipLevel(int id) {
        setLevelState(id, State.AVAILABLE);
        setLevelState(id + 1, State.AVAILABLE);
    }

    public Class getNextLevel(int id) {
        Class levelClass;
        // Falls back to the stage scene when the id is past the last level or its stage is still
        // locked.
        if (id <= Config.LEVEL_COUNT && isStageOpened(getStageId(id))) {
            levelClass = LevelManager.getInstance().getLevelClass(id);
        } else {
            levelClass = StageScene.class;
        }
        return levelClass;
    }

    public int getStageId(int id) {
        // With ten levels per stage, id 10 gives stage 1 and id 11 gives stage 2.
        return (id - 1) / Config.STAGE_LEVELS_COUNT + 1;
    }

    public int getContinueLevelId() {
        return prefManager.getInteger("continueLevelId", 1);
    }

    public void setContinueLevelId(int id) {
        // Not flushed here; the value is written to storage on the next flush.
        prefManager.putInteger("continueLevelId", id);
    }

    public void flush() {
        prefManager.flush();
    }
}

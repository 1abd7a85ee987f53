/*
 * Builds the table of progress achievements, with one Achievement per AchievementKey, each paired
 * with a condition and a reward. Every condition asks ProgressManager for the opened levels count
 * at the moment it is called and compares it with a fixed threshold. Every reward adds game money
 * through the same singleton. The map holds no progress of its own, so when a condition is checked
 * and when a reward runs is left to the code that reads the entries.
 */
package com.solvetro.doors2.beta.entities.achievements;

import com.jalrilor.Achievement;
import com.jalrilor.AchievementKey;
import com.solvetro.doors2.beta.managers.ProgressManager;

import java.util.EnumMap;
import java.util.concurrent.Callable;

/**
 * EnumMap keyed by AchievementKey, so iteration follows the enum's declaration order, not the
 * order of the put calls below.
 */
public class AchievementsMap extends EnumMap<AchievementKey, Achievement> {

    /**
     * Fills twelve entries. Thresholds are 1, 5, 10, 20, 30, 40, 50, 60, 70, 80, 90 and 100 opened
     * levels. Rewards are 1 unit of game money for each metal and bronze medal, 2, 2 and 3 for
     * silver, and 3, 4 and 4 for gold.
     */
    public AchievementsMap() {
        // EnumMap needs the key class to size its backing array and to type-check keys; a key of
        // another type makes put throw.
        super(AchievementKey.class);
        // Each entry repeats its key inside the Achievement and passes false as the second
        // argument. Only the threshold and the reward amount differ between entries.
        put(AchievementKey.MEDAL_METAL_1, new Achievement(
                AchievementKey.MEDAL_METAL_1, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // The count is read when the condition is called, not when the map is
                        // built, so the same condition can return false now and true later. The
                        // test is inclusive: with 5 opened levels this condition and
                        // MEDAL_METAL_2's both hold, but MEDAL_METAL_3's does not.
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 1;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                // The reward only adds money and does not test the condition, so each run adds the
                // amount again.
                ProgressManager.getInstance().addGameMoney(1);
            }
        }));
        put(AchievementKey.MEDAL_METAL_2, new Achievement(
                AchievementKey.MEDAL_METAL_2, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 5;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(1);
            }
        }));
        put(AchievementKey.MEDAL_METAL_3, new Achievement(
                AchievementKey.MEDAL_METAL_3, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 10;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(1);
            }
        }));

        put(AchievementKey.MEDAL_BRONZE_1, new Achievement(
                AchievementKey.MEDAL_BRONZE_1, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 20;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(1);
            }
        }));
        put(AchievementKey.MEDAL_BRONZE_2, new Achievement(
                AchievementKey.MEDAL_BRONZE_2, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 30;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(1);
            }
        }));
        put(AchievementKey.MEDAL_BRONZE_3, new Achievement(
                AchievementKey.MEDAL_BRONZE_3, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 40;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(1);
            }
        }));


        // From the silver tier the reward grows, starting at 2 for the first two silver medals.
        put(AchievementKey.MEDAL_SILVER_1, new Achievement(
                AchievementKey.MEDAL_SILVER_1, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 50;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(2);
            }
        }));
        put(AchievementKey.MEDAL_SILVER_2, new Achievement(
                AchievementKey.MEDAL_SILVER_2, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 60;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(2);
            }
        }));
        put(AchievementKey.MEDAL_SILVER_3, new Achievement(
                AchievementKey.MEDAL_SILVER_3, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 70;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                // MEDAL_SILVER_3 pays 3, the same amount as MEDAL_GOLD_1.
                ProgressManager.getInstance().addGameMoney(3);
            }
        }));

        put(AchievementKey.MEDAL_GOLD_1, new Achievement(
                AchievementKey.MEDAL_GOLD_1, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 80;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(3);
            }
        }));
        put(AchievementKey.MEDAL_GOLD_2, new Achievement(
                AchievementKey.MEDAL_GOLD_2, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 90;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                // The last two gold medals pay 4 each, the highest reward in the map.
                ProgressManager.getInstance().addGameMoney(4);
            }
        }));
        put(AchievementKey.MEDAL_GOLD_3, new Achievement(
                AchievementKey.MEDAL_GOLD_3, false,
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // 100 opened levels is the highest threshold; no entry checks a larger
                        // count.
                        return ProgressManager.getInstance().getOpenedLevelsCount() >= 100;
                    }
                }, new Runnable() {
            @Override
            public void run() {
                ProgressManager.getInstance().addGameMoney(4);
            }
        }));
    }
}

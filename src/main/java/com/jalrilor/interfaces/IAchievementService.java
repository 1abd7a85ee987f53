/*
 * Holds the enum-keyed achievement table and the unlock loop shared by every achievement service;
 * subclasses supply showing, unlock notification, incremental progress and state refresh.
 * setAchievements must be called before checkAchievements, which reads the map without a null
 * check.
 */
package com.jalrilor.interfaces;

import com.jalrilor.Achievement;
import com.jalrilor.AchievementKey;

import java.util.EnumMap;
import java.util.Map;

public abstract class IAchievementService {

    protected EnumMap<AchievementKey, Achievement> achievements;

    public final void setAchievements(EnumMap<AchievementKey, Achievement> achievements) {
        this.achievements = achievements;
    }

    public final EnumMap<AchievementKey, Achievement> getAchievements() {
        return achievements;
    }

    abstract public void showAchievements();
    abstract public void onUnlockAchievement(AchievementKey key);
    public abstract void increaseAchievement(AchievementKey key, int delt);
    public abstract void updAchievementsState();

    public final void checkAchievements() {
        for (Map.Entry<AchievementKey, Achievement> entry : achievements.entrySet()) {
            Achievement achievement = entry.getValue();
            if (achievement.check()) {
                // Marking unlocked comes first because Achievement.reward() does nothing until the
                // flag is set.
                achievement.setUnlockedState();
                onUnlockAchievement(entry.getKey());
                achievement.reward();
            }
        }
    }
}

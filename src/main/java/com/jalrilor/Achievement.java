/*
 * Models one achievement as a key, a requirement callback and a reward. Plain achievements report
 * an unlock through check(); increasing ones instead forward a progress delta to the game
 * service's achievement service through checkToIncrease(). The unlocked flag is only set from
 * outside, and the reward runs only after that.
 */
package com.jalrilor;

import java.util.concurrent.Callable;

public class Achievement {

    private AchievementKey key;
    private boolean isIncreasing;
    private Callable<Boolean> requirement;
    private Runnable reward;

    private boolean isUnlocked;

    public Achievement(AchievementKey key, boolean isIncreasing, Callable<Boolean> requirement, Runnable reward) {
        this.key = key;
        this.isIncreasing = isIncreasing;
        this.requirement = requirement;
        this.reward = reward;
    }

    // Returns true if achievement unlocks this time
    public boolean check() {
        // Increasing achievements always answer false here, so an unlock loop that relies on
        // check() never unlocks them.
        return (isIncreasing) ? false : checkRequirement();
    }

    public boolean checkToIncrease(int delt) {
        if (!isIncreasing) return false;

        boolean canBeUnlocked = checkRequirement();
        if (canBeUnlocked) {
            GameService.getInstance().getAS().increaseAchievement(key, delt);
        }
        return canBeUnlocked;
    }

    /**
     * A null requirement counts as met and a throwing requirement counts as unmet; once unlocked,
     * the answer is always false.
     */
    private boolean checkRequirement() {
        boolean canBeUnlocked = false;
        if (!isUnlocked && requirement != null) {
            try {
                canBeUnlocked = requirement.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!isUnlocked) canBeUnlocked = true;
        return canBeUnlocked;
    }

    public void reward() {
        if (isUnlocked && reward != null) reward.run();
    }

    public AchievementKey getKey() {
        return key;
    }

    public void setUnlockedState() {
        isUnlocked = true;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }
}

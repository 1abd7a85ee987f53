/*
 * Holds the main, achievement and leaderboard services behind setters and lazy getters. A getter
 * that finds its field unset stores and returns an anonymous implementation whose methods do
 * nothing, so callers get a usable object even when no platform service was registered. The stored
 * default stays until a setter replaces it, and setting null brings back a fresh no-op on the next
 * get.
 */
package com.jalrilor.interfaces;

import com.jalrilor.AchievementKey;
import com.jalrilor.LeaderboardKey;

public abstract class IGameService {

    protected IMainService mainService;
    protected IAchievementService achievementService;
    protected ILeaderboardService leaderboardService;

    public void setMS(IMainService mainService) {
        this.mainService = mainService;
    }

    public void setAS(IAchievementService achievementService) {
        this.achievementService = achievementService;
    }

    public void setLS(ILeaderboardService leaderboardService) {
        this.leaderboardService = leaderboardService;
    }

    public IMainService getMS() {

        if (mainService == null) {
            mainService = new IMainService() {
                @Override
                public void onStop() {
                }

                @Override
                public void signIn() {
                }

                @Override
                public void signOut() {
                }

                @Override
                public boolean isSignedIn() {
                    // The fallback always reports not signed in.
                    return false;
                }

                @Override
                public void log(String log) {
                }
            };
        }

        return mainService;
    }

    public IAchievementService getAS() {

        if (achievementService == null) {
            // The fallback still inherits the achievements map and checkAchievements(), so
            // setAchievements and the unlock loop work with no platform service attached; unlocks
            // are simply not reported anywhere.
            achievementService = new IAchievementService() {
                @Override
                public void onUnlockAchievement(AchievementKey key) {
                }

                @Override
                public void increaseAchievement(AchievementKey key, int delt) {
                }

                @Override
                public void showAchievements() {
                }

                @Override
                public void updAchievementsState() {
                }
            };
        }

        return achievementService;
    }

    public ILeaderboardService getLS() {

        if (leaderboardService == null) {
            // Scores submitted to the fallback are discarded.
            leaderboardService = new ILeaderboardService() {
                @Override
                public void submitScore(LeaderboardKey key, int score) {
                }

                @Override
                public void showLeaderboard(LeaderboardKey key) {
                }

                @Override
                public void showAllLeaderboards() {
                }
            };
        }

        return leaderboardService;
    }
}

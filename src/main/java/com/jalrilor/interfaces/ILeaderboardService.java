/*
 * Leaderboard contract: submit a score to a keyed board, or show one or all boards.
 */
package com.jalrilor.interfaces;

import com.jalrilor.LeaderboardKey;

public interface ILeaderboardService {
    void submitScore(LeaderboardKey key, int score);
    void showLeaderboard(LeaderboardKey key);
    void showAllLeaderboards();
}

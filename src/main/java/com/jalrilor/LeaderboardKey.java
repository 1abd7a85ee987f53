/*
 * Single leaderboard key, passed to the leaderboard service's score and display calls.
 */
package com.jalrilor;

public enum LeaderboardKey {
    TOP_SURVIVORS
}

/*
 * Holds one lazily created GameService: getInstance builds it on the first call and returns that
 * same object on every later call.
 */
package com.jalrilor;

import com.jalrilor.interfaces.IGameService;

/**
 * The one game service of the application: holds the main, achievement and leaderboard services.
 */
public class GameService extends IGameService {

    private static GameService instance;

    private GameService() {
    }

    public static GameService getInstance() {
        if (instance == null) instance = new GameService();
        return instance;
    }
}

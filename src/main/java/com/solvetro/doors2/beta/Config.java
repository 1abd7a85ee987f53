/*
 * Compile-time settings for the game: build flags, store identifiers and links, screen size and
 * level counts.
 */
package com.solvetro.doors2.beta;

public class Config {

    /**
     * Unlike the other flags this one is not final, so it can be switched at run time;
     * LOGGING_RESOURCES keeps the build value.
     */
    public static boolean DEBUG = com.solvetro.doors2.beta.BuildConfig.DEBUG;

    public static final boolean GL20 = true;
    public static final boolean LOGGING_RESOURCES = com.solvetro.doors2.beta.BuildConfig.DEBUG;

    public static final String PACKAGE_NAME = "com.MysteriousDoor.ppling2336";
    /**
     * Both store links are built by appending PACKAGE_NAME, so changing it updates them.
     */
    public static final String URL_PLAY_MARKET_APP = "market://details?id=" + PACKAGE_NAME;
    public static final String URL_PLAY_MARKET_WEB = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
    public static final String URL_PLAY_MARKET_WEB_SHORTCUT = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
    public static final String DIRECT_TAP_ID = "";
    public static final String AD_MOB_KEY = "";
    public static final String EXCHANGER_ID = "";
    public static final String FACEBOOK_ID = "";
    public static final String FLURRY_AGENT_KEY = "";

    public static final String APP_TITLE = "Room Escape 3";

    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 800;

    public static final String TAG = "[RoomEscape3]";

    public static final int LEVEL_COUNT = 85;
    /**
     * A quarter of the 800-pixel screen height, 200.
     */
    public static final int LEVEL_PADDING_BOTTOM = SCREEN_HEIGHT / 4;

    public static final int STAGE_LEVELS_COUNT = 20;
    public static final int STAGES_COUNT = 5;

    /**
     * Equal to LEVEL_COUNT, 85; debug builds open this level directly.
     */
    public static final int DEBUG_LEVEL = LEVEL_COUNT;
    public static final int DEBUG_OPENED_LEVELS_COUNT = DEBUG_LEVEL;
}

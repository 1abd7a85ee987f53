/*
 * Wraps the app's single libGDX Preferences store so the other managers share one key space. Put
 * methods only change values in memory; nothing is written to storage until flush is called. The
 * store is opened when the instance is created, so getInstance must not be called before the
 * libGDX application is running.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

public class PreferencesManager {

    private static PreferencesManager instance;
    private Preferences preferences = Gdx.app.getPreferences("com.solvetro.doors2.beta");
    /**
     * Prefix for level state keys, followed by the three-digit level number, for example "lvl007".
     */
    public static final String LEVEL_KEY ="lvl";
    public static final String ACHIEVEMENT_KEY ="chv";
    /**
     * Prefix for stage state keys, followed by the stage id without padding.
     */
    public static final String STAGE_KEY ="isokey";

    private PreferencesManager() {
    }

    public static PreferencesManager getInstance() {
        if (instance == null) {
            instance = new PreferencesManager();
        }
        return instance;
    }

    public void rate() {
        putBoolean("isRated", true);
    }

    public boolean isRated() {
        return getBoolean("isRated", false);
    }

    public void flush() {
        preferences.flush();
    }

    public void putInteger(String code, int val) {
        preferences.putInteger(code, val);
    }

    public int getInteger(String code, int defValue) {
        return preferences.getInteger(code, defValue);
    }


    public void putFloat(String code, float val) {
        preferences.putFloat(code, val);
    }

    public float getFloat(String code, float defValue) {
        return preferences.getFloat(code, defValue);
    }


    public void putBoolean(String code, boolean val) {
        preferences.putBoolean(code, val);
    }

    public boolean getBoolean(String code, boolean defValue) {
        return preferences.getBoolean(code, defValue);
    }

    public void putString(String code, String val) {
        preferences.putString(code, val);
    }

    public String getString(String code, String defValue) {
        return preferences.getString(code, defValue);
    }

    /**
     * Returns every stored entry; ProgressManager scans it by key prefix.
     */
    public Map<String, ?> getPrefMap() {
        return preferences.get();
    }

    public Preferences getPreferences() {
        return preferences;
    }
}

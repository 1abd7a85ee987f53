/*
 * Vibrates the device only when the user setting allows it; the setting is read from preferences
 * once at creation and defaults to on.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;

public class VibrateManager {

    public static VibrateManager instance;

    private boolean isVibrate;

    public VibrateManager() {
        this.isVibrate = PreferencesManager.getInstance().getBoolean("isVibrate", true);
    }

    public static VibrateManager getInstance() {
        if (instance == null) {
            instance = new VibrateManager();
        }
        return instance;
    }

    public void vibrate() {
        // The default length is 100 milliseconds.
        vibrate(100);
    }

    public void vibrate(int milliseconds) {
        if (isVibrate) {
            Gdx.input.vibrate(milliseconds);
        }
    }

    public boolean isVibrate() {
        return isVibrate;
    }

    public void setVibrate(boolean vibrate) {
        // The value is written and flushed before the field changes, so the choice survives a
        // restart.
        PreferencesManager.getInstance().putBoolean("isVibrate", vibrate);
        PreferencesManager.getInstance().flush();
        isVibrate = vibrate;
    }
}

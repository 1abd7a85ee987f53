/*
 * Platform bridge the game calls for analytics events, optionally timed and with string
 * parameters, ad preparation and display by placement name, sharing text with an image given as a
 * region or raw pixels, and rating.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface IActivity {
    void logEvent(String eventName);

    void logEvent(String eventName, String... params);

    void logEvent(String eventName, Boolean timed);

    void logEvent(String eventName, Boolean timed, String... params);

    void endTimeEvent(String eventName);

    void endTimeEvent(String eventName, String... params);

    float getDiagonale();

    void prepareAds(String point);

    void showAds(String point);

    void share();

    void share(String title, String message, TextureRegion image);

    void share(String title, String message, int[] pixels, int width, int height);

    void shareFacebook(String title, String message, int[] pixels, int width, int height);

    void rate();
}

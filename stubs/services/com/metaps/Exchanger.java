/* Stand-in for the Metaps Exchanger ad network (an outside ad service): records its start and each fullscreen ad. */
package com.metaps;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Exchanger {

    public static final List<String> calls = new ArrayList<String>();

    private static void record(String entry) {
        Log.i("ExchangerStub", entry);
        calls.add(entry);
    }

    public static void start(Activity activity, String appId, int mode, boolean test) {
        record("start " + appId);
    }

    public static void showFullScreen(Activity activity, Object listener, boolean test) {
        record("showFullScreen");
    }
}

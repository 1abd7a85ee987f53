/* Stand-in for the Flurry analytics agent (an outside analytics service): records each session call and event. */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {

    /** Every call, in order, as "name" or "name params". */
    public static final List<String> events = new ArrayList<String>();

    private static void record(String entry) {
        Log.i("FlurryStub", entry);
        events.add(entry);
    }

    /**
     * Only logs the call and stores it in events, unlike the real Flurry agent, which starts a
     * session reported to Flurry's servers.
     */
    public static void onStartSession(Context context, String apiKey) {
        record("onStartSession " + apiKey);
    }

    public static void onEndSession(Context context) {
        record("onEndSession");
    }

    public static void logEvent(String event) {
        record(event);
    }

    public static void logEvent(String event, boolean timed) {
        record(event + (timed ? " timed" : ""));
    }

    public static void logEvent(String event, Map<String, String> params) {
        record(event + " " + params);
    }

    public static void logEvent(String event, Map<String, String> params, boolean timed) {
        record(event + " " + params + (timed ? " timed" : ""));
    }

    public static void endTimedEvent(String event) {
        record("end " + event);
    }

    public static void endTimedEvent(String event, Map<String, String> params) {
        record("end " + event + " " + params);
    }
}

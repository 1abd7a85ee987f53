/* Stand-in for the DirectTap ad network (an outside ad service): records its start and each fullscreen ad shown. */
package com.directtap;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DirectTap {

    public static final List<String> calls = new ArrayList<String>();

    private static void record(String entry) {
        Log.i("DirectTapStub", entry);
        calls.add(entry);
    }

    public static class Starter {
        private final String appId;
        private int orientation;

        public Starter(Activity activity, String appId) {
            this.appId = appId;
        }

        public Starter setFullScreenOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Only records the app id and the orientation, which is 0 if it was never set; this stub
         * contacts no ad network.
         */
        public void start() {
            record("start " + appId + " orientation " + orientation);
        }
    }

    public static class FullScreen {
        public FullScreen(Activity activity) {
        }

        public void show() {
            record("FullScreen.show");
        }
    }
}

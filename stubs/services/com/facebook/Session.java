/* Stand-in for the Facebook SDK 3.x Session (an outside sign-in service): one active session that keeps its callbacks. */
package com.facebook;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    public static Session getActiveSession() {
        return activeSession;
    }

    static void setActiveSession(Session session) {
        activeSession = session;
    }

    public void addCallback(StatusCallback callback) {
        Log.i("FacebookStub", "Session.addCallback");
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    /**
     * The state changes only when UiLifecycleHelper calls this, with no login step, unlike the
     * SDK.
     */
    void changeState(SessionState newState) {
        state = newState;
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, state, null);
        }
    }
}

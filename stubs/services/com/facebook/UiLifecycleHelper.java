/* Stand-in for the Facebook SDK 3.x UiLifecycleHelper (an outside sign-in service): keeps the session's life with the
   activity's and hands a presented dialog's result back to its callback. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private final Session.StatusCallback callback;
    private FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        Log.i("FacebookStub", "UiLifecycleHelper.onCreate");
        if (Session.getActiveSession() == null) Session.setActiveSession(new Session());
        Session.getActiveSession().addCallback(callback);
    }

    /**
     * Opens the session on every resume with no login, unlike the SDK's helper.
     */
    public void onResume() {
        Session.getActiveSession().changeState(SessionState.OPENED);
    }

    public void onPause() {
    }

    /**
     * Nothing is saved here, whereas the SDK's helper stores the session and the pending call in
     * the bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        Session.getActiveSession().changeState(SessionState.CLOSED);
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        Log.i("FacebookStub", "trackPendingDialogCall " + pendingCall.getRequestCode());
        this.pendingCall = pendingCall;
    }

    /** A result for the tracked call goes to the callback: a cancelled one as an error, any other as complete. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
        if (pendingCall == null || pendingCall.getRequestCode() != requestCode) return;
        FacebookDialog.PendingCall call = pendingCall;
        pendingCall = null;
        Bundle extras = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
        Log.i("FacebookStub", "onActivityResult " + requestCode + " " + resultCode + " " + extras);
        if (resultCode == Activity.RESULT_CANCELED) {
            dialogCallback.onError(call, new Exception("share cancelled"), extras);
        } else {
            dialogCallback.onComplete(call, extras);
        }
    }
}

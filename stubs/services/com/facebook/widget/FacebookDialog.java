/* Stand-in for the Facebook SDK 3.x share dialog (an outside sign-in service): presenting it starts the Facebook app's
   share activity for a result, whose extras carry the post id, the completion gesture and whether it completed. */
package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookDialog {

    public static final String ACTION_SHARE = "com.facebook.stub.SHARE";
    public static final String EXTRA_POST_ID = "postId";
    public static final String EXTRA_COMPLETION_GESTURE = "completionGesture";
    public static final String EXTRA_DID_COMPLETE = "didComplete";

    public interface Callback {
        void onError(PendingCall pendingCall, Exception error, Bundle data);

        void onComplete(PendingCall pendingCall, Bundle data);
    }

    public static class PendingCall {
        private final int requestCode;

        PendingCall(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }
    }

    public static class ShareDialogBuilder {
        private final Activity activity;
        private final Intent intent = new Intent(ACTION_SHARE).setPackage("com.facebook.katana");
        private int requestCode;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ShareDialogBuilder setCaption(String caption) {
            intent.putExtra("caption", caption);
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            intent.putExtra("description", description);
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            intent.putExtra("link", link);
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            intent.putExtra("picture", picture);
            return this;
        }

        /**
         * Builds without checking that the Facebook app can take the dialog, whereas the SDK's
         * build throws a FacebookException when it cannot.
         */
        public FacebookDialog build() {
            return new FacebookDialog(activity, intent, requestCode);
        }
    }

    private final Activity activity;
    private final Intent intent;
    private final int requestCode;

    private FacebookDialog(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public PendingCall present() {
        Log.i("FacebookStub", "FacebookDialog.present " + intent.getExtras());
        activity.startActivityForResult(intent, requestCode);
        // Holds only the request code, whereas the SDK's PendingCall also keeps a call id and the
        // request intent.
        return new PendingCall(requestCode);
    }

    public static String getNativeDialogPostId(Bundle result) {
        return result.getString(EXTRA_POST_ID);
    }

    public static String getNativeDialogCompletionGesture(Bundle result) {
        return result.getString(EXTRA_COMPLETION_GESTURE);
    }

    public static boolean getNativeDialogDidComplete(Bundle result) {
        return result.getBoolean(EXTRA_DID_COMPLETE, false);
    }
}

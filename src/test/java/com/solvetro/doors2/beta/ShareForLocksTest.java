/*
 * Checks that sharing on Facebook from the stages scene grants locks once. With no Facebook app
 * installed, SHARE shows a not-found alert and starts nothing. Once the package is installed,
 * SHARE starts an activity for a result. A result carrying a post id raises the saved lock count
 * and its label from 3 to 13, while a second share whose result carries only didComplete leaves
 * both at 13. host and lockCount are static so tapShare can reach them.
 */
package com.solvetro.doors2.beta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareForLocksTest {

    private static GameHost host;
    private static Label lockCount;

    @Test
    public void aFacebookPostEarnsTenLocks() {
        // Saves version 5 and 3 locks under lgmkey before launch; lgmkey is the key the assertions
        // below read the lock count from.
        Play.prefs().edit().putInt("version", 5).putInt("lgmkey", 3).commit();
        host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "LEVELS"));
        lockCount = Play.field(host.waitForScene(StagesScene.class), "lockCount");

        tapShare();
        AlertDialog notFound = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notFound.isShowing());
        assertEquals("Facebook app not found on this device.", shadowOf(notFound).getMessage().toString());
        // Null means no share activity was started while the app was missing.
        assertEquals(null, shadowOf(host.activity).getNextStartedActivityForResult());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Adding the package to Robolectric's package manager makes the Facebook app appear
        // installed.
        shadowOf(host.activity.getPackageManager()).installPackage(facebook);
        tapShare();
        ShadowActivity.IntentForResult post = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(92154, post.requestCode);
        // A postId extra marks a posted share, worth ten locks: 3 + 10 = 13.
        shadowOf(host.activity).receiveResult(post.intent, Activity.RESULT_OK, new Intent().putExtra("postId", "1_2"));
        // Runs frames before checking, giving the game its turn to apply the result to prefs and
        // label.
        host.frames(10);
        assertEquals(13, Play.prefs().getInt("lgmkey", 0));
        assertEquals("13", lockCount.getText().toString());

        tapShare();
        post = shadowOf(host.activity).getNextStartedActivityForResult();
        // Only didComplete and no postId, so no locks are given and the count stays 13.
        shadowOf(host.activity).receiveResult(post.intent, Activity.RESULT_OK, new Intent().putExtra("didComplete", true));
        host.frames(10);
        assertEquals(13, Play.prefs().getInt("lgmkey", 0));
        assertEquals("13", lockCount.getText().toString());
    }

    /** The plus button by the lock count opens the share dialog; its SHARE button shares on Facebook. */
    private static void tapShare() {
        host.tap(Play.one(lockCount.getParent(), Button.class));
        host.frames(30);
        host.tap(Play.button(Play.interfaceRoot(), "SHARE"));
        host.frames(30);
    }
}

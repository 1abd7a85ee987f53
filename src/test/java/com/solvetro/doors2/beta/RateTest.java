/*
 * Opens level 75 and leaves it through the toolbar MENU, where the rating dialog appears before
 * any full-screen ad. Its Rate button, the negative one, saves isShowRateDialog as true and starts
 * a store view intent. Re-entering level 75 and leaving again then shows the ad and no new dialog.
 */
package com.solvetro.doors2.beta;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.directtap.DirectTap;
import com.solvetro.doors2.beta.entities.gui.LevelButton;
import com.solvetro.doors2.beta.game.levels.level075;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.StageScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateTest {

    @Test
    public void leavingLevel75AsksForARatingThenShowsTheAdOnceRated() {
        GameHost host = LevelPlay.open(75).host;

        Play.toolbarMenu(host, "MENU");
        // The first exit must not have recorded a FullScreen.show call.
        assertFalse(DirectTap.calls.contains("FullScreen.show"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Rate sits on the negative button, so it is read from there and its label checked.
        Button rate = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Rate", rate.getText().toString());
        rate.performClick();
        host.frames(5);
        assertFalse(dialog.isShowing());
        assertTrue(Play.prefs().getBoolean("isShowRateDialog", false));
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solvetro.doors2.beta", store.getDataString());

        host.waitForScene(StageScene.class);
        for (LevelButton button : Play.all(Play.sceneRoot(), LevelButton.class)) {
            if ((int) Play.field(button, "levelId") == 75) host.tap(button);
        }
        host.waitForScene(level075.class);
        // Dialogs shown so far, so the second exit can be checked to add none.
        int shown = ShadowDialog.getShownDialogs().size();
        Play.toolbarMenu(host, "MENU");
        assertTrue(DirectTap.calls.contains("FullScreen.show"));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        host.waitForScene(StageScene.class);
    }
}

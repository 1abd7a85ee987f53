/*
 * Seeds stage 3 as opened and level 50 as available, opens level 25 and leaves it through the
 * toolbar MENU, which shows the rating dialog. Ask later saves nothing; the test then goes back to
 * the stage list, enters stage 3, opens level 50 and leaves again, where the dialog returns and
 * Don't ask again saves isShowRateDialog as true. A third exit from level 50 must show no new
 * dialog.
 */
package com.solvetro.doors2.beta;

import android.app.AlertDialog;
import android.widget.Button;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.entities.gui.LevelButton;
import com.solvetro.doors2.beta.entities.gui.StageButton;
import com.solvetro.doors2.beta.entities.gui.StagesList;
import com.solvetro.doors2.beta.game.levels.level050;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RateLaterTest {

    @Test
    public void leavingLevels25And50AsksForARatingUntilAnswered() {
        Play.prefs().edit().putInt("isokey3", 3).putInt("lvl050", 2).commit();
        // open adds stage 2's key itself; only the host is kept, since later steps go through the
        // menus directly.
        GameHost host = LevelPlay.open(25).host;

        Play.toolbarMenu(host, "MENU");
        answer(host, "Ask later");
        assertFalse(Play.prefs().contains("isShowRateDialog"));
        host.waitForScene(StageScene.class);

        host.back();
        host.waitForScene(StagesScene.class);
        Array<Image> holders = Play.field(Play.one(Play.sceneRoot(), StagesList.class), "indicatorHolders");
        // Index 2 is stage 3's indicator.
        host.tap(holders.get(2));
        host.frames(60);
        for (StageButton tile : Play.all(Play.sceneRoot(), StageButton.class)) {
            if (tile.getButtonStage().getId() == 3) host.tap(tile);
        }
        host.waitForScene(StageScene.class);
        openLevel50(host);
        Play.toolbarMenu(host, "MENU");
        answer(host, "Don't ask again");
        assertTrue(Play.prefs().getBoolean("isShowRateDialog", false));

        host.waitForScene(StageScene.class);
        openLevel50(host);
        // Counts dialogs shown so far, so the next exit can be checked to add none.
        int shown = ShadowDialog.getShownDialogs().size();
        Play.toolbarMenu(host, "MENU");
        host.waitForScene(StageScene.class);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static void openLevel50(GameHost host) {
        for (LevelButton button : Play.all(Play.sceneRoot(), LevelButton.class)) {
            if ((int) Play.field(button, "levelId") == 50) host.tap(button);
        }
        host.waitForScene(level050.class);
    }

    /** Taps the button with that text on the rating dialog, which must be showing. */
    private static void answer(GameHost host, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The answer's button position is not assumed: each of the three is checked by its text,
        // and a text on none is clicked on none, leaving the dialog open to fail the check below.
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button.getText().toString().equals(text)) button.performClick();
        }
        host.frames(5);
        assertFalse(dialog.isShowing());
    }
}

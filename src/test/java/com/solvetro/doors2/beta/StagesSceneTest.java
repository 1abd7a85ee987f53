/*
 * Walks the stages scene with 27 saved locks. It finds five stage tiles, checks that the scroll
 * pane follows a drag, and checks that drags change the active stage only when long enough. Stage
 * 3's dialog is closed by GET MORE LOCKS, CANCEL and back without spending. Opening stage 2 spends
 * 20 locks (27 to 7), saves isokey2 as 3 and shows "07". The lock count's plus button opens the
 * share dialog. Stage 1 opens a StageScene, and asking for the active StagesScene again keeps the
 * same instance. host and list are static so tapTile can use them.
 */
package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.entities.gui.StageButton;
import com.solvetro.doors2.beta.entities.gui.StagesList;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.MainMenuScene;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StagesSceneTest {

    private static GameHost host;
    private static StagesList list;

    @Test
    public void tilesScrollOpenStagesAndSpendLocks() {
        Play.prefs().edit().putInt("version", 5).putInt("lgmkey", 27).commit();
        host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "LEVELS"));
        StagesScene scene = host.waitForScene(StagesScene.class);
        list = Play.one(scene, StagesList.class);
        Label lockCount = Play.field(scene, "lockCount");
        assertEquals("27", lockCount.getText().toString());
        assertEquals(5, Play.all(scene, StageButton.class).size());

        // The tiles follow the finger while it drags: 15 px to the left scrolls 15 px on.
        host.touch(MotionEvent.ACTION_DOWN, 300, 500);
        host.touch(MotionEvent.ACTION_MOVE, 285, 500);
        host.touch(MotionEvent.ACTION_MOVE, 270, 500);
        assertEquals(15f, list.getScrollPane().getScrollX(), 0f);
        host.touch(MotionEvent.ACTION_UP, 270, 500);
        // Released after a 30 px drag, the list stays on the first stage, index 0.
        assertEquals(0, (int) Play.field(list, "activeStageIndex"));
        // A 100 px drag to the left moves on to index 1, the second stage.
        host.drag(300, 500, 200, 500, 5);
        assertEquals(1, (int) Play.field(list, "activeStageIndex"));
        // A 30 px drag is too short to change the stage; the pane settles at 260 with index 1
        // still active.
        host.drag(300, 500, 270, 500, 5);
        assertEquals(1, (int) Play.field(list, "activeStageIndex"));
        assertEquals(260f, list.getScrollPane().getScrollX(), 0f);
        // 100 px to the right goes back to index 0.
        host.drag(200, 500, 300, 500, 5);
        assertEquals(0, (int) Play.field(list, "activeStageIndex"));

        // Stage 3's tile brings up a dialog with GET MORE LOCKS and CANCEL.
        tapTile(3);
        host.tap(Play.button(Play.sceneRoot(), "GET MORE LOCKS"));
        host.frames(30);
        // GET MORE LOCKS opens the share dialog on the interface root.
        assertTrue(Play.hasButton(Play.interfaceRoot(), "SHARE"));
        host.back();
        host.frames(30);
        // One back closes both the share dialog and the stage's dialog.
        assertFalse(Play.hasButton(Play.interfaceRoot(), "SHARE"));
        assertFalse(Play.hasButton(Play.sceneRoot(), "CANCEL"));
        tapTile(3);
        host.tap(Play.button(Play.sceneRoot(), "CANCEL"));
        host.frames(30);
        assertFalse(Play.hasButton(Play.sceneRoot(), "CANCEL"));
        tapTile(3);
        host.back();
        host.frames(30);
        assertFalse(Play.hasButton(Play.sceneRoot(), "CANCEL"));
        // None of these three ways out spent any locks.
        assertEquals(27, Play.prefs().getInt("lgmkey", 0));

        tapTile(2);
        // Stage 2 costs 20 here: 27 - 20 = 7, shown padded to two digits as "07".
        assertEquals(7, Play.prefs().getInt("lgmkey", 0));
        // 3 under isokey2 is the value StageSceneTest saves for an opened stage 2.
        assertEquals(3, Play.prefs().getInt("isokey2", 0));
        assertEquals("07", lockCount.getText().toString());

        host.tap(Play.one(lockCount.getParent(), Button.class));
        host.frames(30);
        assertTrue(Play.hasButton(Play.interfaceRoot(), "SHARE"));
        // The share dialog's own CANCEL closes it.
        host.tap(Play.button(Play.interfaceRoot(), "CANCEL"));
        host.frames(30);
        assertFalse(Play.hasButton(Play.interfaceRoot(), "SHARE"));

        // Stage 1's tile opens its StageScene with no lock spending checked here.
        tapTile(1);
        host.waitForScene(StageScene.class);
        host.back();
        host.waitForScene(StagesScene.class);
        // Asking for the scene already shown keeps it.
        SceneManager.getInstance().changeScene(StagesScene.class);
        host.frames(60);
        assertSame(scene, SceneManager.getInstance().getActiveScene());
        assertTrue(scene.hasParent());
        // Back from the stages scene leads to the main menu.
        host.back();
        host.waitForScene(MainMenuScene.class);
    }

    /** Taps the stage's indicator holder, which brings its tile forward, then the tile. */
    private static void tapTile(int stage) {
        Array<Image> holders = Play.field(list, "indicatorHolders");
        host.tap(holders.get(stage - 1));
        host.frames(60);
        // Fails early if the holder tap did not make the stage active; the index is the stage
        // minus one.
        assertEquals(stage - 1, (int) Play.field(list, "activeStageIndex"));
        for (StageButton tile : Play.all(list, StageButton.class)) {
            if (tile.getButtonStage().getId() == stage) host.tap(tile);
        }
        host.frames(30);
    }
}

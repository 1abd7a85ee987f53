/*
 * Checks stage 2's level buttons against saved progress. isokey2 and lvl021 to lvl023 are saved,
 * and the stage shows 20 buttons for levels 21 to 40: 21 and 22 opened, 23 available with its lock
 * image attached, the rest closed. A tap on a closed button keeps the stage scene and leaves the
 * button scaled to 0.7. A tap on the available one opens level 23's scene. Stage 2 is reached by
 * tapping its indicator holder, then its tile in the stages list.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.entities.gui.LevelButton;
import com.solvetro.doors2.beta.entities.gui.StageButton;
import com.solvetro.doors2.beta.entities.gui.StagesList;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.LevelManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StageSceneTest {

    @Test
    public void levelButtonsShowTheirSavedStateAndOpenAvailableLevels() {
        // Stage 2 opened: levels 21 and 22 opened, 23 available, the rest closed.
        Play.prefs().edit().putInt("version", 5).putInt("isokey2", 3)
                .putInt("lvl021", 3).putInt("lvl022", 3).putInt("lvl023", 2).commit();
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "LEVELS"));
        host.waitForScene(StagesScene.class);
        StagesList list = Play.one(Play.sceneRoot(), StagesList.class);
        Array<Image> holders = Play.field(list, "indicatorHolders");
        // Holder index is the stage number minus one, so index 1 is stage 2, as in
        // StagesSceneTest's tapTile.
        host.tap(holders.get(1));
        host.frames(60);
        // Every tile is scanned and only stage 2's is tapped.
        for (StageButton tile : Play.all(list, StageButton.class)) {
            if (tile.getButtonStage().getId() == 2) host.tap(tile);
        }
        StageScene scene = host.waitForScene(StageScene.class);

        List<LevelButton> buttons = Play.all(scene, LevelButton.class);
        assertEquals(20, buttons.size());
        LevelButton closed = null, available = null;
        for (int i = 0; i < 20; i++) {
            LevelButton button = buttons.get(i);
            int id = Play.field(button, "levelId");
            // Buttons come in level order: index i holds level 21 + i, so index 2 is level 23.
            assertEquals(21 + i, id);
            State state = Play.field(button, "state");
            Image lock = Play.field(button, "lockImage");
            assertEquals(id <= 22 ? State.OPENED : id == 23 ? State.AVAILABLE : State.CLOSED, state);
            // Only the available button has its lock image as a child.
            assertEquals(id == 23, lock.getParent() == button);
            if (id == 24) closed = button;
            if (id == 23) available = button;
        }

        host.tap(closed);
        host.frames(60);
        assertTrue(SceneManager.getInstance().getActiveScene() instanceof StageScene);
        // A closed level does not open; after 60 frames its button is left at scale 0.7.
        assertEquals(0.7f, closed.getScaleX(), 0.001f);
        host.back();
        host.waitForScene(StagesScene.class);
        host.frames(30);
        for (StageButton tile : Play.all(list, StageButton.class)) {
            if (tile.getButtonStage().getId() == 2) host.tap(tile);
        }
        host.waitForScene(StageScene.class);
        host.tap(available);
        // getLevelClass(23) gives the scene class that level 23 opens as.
        host.waitForScene(LevelManager.getInstance().getLevelClass(23));
    }
}

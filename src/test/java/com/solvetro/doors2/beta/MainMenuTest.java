/*
 * Walks the main menu: LEVELS and ACHIEVEMENTS each open their scene and back returns to the menu,
 * while EXIT and the back key both raise the YES/NO confirmation. NO or a second back closes it
 * without finishing the activity; only YES finishes it.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.AchievementsScene;
import com.solvetro.doors2.beta.scenes.MainMenuScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuButtonsOpenTheirScenesAndExitAsksFirst() {
        GameHost host = Play.launchToMenu();

        host.tap(Play.button(Play.sceneRoot(), "LEVELS"));
        host.waitForScene(StagesScene.class);
        host.back();
        host.waitForScene(MainMenuScene.class);

        host.tap(Play.button(Play.sceneRoot(), "ACHIEVEMENTS"));
        host.waitForScene(AchievementsScene.class);
        host.back();
        host.waitForScene(MainMenuScene.class);

        host.tap(Play.button(Play.sceneRoot(), "EXIT"));
        host.frames(30);
        host.tap(Play.button(Play.sceneRoot(), "NO"));
        host.frames(30);
        // hasButton is used because button would throw once YES is gone.
        assertFalse(Play.hasButton(Play.sceneRoot(), "YES"));

        host.back();
        host.frames(30);
        assertTrue(Play.hasButton(Play.sceneRoot(), "YES"));
        host.back();
        host.frames(30);
        assertFalse(Play.hasButton(Play.sceneRoot(), "YES"));
        assertFalse(host.activity.isFinishing());

        host.back();
        host.frames(30);
        host.tap(Play.button(Play.sceneRoot(), "YES"));
        // 120 frames pass before isFinishing is read.
        host.frames(120);
        assertTrue(host.activity.isFinishing());
    }
}

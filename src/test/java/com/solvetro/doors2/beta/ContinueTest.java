/*
 * Checks the main menu's CONTINUE button. After a new game in which level 1 is solved and left,
 * CONTINUE must reopen level 2. For saved continueLevelId values of 21 and 86 it must open the
 * stages scene instead. toMainMenu walks back from a level through the toolbar menu, the stage
 * scene and the stages scene, so that each check starts on the main menu.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.entities.Toolbar;
import com.solvetro.doors2.beta.entities.achievements.AchievementPopupLayer;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.levels.level001;
import com.solvetro.doors2.beta.game.levels.level002;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.MainMenuScene;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContinueTest {

    @Test
    public void newGameThenContinueOpensTheSavedLevelOrTheStages() {
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "NEW GAME"));
        level001 first = host.waitForScene(level001.class);

        // Level 1 solved and left through its door: level 2 becomes the continue level.
        for (Sprite sprite : Play.all(first, Sprite.class)) {
            if ("active_buttons.png".equals(sprite.getName())) host.tap(sprite);
        }
        // Waits up to 300 frames for a NextLevel actor to exist in level 1, then lets 30 more
        // frames pass before tapping it.
        host.runUntil("door open", () -> !Play.all(first, NextLevel.class).isEmpty(), 300);
        host.frames(30);
        host.tap(Play.one(first, NextLevel.class));
        // The first tap on the door brings up the medal popup instead of leaving the level. The
        // popup is dismissed before a second tap moves on to level 2.
        AchievementPopupLayer medal = Game.getInstance().getScreen().getAhievementLayer();
        // The popup group's alpha reaching 1 marks the end of its fade-in. Back is pressed only
        // after that.
        host.runUntil("medal shown", () -> Play.<Actor>field(medal, "popupGroup").getColor().a == 1, 120);
        host.back();
        host.runUntil("medal gone", () -> !medal.isVisible(), 120);
        host.tap(Play.one(first, NextLevel.class));
        host.waitForScene(level002.class);

        toMainMenu(host);
        // Leaving level 1 saved level 2 as the continue level.
        host.tap(Play.button(Play.sceneRoot(), "CONTINUE"));
        host.waitForScene(level002.class);
        toMainMenu(host);

        // Saves left by earlier sessions: the door after level 20 (stage 2 still shut) and the one after level 85.
        Play.prefs().edit().putInt("continueLevelId", 21).commit();
        // A saved value of 21 leads to the stages scene rather than to a level. Back then returns
        // to the main menu for the next case.
        host.tap(Play.button(Play.sceneRoot(), "CONTINUE"));
        host.waitForScene(StagesScene.class);
        host.back();
        host.waitForScene(MainMenuScene.class);
        Play.prefs().edit().putInt("continueLevelId", 86).commit();
        host.tap(Play.button(Play.sceneRoot(), "CONTINUE"));
        host.waitForScene(StagesScene.class);
    }

    /**
     * Expects a level scene to be active and ends on the main menu.
     */
    private static void toMainMenu(GameHost host) {
        Toolbar toolbar = Game.getInstance().getScreen().getInterface().getToolbar();
        // Waits until the toolbar has no running actions, so that the menu-button tap lands on a
        // settled toolbar.
        host.runUntil("toolbar shown", () -> !toolbar.hasActions(), 60);
        host.tap(Play.<Actor>field(toolbar, "menuButton"));
        host.frames(20);
        // MENU is searched under the interface root, not the scene root.
        host.tap(Play.button(Play.interfaceRoot(), "MENU"));
        host.waitForScene(StageScene.class);
        host.back();
        host.waitForScene(StagesScene.class);
        host.back();
        host.waitForScene(MainMenuScene.class);
    }
}

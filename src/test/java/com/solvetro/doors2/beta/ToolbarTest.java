/*
 * Checks the in-level toolbar, starting from door 84. The menu label names the door, and back
 * opens and closes the game menu. SKIP DOOR saves 84 and 85 as 2 and opens door 85, where a tapped
 * stone moves to inventory slot 0 and can be selected. RESTART reloads door 85 with the slot empty
 * and a new stone, and MENU leads to the stage scene. SKIP DOOR from a door entered there returns
 * to the stage scene. menu() opens the game menu and taps an item by its text; stone() finds the
 * stone by its entity name.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvetro.doors2.beta.entities.Toolbar;
import com.solvetro.doors2.beta.entities.gui.LevelButton;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.levels.level085;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.StageScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    @Test
    public void labelInventoryAndMenuWorkInLevels() {
        LevelPlay level = LevelPlay.open(84);
        GameHost host = level.host;
        Toolbar toolbar = Game.getInstance().getScreen().getInterface().getToolbar();
        assertEquals("DOOR 84", Play.<Label>field(toolbar.getGameMenu(), "label").getText().toString());

        host.back();
        host.frames(20);
        assertTrue(toolbar.getGameMenu().isShowed());
        host.back();
        host.frames(20);
        assertFalse(toolbar.getGameMenu().isShowed());

        // lvl085 is 0 before the skip; afterwards both the skipped door and the next one are saved
        // as 2.
        assertEquals(0, Play.prefs().getInt("lvl085", 0));
        menu(host, toolbar, "SKIP DOOR");
        level085 next = host.waitForScene(level085.class);
        assertEquals(2, Play.prefs().getInt("lvl084", 0));
        assertEquals(2, Play.prefs().getInt("lvl085", 0));
        assertEquals("DOOR 85", Play.<Label>field(toolbar.getGameMenu(), "label").getText().toString());

        Entity stone = stone(next);
        host.tap(stone);
        // Waits up to 120 frames for the stone to land in slot 0; it is then gone from the scene's
        // entities.
        host.runUntil("stone in slot", () -> level.slot(0).getEntity() == stone, 120);
        assertFalse(Play.all(next, Entity.class).contains(stone));
        level.select(0);
        assertTrue(level.slot(0).isActive());

        menu(host, toolbar, "RESTART");
        host.waitForScene(level085.class);
        host.frames(60);
        // After the restart the slot is empty and the scene holds a different stone object.
        assertNull(level.slot(0).getEntity());
        assertNotSame(stone, stone(next));

        menu(host, toolbar, "MENU");
        host.waitForScene(StageScene.class);
        for (LevelButton button : Play.all(Play.sceneRoot(), LevelButton.class)) {
            if ((int) Play.field(button, "levelId") == 85) host.tap(button);
        }
        host.waitForScene(level085.class);
        // This time SKIP DOOR ends in the stage scene, not in the next door as it did from door
        // 84.
        menu(host, toolbar, "SKIP DOOR");
        host.waitForScene(StageScene.class);
    }

    private static void menu(GameHost host, Toolbar toolbar, String item) {
        // Waits until the toolbar has no running actions, since tap aims at the menu button's
        // current centre and a moving button could be missed.
        host.runUntil("toolbar shown", () -> !toolbar.hasActions(), 60);
        host.tap(Play.<Actor>field(toolbar, "menuButton"));
        host.frames(20);
        assertTrue(toolbar.getGameMenu().isShowed());
        host.tap(Play.button(Play.interfaceRoot(), item));
    }

    private static Entity stone(level085 scene) {
        for (Entity entity : Play.all(scene, Entity.class)) {
            // The stone is picked by its entity name.
            if ("stoun2.png".equals(entity.getName())) return entity;
        }
        throw new AssertionError("no stone");
    }
}

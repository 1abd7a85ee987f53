/*
 * Drives one level as a player would: open seeds the saved preferences so the level is reachable,
 * launches to the menu and taps through the stage list, the stage and the level's button, and the
 * constructor waits for the level's scene. The other methods act on that scene through the shared
 * GameHost. takeLockAndGoNext must come after the puzzle is solved, since it waits for the door
 * and then checks the saved locks, level states and continue level.
 */
package com.solvetro.doors2.beta;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.entities.Inventory;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.entities.gui.LevelButton;
import com.solvetro.doors2.beta.entities.gui.StageButton;
import com.solvetro.doors2.beta.entities.gui.StagesList;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.LevelManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.GameScene;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A level opened as a player reaches it, worked through its own actors, and left through its door. */
public final class LevelPlay {

    public final GameHost host;
    public final int id;
    public final GameScene scene;

    private LevelPlay(GameHost host, int id) {
        this.host = host;
        this.id = id;
        // Blocks until the scene of the class LevelManager gives for this id is active, so it is
        // only reached after open has tapped the level's button.
        this.scene = (GameScene) host.waitForScene(LevelManager.getInstance().getLevelClass(id));
    }

    public static String levelKey(int id) {
        return String.format("lvl%03d", id);
    }

    /**
     * Launches with the level available in an opened stage (level 1 opened and its medal won before, no locks),
     * then opens it as a player does: LEVELS, the stage's indicator and tile, then the level's button.
     */
    public static LevelPlay open(int id) {
        // Twenty levels per stage: 20 gives 19 / 20 + 1 = 1, 21 gives 2, 80 gives 4 and 85 gives
        // 5.
        int stage = (id - 1) / 20 + 1;
        SharedPreferences.Editor saved = Play.prefs().edit().putInt("version", 5).putInt("chvmmt1", 1);
        // 3 marks a level opened and 2 available, the values takeLockAndGoNext and LockRulesTest
        // rely on; for level 1 nothing is put here.
        if (id > 1) saved.putInt(levelKey(1), 3).putInt(levelKey(id), 2);
        // For stages past the first the stage's key is set to 3; stage 1 gets no key.
        if (stage > 1) saved.putInt("isokey" + stage, 3);
        saved.commit();
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "LEVELS"));
        host.waitForScene(StagesScene.class);
        Array<Image> holders = Play.field(Play.one(Play.sceneRoot(), StagesList.class), "indicatorHolders");
        // Indicators are indexed from 0, so stage 4 taps holders.get(3); the 60 frames pass before
        // the visible tiles are searched.
        host.tap(holders.get(stage - 1));
        host.frames(60);
        for (StageButton tile : Play.all(Play.sceneRoot(), StageButton.class)) {
            // Every visible tile of the stage is tapped; if none is visible, nothing is tapped and
            // the wait below cannot be met.
            if (tile.getButtonStage().getId() == stage) host.tap(tile);
        }
        host.waitForScene(StageScene.class);
        for (LevelButton button : Play.all(Play.sceneRoot(), LevelButton.class)) {
            if ((int) Play.field(button, "levelId") == id) host.tap(button);
        }
        return new LevelPlay(host, id);
    }

    /** A private field of the level, such as one of its sprites. */
    public <T> T field(String name) {
        return Play.field(scene, name);
    }

    /** The level's visible sprite loaded from that file of its folder. */
    public Sprite sprite(String fileName) {
        for (Sprite sprite : Play.all(scene, Sprite.class)) {
            // Only visible sprites are searched, so a hidden one fails here as if absent; with
            // duplicates the first in tree order wins.
            if (fileName.equals(sprite.getName())) return sprite;
        }
        throw new AssertionError("no sprite " + fileName);
    }

    public void tap(Actor actor) {
        host.tap(actor);
    }

    /** A tap at a point of the level, whose area starts 200 above the screen's bottom. */
    public void tap(float x, float y) {
        // For example tap(100, 50) lands at host point (100, 250).
        host.tap(x, y + 200);
    }

    /** Drags an actor's centre by (dx, dy). */
    public void drag(Actor actor, float dx, float dy) {
        float x = GameHost.centre(actor).x, y = GameHost.centre(actor).y;
        host.drag(x, y, x + dx, y + dy, 10);
    }

    public Inventory.Slot slot(int index) {
        return Game.getInstance().getScreen().getInterface().getToolbar().getInventory().getInventorySlots()[index];
    }

    /** Taps inventory slot index, selecting the item in it. */
    public void select(int index) {
        host.tap(slot(index));
    }

    /** Taps an item of the level, which flies into a free inventory slot. */
    public void take(Actor item) {
        tap(item);
        host.frames(60);
    }

    /** Selects the item in that inventory slot and uses it on the target. */
    public void use(int slot, Actor target) {
        select(slot);
        tap(target);
        host.frames(30);
    }

    /** Types the digits on the level's keyboard and presses its enter key. */
    public void type(String digits) {
        Keyboard keyboard = Play.one(scene, Keyboard.class);
        List<Actor> keys = new ArrayList<Actor>();
        for (Actor actor : Play.all(keyboard, Actor.class)) {
            if (actor.getClass().getName().endsWith("Keyboard$Button")) keys.add(actor);
        }
        for (char digit : digits.toCharArray()) {
            // '1' to '9' map to indexes 0 to 8 and '0' to 9, so 3167 taps 2, 0, 5, 6; a non-digit
            // gives an index outside the digit keys.
            host.tap(keys.get(digit == '0' ? 9 : digit - '1'));
        }
        // Index 11 is the enter key; index 10 is never tapped here.
        host.tap(keys.get(11));
        host.frames(60);
    }

    public NextLevel nextLevel() {
        return Play.one(scene, NextLevel.class);
    }

    public boolean doorOpened() {
        for (Actor actor : Play.all(scene, NextLevel.class)) {
            if (actor.isVisible()) return true;
        }
        return false;
    }

    public void assertDoorOpens() {
        host.runUntil("door of level " + id + " open", this::doorOpened, 600);
    }

    public void assertDoorShut() {
        // Waits 150 frames first so a door that opens late is still caught, then also requires a
        // visible Entry.
        host.frames(150);
        assertFalse("door of level " + id + " opened", doorOpened());
        assertFalse(Play.all(scene, Entry.class).isEmpty());
    }

    /**
     * Taps the lock behind the opened door (the stage's locks are added, the level saved opened and the next
     * available), then the arrow, which opens the next level and saves it as the continue level.
     */
    public void takeLockAndGoNext() {
        assertDoorOpens();
        host.frames(30);
        // Read before the tap so the saved total can be compared with it plus the stage number:
        // level 80 adds 4, level 85 adds 5.
        int locks = ProgressManager.getInstance().getGameMoney();
        host.tap(nextLevel());
        assertEquals(locks + (id - 1) / 20 + 1, Play.prefs().getInt("lgmkey", 0));
        assertEquals(3, Play.prefs().getInt(levelKey(id), 0));
        // Level 85 has no next level state checked.
        if (id < 85) assertEquals(State.AVAILABLE, ProgressManager.getInstance().getLevelState(id + 1));
        host.frames(60);
        host.tap(nextLevel());
        assertEquals(id + 1, Play.prefs().getInt("continueLevelId", 0));
        // id / 20 + 1 is the stage of level id + 1: after level 80 it is stage 5, so unless that
        // stage is opened StageScene is expected; after 84 it stays stage 5, opened by open, and
        // level 85 follows.
        Class<?> next = id < 85 && ProgressManager.getInstance().isStageOpened((id) / 20 + 1)
                ? LevelManager.getInstance().getLevelClass(id + 1) : StageScene.class;
        host.waitForScene(next.asSubclass(Scene.class));
        assertTrue(next.isInstance(SceneManager.getInstance().getActiveScene()));
    }

    public static Group root() {
        return Play.sceneRoot();
    }
}

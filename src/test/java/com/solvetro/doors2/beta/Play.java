/*
 * Shared helpers for the tests: prefs points at the preference file the game saves to,
 * launchToMenu starts the game through GameHost and waits for the main menu, and the finders walk
 * the live scene tree from sceneRoot or interfaceRoot. Lookups skip hidden actors, so a test only
 * finds and taps what is on screen, and field reaches private state by reflection.
 */
package com.solvetro.doors2.beta;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvetro.doors2.beta.entities.Toolbar;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.MainMenuScene;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: the game's saved preferences, a launch to the main menu, and actors found as a player sees them. */
public final class Play {

    private Play() {
    }

    /** The preferences the game saves to, as the next launch reads them. */
    public static SharedPreferences prefs() {
        // Opened through Robolectric's application with MODE_PRIVATE, so tests can seed it before
        // launch and read it after.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.solvetro.doors2.beta", Context.MODE_PRIVATE);
    }

    public static GameHost launchToMenu() {
        GameHost host = GameHost.launch();
        host.waitForScene(MainMenuScene.class);
        return host;
    }

    public static Group sceneRoot() {
        // sceneRoot holds the current scene; interfaceRoot below holds the interface, such as the
        // toolbar.
        return Game.getInstance().getScreen().getSceneHolder().getRoot();
    }

    public static Group interfaceRoot() {
        return Game.getInstance().getScreen().getInterface().getRoot();
    }

    /** Every visible actor of that type under the group. */
    public static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor actor : group.getChildren()) {
            // A hidden actor is skipped with its whole subtree, even if its children are visible.
            if (!actor.isVisible()) continue;
            if (type.isInstance(actor)) found.add(type.cast(actor));
            // Depth first: a matching group comes before its matching children, and one returns
            // the first of this order.
            if (actor instanceof Group) found.addAll(all((Group) actor, type));
        }
        return found;
    }

    public static <T extends Actor> T one(Group group, Class<T> type) {
        List<T> found = all(group, type);
        if (found.isEmpty()) throw new AssertionError("no " + type.getSimpleName());
        return found.get(0);
    }

    /** The label of the visible text button with that text: the part a player sees and taps. */
    public static Actor button(Group group, String text) {
        for (TextButton button : all(group, TextButton.class)) {
            // Returns the label, not the button, so the tap lands on the visible text.
            if (button.getText().toString().equals(text)) return button.getLabel();
        }
        throw new AssertionError("no button " + text);
    }

    /** In a level: opens the toolbar's menu once the toolbar has slid up, and taps that item. */
    public static void toolbarMenu(GameHost host, String item) {
        Toolbar toolbar = Game.getInstance().getScreen().getInterface().getToolbar();
        // Taps only once the toolbar has no running actions, with a limit of 60.
        host.runUntil("toolbar shown", () -> !toolbar.hasActions(), 60);
        host.tap(Play.<Actor>field(toolbar, "menuButton"));
        host.frames(20);
        // The menu item is sought under the interface root, not the scene.
        host.tap(button(interfaceRoot(), item));
    }

    /** A private field of an object, found on its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Starts at the runtime class, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static boolean hasButton(Group group, String text) {
        for (TextButton button : all(group, TextButton.class)) {
            if (button.getText().toString().equals(text)) return true;
        }
        return false;
    }
}

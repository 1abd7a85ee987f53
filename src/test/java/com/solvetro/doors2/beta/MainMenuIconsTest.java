/*
 * Sorts the main menu's three icon buttons left to right and checks each: the first starts a store
 * page view, the second a share chooser whose text counts the two opened levels seeded before
 * launch, and the third mutes sound and vibration, then restores them.
 */
package com.solvetro.doors2.beta;

import android.content.Intent;

import com.solvetro.doors2.beta.entities.gui.IconButton;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuIconsTest {

    @Test
    public void iconsOpenTheStoreShareTheGameAndToggleSound() {
        Play.prefs().edit().putInt("lvl001", 3).putInt("lvl002", 3).commit();
        GameHost host = Play.launchToMenu();
        List<IconButton> icons = Play.all(Play.sceneRoot(), IconButton.class);
        // Sorting by x fixes the order whatever the tree order is.
        icons.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        assertEquals(3, icons.size());

        host.tap(icons.get(0));
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        host.tap(icons.get(1));
        // Two frames run before the started activity is read; getNextStartedActivity also removes
        // it, so each check sees only its own intent.
        host.frames(2);
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have opened 2 doors"));

        host.tap(icons.get(2));
        assertEquals(0f, AudioManager.getInstance().getVolume(), 0f);
        // Defaults opposite to the expected values make a missing key fail.
        assertEquals(0f, Play.prefs().getFloat("audioVolume", -1f), 0f);
        assertFalse(Play.prefs().getBoolean("isVibrate", true));

        host.tap(icons.get(2));
        assertEquals(1f, Play.prefs().getFloat("audioVolume", -1f), 0f);
        assertTrue(Play.prefs().getBoolean("isVibrate", false));
    }
}

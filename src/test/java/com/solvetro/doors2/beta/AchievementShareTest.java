/*
 * Checks that tapping the share button beside a medal starts an Android chooser that wraps an
 * image send intent. Preferences are seeded before launch, the app is driven from the main menu to
 * the achievements scene, and the medal is looked up through the libgdx achievement service. Its
 * parent's button is tapped, and Robolectric's shadow of the activity then returns the next
 * started activity for inspection.
 */
package com.solvetro.doors2.beta;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.jalrilor.AchievementKey;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.entities.achievements.AchievementServiceLibgdx;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.AchievementsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AchievementShareTest {

    @Test
    public void aMedalsShareButtonSharesItsPicture() {
        // The preferences are written before launch so that startup reads them: version 5, two
        // achievement entries and two level entries.
        Play.prefs().edit().putInt("version", 5).putInt("chvmmt1", 1).putInt("chvmmt2", 1)
                .putInt("lvl001", 3).putInt("lvl002", 3).commit();
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "ACHIEVEMENTS"));
        host.waitForScene(AchievementsScene.class);
        Actor medal = ((AchievementServiceLibgdx) GameService.getInstance().getAS())
                .getLibgdxAchievements().get(AchievementKey.MEDAL_METAL_2).getImage();

        // The share button is taken to be the single Button inside the group that holds the medal
        // image.
        host.tap(Play.one(medal.getParent(), Button.class));
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent as its EXTRA_INTENT, so the type, action,
        // stream and text checks are made on that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I escaped from room 2 in"));
    }
}

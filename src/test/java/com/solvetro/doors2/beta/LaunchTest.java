/*
 * Launches the app from seeded preferences and checks the whole startup. The loading scene must
 * appear before the main menu, and background music must be playing on loop. Saved medals must be
 * restored, and the lock count must be recounted and stored. The version entry must now read 5.
 * The SDK classes must have recorded their start calls and the main menu's timed event.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.audio.Music;
import com.crformeout.gl.glmob;
import com.directtap.DirectTap;
import com.flurry.android.FlurryAgent;
import com.jalrilor.AchievementKey;
import com.jalrilor.GameService;
import com.metaps.Exchanger;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.LoadingScene;
import com.solvetro.doors2.beta.scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsLoadingThenMainMenuWithMusicMedalsAndRecountedLocks() {
        // Saved before this launch: levels 1 to 3 opened, the first medal unlocked, no locks and no version.
        Play.prefs().edit().putInt("lvl001", 3).putInt("lvl002", 3).putInt("lvl003", 3).putInt("chvmmt1", 1).commit();

        GameHost host = GameHost.launch();
        // Polls up to 500 frames for the loading scene, then waits for the main menu that follows
        // it.
        host.runUntil("loading scene", () -> SceneManager.getInstance().getActiveScene() instanceof LoadingScene, 500);
        host.waitForScene(MainMenuScene.class);

        Music music = ResourcesManager.getInstance().get("mfx/background.ogg");
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        assertTrue(GameService.getInstance().getAS().getAchievements().get(AchievementKey.MEDAL_METAL_1).isUnlocked());
        assertFalse(GameService.getInstance().getAS().getAchievements().get(AchievementKey.MEDAL_METAL_2).isUnlocked());
        // Three stage-1 doors give a lock each, and the unlocked medal its reward of one.
        assertEquals(4, ProgressManager.getInstance().getGameMoney());
        // The recounted total is also saved under lgmkey. The version entry, absent before launch,
        // must now read 5; the default of 0 would fail this check.
        assertEquals(4, Play.prefs().getInt("lgmkey", -1));
        assertEquals(5, Play.prefs().getInt("version", 0));

        // FlurryAgent, Exchanger, DirectTap and glmob keep logs of their recorded calls as
        // strings. The start entries must carry the ids configured for the app.
        assertTrue(FlurryAgent.events.contains("onStartSession YOUR_FLURRY_API_KEY"));
        assertTrue(Exchanger.calls.contains("start YOUR_METAPS_APP_ID"));
        // DirectTap's start must be the very first call in its log.
        assertTrue(DirectTap.calls.get(0).startsWith("start YOUR_DIRECTTAP_APP_ID"));
        assertTrue(glmob.calls.contains("interfaceGlMob") && glmob.calls.contains("interfaceGlMobBN"));
        // Showing the main menu must be logged as a timed event named after the scene class.
        assertTrue(FlurryAgent.events.contains("showSceneMainMenuScene timed"));
    }
}

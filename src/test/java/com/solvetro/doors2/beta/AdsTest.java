/*
 * Skips levels 9 through 18 one at a time and checks that the fullscreen ad is shown exactly when
 * leaving levels 9, 12, 15 and 18. It does this by counting "FullScreen.show" entries in the
 * DirectTap call log before and after each skip.
 */
package com.solvetro.doors2.beta;

import com.directtap.DirectTap;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.LevelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void leavingEveryThirdLevelFromNineShowsTheFullscreenAd() {
        GameHost host = LevelPlay.open(9).host;
        for (int id = 9; id <= 18; id++) {
            int ads = Collections.frequency(DirectTap.calls, "FullScreen.show");
            Play.toolbarMenu(host, "SKIP DOOR");
            boolean ad = Arrays.asList(9, 12, 15, 18).contains(id);
            assertEquals("ad on leaving level " + id, ad ? ads + 1 : ads, Collections.frequency(DirectTap.calls, "FullScreen.show"));
            // The loop waits for the next level's scene before the next round, so each count
            // covers a single skip.
            host.waitForScene(LevelManager.getInstance().getLevelClass(id + 1).asSubclass(Scene.class));
        }
    }
}

package com.solvetro.doors2.beta;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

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
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementShareTest {

    @Test
    public void aMedalsShareButtonSharesItsPicture() {
        Play.prefs().edit().putInt("version", 5).putInt("chvmmt1", 1).putInt("chvmmt2", 1).commit();
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "ACHIEVEMENTS"));
        host.waitForScene(AchievementsScene.class);
        Actor medal = ((AchievementServiceLibgdx) GameService.getInstance().getAS())
                .getLibgdxAchievements().get(AchievementKey.MEDAL_METAL_2).getImage();

        host.tap(Play.one(medal.getParent(), Button.class));
        Intent chooser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("Playing 100 Doors 2", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The saved picture is the medal's group (a 100x100 medal, its ribbon up to 110) over the logo.
        Bitmap picture = BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(100, picture.getWidth());
        assertEquals(110, picture.getHeight());
        assertColor(0x78909c, picture.getPixel(50, 60));
        assertColor(0x1e88e5, picture.getPixel(50, 3));
        assertColor(0x7a2e2e, picture.getPixel(3, 3));
    }

    /** JPEG keeps a colour only near what was saved. */
    private static void assertColor(int rgb, int argb) {
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(rgb >> shift & 0xff, argb >> shift & 0xff, 12);
        }
    }
}

/*
 * Drives the achievements scene through four checks. The medals must sit in a grid of four columns
 * with three medals each. Only unlocked medals may open the popup layer, and the popup must close
 * both on back and through its own button. Horizontal drags must move the scroll pane as the
 * asserted positions require. Medals are reached through the service singleton, the popup through
 * the current screen, and the popup's private fields through Play.field.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalrilor.AchievementKey;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.entities.achievements.AchievementLibgdx;
import com.solvetro.doors2.beta.entities.achievements.AchievementPopupLayer;
import com.solvetro.doors2.beta.entities.achievements.AchievementServiceLibgdx;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.scenes.AchievementsScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AchievementsSceneTest {

    @Test
    public void medalsScrollByColumnAndUnlockedOnesShowTheirPopup() {
        // Only these achievement entries are saved, so the taps below expect MEDAL_METAL_2 to do
        // nothing and MEDAL_METAL_1 and MEDAL_BRONZE_2 to open the popup.
        Play.prefs().edit().putInt("version", 5).putInt("chvmmt1", 1).putInt("chvmbr2", 1).commit();
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "ACHIEVEMENTS"));
        AchievementsScene scene = host.waitForScene(AchievementsScene.class);
        ScrollPane pane = Play.one(scene, ScrollPane.class);
        Table columns = (Table) pane.getActor();
        // The pane's table must hold four column groups, and each of them three medals.
        assertEquals(4, columns.getChildren().size);
        for (int i = 0; i < 4; i++) assertEquals(3, ((Group) columns.getChild(i)).getChildren().size);
        AchievementPopupLayer popup = Game.getInstance().getScreen().getAhievementLayer();

        // A locked medal: 60 frames after the tap, the popup is still hidden.
        host.tap(medal(AchievementKey.MEDAL_METAL_2).getImage());
        host.frames(60);
        assertFalse(popup.isVisible());
        host.tap(medal(AchievementKey.MEDAL_METAL_1).getImage());
        host.frames(90);
        assertTrue(popup.isVisible());
        assertEquals("First escape", ((Label) Play.field(popup, "title")).getText().toString());
        // The device back key dismisses the popup.
        host.back();
        host.frames(60);
        assertFalse(popup.isVisible());

        // A 400-pixel leftward drag in 10 steps must settle at scroll 350. A 30-pixel drag after
        // it must leave the pane at 350.
        host.drag(440, 500, 40, 500, 10);
        host.frames(60);
        assertEquals(350f, pane.getScrollX(), 0f);
        host.drag(300, 500, 270, 500, 5);
        host.frames(60);
        assertEquals(350f, pane.getScrollX(), 0f);

        // BRONZE_2 is tapped only after the scroll. Its popup is closed with the popup's butBack
        // button rather than with back.
        AchievementLibgdx bronze2 = medal(AchievementKey.MEDAL_BRONZE_2);
        host.tap(bronze2.getImage());
        host.frames(120);
        assertTrue(popup.isVisible());
        host.tap((Button) Play.field(popup, "butBack"));
        host.frames(60);
        assertFalse(popup.isVisible());
    }

    /**
     * Looks up the libgdx-side achievement for a key. The cast requires the service singleton's
     * achievement service to be an AchievementServiceLibgdx.
     */
    private static AchievementLibgdx medal(AchievementKey key) {
        return ((AchievementServiceLibgdx) GameService.getInstance().getAS()).getLibgdxAchievements().get(key);
    }
}

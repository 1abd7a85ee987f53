/*
 * Seeds 79 opened levels with no medal won, solves level 1 from NEW GAME by tapping its
 * active_buttons.png sprites, and takes the door's lock. That unlocks ten medals; the test waits
 * for each popup in turn, checks its title and saved key, and closes it alternately with its back
 * actor and the back key. It also follows the bonus sound's stream list and checks that the
 * eleventh medal stays locked.
 */
package com.solvetro.doors2.beta;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.entities.achievements.AchievementLibgdx;
import com.solvetro.doors2.beta.entities.achievements.AchievementPopupLayer;
import com.solvetro.doors2.beta.entities.achievements.AchievementServiceLibgdx;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.levels.level001;
import com.solvetro.doors2.beta.host.GameHost;
import com.solvetro.doors2.beta.managers.ResourcesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class MedalsTest {

    @Test
    public void theEightiethDoorUnlocksTenMedalsShownOneAfterAnother() {
        // Doors 2 to 80 opened before, no medal won yet: level 1 is the 80th door.
        SharedPreferences.Editor saved = Play.prefs().edit().putInt("version", 5);
        // LevelPlay.levelKey gives lvl002 to lvl080, each set to 3, the opened value.
        for (int id = 2; id <= 80; id++) saved.putInt(LevelPlay.levelKey(id), 3);
        saved.commit();
        GameHost host = Play.launchToMenu();
        host.tap(Play.button(Play.sceneRoot(), "NEW GAME"));
        level001 level = host.waitForScene(level001.class);
        for (Sprite sprite : Play.all(level, Sprite.class)) {
            if ("active_buttons.png".equals(sprite.getName())) host.tap(sprite);
        }
        // The door is waited on by the presence of a visible NextLevel, with a limit of 300.
        host.runUntil("door open", () -> !Play.all(level, NextLevel.class).isEmpty(), 300);
        host.frames(30);
        host.tap(Play.one(level, NextLevel.class));

        // The door's lock and the medals' rewards: 1 + 1 + 1 + 1 + 1 + 1 + 1 + 2 + 2 + 3 + 3.
        assertEquals(17, Play.prefs().getInt("lgmkey", 0));
        // The popups are expected in the order of the service's achievement values, the first ten
        // of them.
        List<AchievementLibgdx> medals = new ArrayList<AchievementLibgdx>(
                ((AchievementServiceLibgdx) GameService.getInstance().getAS()).getLibgdxAchievements().values());
        AchievementPopupLayer popup = Game.getInstance().getScreen().getAhievementLayer();
        IntArray bonusStreams = Play.field(ResourcesManager.getInstance().get("sfx/main/bonus.ogg"), "streamIds");
        for (int i = 0; i < 10; i++) {
            AchievementLibgdx medal = medals.get(i);
            Actor back = Play.field(popup, "butBack");
            // A popup counts as ready once its group is fully opaque and its back actor is visible
            // with no running actions.
            host.runUntil("popup of " + medal.getId(), () -> Play.<Actor>field(popup, "popupGroup").getColor().a == 1
                    && back.isVisible() && !back.hasActions(), 200);
            assertEquals(medal.getTitle(), Play.<Label>field(popup, "title").getText().toString());
            assertEquals(1, Play.prefs().getInt("chv" + medal.getId(), 0));
            // The sound keeps its last eight streams.
            assertEquals(Math.min(i + 1, 8), bonusStreams.size);
            // Even popups close with their back actor, odd ones with the device back key.
            if (i % 2 == 0) host.tap(back);
            else host.back();
            host.frames(40);
        }
        host.runUntil("popups gone", () -> !popup.isVisible(), 120);
        assertFalse(medals.get(10).isUnlocked());
        assertEquals(0, Play.prefs().getInt("chv" + medals.get(10).getId(), 0));
    }
}

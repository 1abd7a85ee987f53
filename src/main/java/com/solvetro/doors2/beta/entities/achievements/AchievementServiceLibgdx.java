/*
 * Implements the achievement service with libGDX achievement entities keyed by AchievementKey. An
 * unlock is stored as the integer 1 in Preferences under prefKey followed by the achievement id,
 * marks the entity open and queues it on the popup layer. checkAlreadyUnlockedAchievements reads
 * those flags back into this map and the inherited achievements map. setPreferences and
 * setLibgdxAchievements must be called before any unlock or check, because both dereference the
 * fields they set.
 */
package com.solvetro.doors2.beta.entities.achievements;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.jalrilor.AchievementKey;
import com.jalrilor.interfaces.IAchievementService;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class AchievementServiceLibgdx extends IAchievementService {

    //Libgdx achievements
    private EnumMap<AchievementKey, AchievementLibgdx> libgdxAchievements;
    private Preferences pref;
    private String prefKey;
    private Actor achievementsList;
    private AchievementPopupLayer achievementPopupLayer;

    /**
     * Created on the first call and reused after that; onUnlockAchievement reads the field
     * directly, so this getter has to run first.
     */
    public AchievementPopupLayer getAchievementPopupLayer() {
        if (achievementPopupLayer == null) {
            achievementPopupLayer = new AchievementPopupLayer();
        }

        return achievementPopupLayer;
    }

    /**
     * Built once from the map's values in enum declaration order, three images per row: a new row
     * starts at i = 0, 3, 6 and so on.
     */
    public Actor getAchievementsList() {
        if (achievementsList == null) {
            Collection<AchievementLibgdx> achievementList = getLibgdxAchievements().values();
            Table layout = new Table();
            layout.padTop(50);
            layout.padBottom(50);
            int i=0;
            for(AchievementLibgdx achievement : achievementList) {
                if (i%3==0) layout.row();
                layout.add(achievement.getImage()).pad(10, 10, 20, 10).align(Align.center | Align.bottom);

                i++;
            }

            achievementsList = layout;
        }

        return achievementsList;
    }

    public void setPreferences(Preferences pref, String prefKey) {
        this.pref = pref;
        this.prefKey = prefKey;
    }

    public void setLibgdxAchievements(EnumMap<AchievementKey, AchievementLibgdx> achievementsMap) {
        this.libgdxAchievements = achievementsMap;
    }

    public EnumMap<AchievementKey, AchievementLibgdx> getLibgdxAchievements() {
        return this.libgdxAchievements;
    }

    @Override
    public void updAchievementsState() {

    }

    @Override
    public void onUnlockAchievement(AchievementKey achievementKey) {
        AchievementLibgdx achievementLibgdx = libgdxAchievements.get(achievementKey);
        if (achievementLibgdx != null) {
            // Writes 1 under prefKey plus the id to record the unlock, and the flush saves it
            // before the popup is queued.
            pref.putInteger(prefKey + achievementLibgdx.getId(), 1);
            pref.flush();
            achievementLibgdx.open();
            achievementPopupLayer.addAchievementToShow(achievementLibgdx);
        }
    }

    @Override
    public void increaseAchievement(AchievementKey achievementKey, int score) {

    }

    public void checkAlreadyUnlockedAchievements() {
        for (Map.Entry<AchievementKey, AchievementLibgdx> entry : libgdxAchievements.entrySet()) {
            if (pref.getInteger(prefKey + entry.getValue().getId(), 0) == 1) {
                // Needs an entry in the inherited achievements map for every key in
                // libgdxAchievements; a missing one fails at this get.
                achievements.get(entry.getKey()).setUnlockedState();
                entry.getValue().setUnlockedState();
            }
        }
    }

    @Override
    public void showAchievements() {
    }
}

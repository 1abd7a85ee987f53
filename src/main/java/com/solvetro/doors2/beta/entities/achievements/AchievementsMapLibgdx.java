/*
 * Builds the on-screen side of the achievements: for each AchievementKey, an AchievementLibgdx
 * carrying a short id, a title, a description and an actor group that shows its medal. Medal and
 * ribbon pictures come from the gui atlas through ResourcesManager, so that atlas must be loaded
 * before this map is constructed. The level argument adds a ribbon behind the medal for tiers 2
 * and 3.
 */
package com.solvetro.doors2.beta.entities.achievements;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalrilor.AchievementKey;
import com.solvetro.doors2.beta.managers.ResourcesManager;

import java.util.EnumMap;

public class AchievementsMapLibgdx extends EnumMap<AchievementKey, AchievementLibgdx> {

    public AchievementsMapLibgdx() {
        super(AchievementKey.class);
        // The descriptions restate the thresholds used in AchievementsMap, from 1 to 100 opened
        // levels. If a threshold changes there, the text here must change with it.
        put(AchievementKey.MEDAL_METAL_1, initAchievement("mmt1", "First escape", "Open first door", "medal_metal", 1));
        put(AchievementKey.MEDAL_METAL_2, initAchievement("mmt2", "At the beginning", "Open 5 doors", "medal_metal", 2));
        put(AchievementKey.MEDAL_METAL_3, initAchievement("mmt3", "Runaway", "Open 10 doors", "medal_metal", 3));

        put(AchievementKey.MEDAL_BRONZE_1, initAchievement("mbr1", "Go brainiac!", "Open 20 doors", "medal_bronze", 1));
        put(AchievementKey.MEDAL_BRONZE_2, initAchievement("mbr2", "Big mind", "Open 30 doors", "medal_bronze", 2));
        put(AchievementKey.MEDAL_BRONZE_3, initAchievement("mbr3", " Escape machine", "Open 40 doors", "medal_bronze", 3));

        put(AchievementKey.MEDAL_SILVER_1, initAchievement("msl1", "Mid way", "Open 50 doors", "medal_silver", 1));
        put(AchievementKey.MEDAL_SILVER_2, initAchievement("msl2", "Escape master", "Open 60 doors", "medal_silver", 2));
        put(AchievementKey.MEDAL_SILVER_3, initAchievement("msl3", "Genius Jr.", "Open 70 doors", "medal_silver", 3));

        put(AchievementKey.MEDAL_GOLD_1, initAchievement("mgl1", "Incredible escape", "Open 80 doors", "medal_gold", 1));
        put(AchievementKey.MEDAL_GOLD_2, initAchievement("mgl2", "End of the road", "Open 90 doors", "medal_gold", 2));
        put(AchievementKey.MEDAL_GOLD_3, initAchievement("mgl3", "Clean genius", "Open 100 doors", "medal_gold", 3));

    }

    /**
     * Level 1 gives the plain medal, and level 2 or 3 adds the matching ribbon. Any other level
     * above 1 finds no ribbon and also yields the plain medal.
     */
    private AchievementLibgdx initAchievement(String id, String title, String desc, String imgName, int level) {

        Group imageGroup = new Group();

        Image medalImage = new Image(
                ResourcesManager.getInstance().get("gfx/gui/achievements_scene/" + imgName, "gfx/atlases/gui.atlas"));
        // The group starts at exactly the medal's size and grows only upward, if a ribbon reaches
        // above the medal.
        imageGroup.setSize(medalImage.getWidth(), medalImage.getHeight());

        if (level > 1) {
            Image ribbonImage = null;
            if (level == 2) {
                ribbonImage = new Image(
                        ResourcesManager.getInstance().get(
                                "gfx/gui/achievements_scene/level-2", "gfx/atlases/gui.atlas"));
                // The ribbon sits at 80% of the medal height for level 2 and 98% for level 3. With
                // a medal 100 high, it starts at y 80 or y 98.
                ribbonImage.setY(medalImage.getHeight() * 0.80f);
            } else if (level == 3) {
                ribbonImage = new Image(
                        ResourcesManager.getInstance().get(
                                "gfx/gui/achievements_scene/level-3", "gfx/atlases/gui.atlas"));
                ribbonImage.setY(medalImage.getHeight() * 0.98f);
            }
            if (ribbonImage != null) {
                // Centers the ribbon over the medal: a medal 100 wide and a ribbon 40 wide give x
                // = 50 - 20 = 30.
                ribbonImage.setX(medalImage.getWidth() / 2f
                        - ribbonImage.getWidth() / 2f);
                imageGroup.addActor(ribbonImage);
                // Grows the group to cover the ribbon's top. For example, medal height 100 with a
                // ribbon at y 80 that is 30 high gives a height of 110.
                imageGroup.setHeight(Math.max(imageGroup.getHeight(), ribbonImage.getY() + ribbonImage.getHeight()));
            }
        }

        // Added after the ribbon, so the medal is drawn over the ribbon's lower part.
        imageGroup.addActor(medalImage);

        return new AchievementLibgdx(id, title, desc, imageGroup);
    }
}

/*
 * Maps level numbers to level classes by name and works out which asset files each level scene
 * needs. Class names are generated at construction for levels 1 to Config.LEVEL_COUNT with
 * FeatureManager's three-digit padding. Classes are loaded reflectively on first request and
 * cached. Resource lists are built once per level class and cached, so later changes to a level's
 * directory or getResources are not picked up.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.scenes.GameScene;

import java.util.HashMap;

public class LevelManager {

    private static LevelManager instance;
    private ObjectMap<String, Class> levelsClassMap = new ObjectMap<>();
    private HashMap<Class, ResourcesManager.ResourcesData> levelsResources = new HashMap<>();
    /**
     * Index i - 1 holds the name for level i, so level 5 maps to the class name ending in
     * level005.
     */
    private Array<String> levelClassNames = new Array<String>() {
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= Config.LEVEL_COUNT; i++) {
                sb.setLength(0);
                sb.append("com.solvetro.doors2.beta.game.levels.level");
                FeatureManager.getInstance().addLevelNumberToSb(i, sb);
                add(sb.toString());
            }
        }
    };

    /**
     * The scene must be a GameScene; any other Scene subclass fails the cast the first time it is
     * requested.
     */
    public ResourcesManager.ResourcesData getLevelResources(Scene level) {
        Class levelClass = level.getClass();
        ResourcesManager.ResourcesData levelResources = levelsResources.get(levelClass);
        if (levelResources == null) {
            levelResources = initResources((GameScene) level);
            levelsResources.put(levelClass, levelResources);
        }
        return levelResources;
    }

    /**
     * Collects the background image (PATH_BACKGROUND plus the padded id plus ".jpg"), every file
     * in the level's own directory, and then the scene's extra resources. Level 12 uses "012" in
     * both paths.
     */
    private ResourcesManager.ResourcesData initResources(GameScene level) {
        int levelId = level.getLevelId();
        ResourcesManager.ResourcesData resources = new ResourcesManager.ResourcesData();

        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append(ResourcesManager.PATH_BACKGROUND);
        FeatureManager.getInstance().addLevelNumberToSb(levelId, sb);
        sb.append(".jpg");
        resources.put(ResourcesManager.ResourceType.TEXTURE, sb.toString());

        sb.setLength(0);
        sb.append(ResourcesManager.PATH_LEVEL);
        FeatureManager.getInstance().addLevelNumberToSb(levelId, sb);

        FileHandle fileHandle = Gdx.files.internal(sb.toString());
        // Each listed file is registered as a texture whatever its extension, so only images
        // belong in that directory.
        for (FileHandle h : fileHandle.list()) {
            resources.put(ResourcesManager.ResourceType.TEXTURE, h.path());
        }

        ResourcesManager.ResourcesData levelResources = level.getResources();
        if (levelResources != null) {
            resources.putAll(levelResources);
        }

        return resources;
    }

    /**
     * Ids outside 1 to LEVEL_COUNT, or a name with no matching class, are caught and logged and
     * give null, so callers must handle a null class.
     */
    public Class getLevelClass(int id) {
        Class levelClass;
        try {
            String className = levelClassNames.get(id - 1);
            levelClass = levelsClassMap.get(className);
            if (levelClass == null) {
                levelClass = Class.forName(className);
                levelsClassMap.put(className, levelClass);
            }
        } catch (Exception e) {
            Gdx.app.error("Level not found", String.valueOf(id));
            levelClass = null;
        }
        return levelClass;
    }

    public static LevelManager getInstance() {
        if (instance == null) instance = new LevelManager();
        return instance;
    }

}

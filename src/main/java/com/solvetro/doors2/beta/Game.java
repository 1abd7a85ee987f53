/*
 * Boots the libGDX application as a process-wide singleton and stages loading in two passes.
 * create() loads a small preload atlas and queues a task for when it finishes; that task shows the
 * loading scene, gathers fonts, the GUI atlas and whole asset directories, loads them and queues a
 * second task. The second task starts music, registers fonts, wires achievements to stored
 * preferences, picks the first scene and runs a one-time data upgrade. The activity, the full
 * resource list and the screen are kept for other code to read.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.entities.achievements.AchievementServiceLibgdx;
import com.solvetro.doors2.beta.entities.achievements.AchievementsMap;
import com.solvetro.doors2.beta.entities.achievements.AchievementsMapLibgdx;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.LevelManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.PreferencesManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.managers.TaskManager;
import com.solvetro.doors2.beta.scenes.LoadingScene;
import com.solvetro.doors2.beta.scenes.MainMenuScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

public class Game extends com.badlogic.gdx.Game {

    private static Game instance;

    public IActivity getActivity() {
        return activity;
    }

    public ResourcesManager.ResourcesData getAllResources() {
        return allResources;
    }

    private ResourcesManager.ResourcesData allResources;
    private IActivity activity;
    private Screen gameScreen;

    /**
     * A null activity is ignored here, leaving the field null until setActivity is called.
     */
    private Game(IActivity activity) {
        if (activity != null) this.activity = activity;
    }

    public void setActivity(IActivity activity) {
        this.activity = activity;
    }

    private Game() {
    }

    public static Game getInstance() {
        if (instance == null) instance = new Game();
        return instance;
    }

    /**
     * The activity is used only when this call creates the instance; once any getInstance has run,
     * the argument is dropped and setActivity is the way to change it.
     */
    public static Game getInstance(IActivity android) {
        if (instance == null) instance = new Game(android);
        return instance;
    }

    public void create() {
        FeatureManager.getInstance().logTime("Game.create");

        // With pedantic off, libGDX shaders accept uniforms the shader program does not declare
        // instead of throwing.
        ShaderProgram.pedantic = false;

        final ResourcesManager.ResourcesData preload = new ResourcesManager.ResourcesData();
        preload.put(ResourcesManager.ResourceType.ATLAS, "gfx/atlases/preload.atlas");

        FeatureManager.getInstance().logTime("Game.putStartResourcesBeforeLoad");
        ResourcesManager.getInstance().load(preload);
        FeatureManager.getInstance().logTime("Game.putStartResources");

        // The callback uses gameScreen and casts the achievement service, and both are only set up
        // at the end of this method, so they must exist before this task fires.
        TaskManager.getInstance().addCommand(new TaskManager.RunOnLoadResources(new Runnable() {
            @Override
            public void run() {
                FeatureManager.getInstance().logTime("Game.loadedStartResources");

                gameScreen.create();

                SceneManager.getInstance().changeScene(LoadingScene.class);

                // Stored in the field so getAllResources() can hand the same list to other code
                // after loading.
                allResources = new ResourcesManager.ResourcesData();

                allResources.put(ResourcesManager.ResourceType.TEXTURE, "font/carbon30.png");
                allResources.put(ResourcesManager.ResourceType.TEXTURE, "font/carbon40.png");

                allResources.put(ResourcesManager.ResourceType.TEXTURE, "font/gill_sans_28_button.png");
                allResources.put(ResourcesManager.ResourceType.TEXTURE, "font/gill_sans_24.png");
                allResources.put(ResourcesManager.ResourceType.TEXTURE, "font/gill_sans_28.png");
                allResources.put(ResourcesManager.ResourceType.TEXTURE, "font/gill_sans_bold_32.png");
                allResources.put(ResourcesManager.ResourceType.ATLAS, "gfx/atlases/gui.atlas");


                // Whole directories are added by listing them, so new files there are picked up
                // without editing this list.
                putDirToResources(allResources, ResourcesManager.ResourceType.TEXTURE, ResourcesManager.PATH_ELEMENTS_BASIC);

                putDirToResources(allResources, ResourcesManager.ResourceType.MUSIC, ResourcesManager.PATH_MFX);
                putDirToResources(allResources, ResourcesManager.ResourceType.SOUND, ResourcesManager.PATH_SFX_MAIN);

                ResourcesManager.getInstance().load(allResources);

                FeatureManager.getInstance().logTime("Game.putMainResources");

                TaskManager.getInstance().addCommand(
                        new TaskManager.RunOnLoadResources(new Runnable() {
                            @Override
                            public void run() {
                                FeatureManager.getInstance().logTime("Game.loadedMainResources");


                                AudioManager.getInstance().playBackground("mfx/background.ogg");

                                final ResourcesManager rm = ResourcesManager.getInstance();
                                rm.putFont("small", "font/gill_sans_24.fnt", "font/gill_sans_24.png");
                                rm.putFont("default", "font/gill_sans_28.fnt", "font/gill_sans_28.png");
                                rm.putFont("large", "font/gill_sans_bold_32.fnt", "font/gill_sans_bold_32.png");
                                rm.putFont("largeButton", "font/gill_sans_28_button.fnt", "font/gill_sans_28_button.png");

                                FeatureManager.getInstance().logTime("Game.initFonts");


                                // Sets the table on whichever service getAS() returns; the setAS
                                // call at the end of create() has already made that an
                                // AchievementServiceLibgdx, which the cast below relies on.
                                GameService.getInstance().getAS().setAchievements(new AchievementsMap());

                                AchievementServiceLibgdx as = (AchievementServiceLibgdx) GameService.getInstance().getAS();
                                as.setPreferences(PreferencesManager.getInstance().getPreferences(), "chv");
                                as.setLibgdxAchievements(new AchievementsMapLibgdx());
                                as.checkAlreadyUnlockedAchievements();

                                getScreen().getAhievementLayer().create();

                                FeatureManager.getInstance().logTime("Game.initAchievements");


                                // Debug builds create the interface themselves, request the stages
                                // scene from the scene manager and then open the level class for
                                // Config.DEBUG_LEVEL, skipping the main menu.
                                if (Config.DEBUG) {
                                    LogManager.getInstance().debugLog("DebugLoading ...");

                                    getScreen().getInterface().create();


                                    SceneManager.getInstance().getScene(StagesScene.class);
                                    SceneManager.getInstance().changeScene(LevelManager.getInstance().getLevelClass(Config.DEBUG_LEVEL));
                                } else {
                                    SceneManager.getInstance().changeScene(MainMenuScene.class);
                                }


                                FeatureManager.getInstance().logTime("Game.changeMainMenuScene");


                                // One-time upgrade: a stored version below 5, or none (read as 0),
                                // recounts game money and records 5, flushing so it is not
                                // repeated on the next start. The interface is created first if it
                                // is not already created.
                                if (PreferencesManager.getInstance().getInteger("version", 0) < 5) {
                                    if (!getScreen().getInterface().isCreated()) getScreen().getInterface().create();
                                    ProgressManager.getInstance().recountGameMoney();
                                    PreferencesManager.getInstance().putInteger("version", 5);
                                    PreferencesManager.getInstance().flush();
                                }
                            }
                        }));

            }
        }));

        // Runs synchronously in create(), replacing any earlier achievement service with the
        // libGDX one that the load callback casts to.
        GameService.getInstance().setAS(new AchievementServiceLibgdx());

        // Assigned after the tasks are queued; the first callback calls create() on it.
        gameScreen = new Screen();
        setScreen(gameScreen);
    }

    /**
     * Adds the path of every entry the internal directory lists under the given type; an empty
     * listing adds nothing, and entries are not filtered by kind.
     */
    private void putDirToResources(ResourcesManager.ResourcesData allResources, ResourcesManager.ResourceType resourceType, String dirName) {
        FeatureManager.getInstance().logTime("putDir.startDir");
        final FileHandle dir = Gdx.files.internal(dirName);
        final FileHandle dirList[] = dir.list();
        FeatureManager.getInstance().logTime("putDir.createDirList");
        for (FileHandle element : dirList) allResources.put(resourceType, element.path());
        FeatureManager.getInstance().logTime("putDir.endDir");
    }

    public Screen getScreen() {
        return gameScreen;
    }

}

/*
 * Keeps one instance per scene class and switches the visible scene. changeScene hides the current
 * scene and, in its callback, fetches the target. Game scenes first queue their level resources
 * and wait on a TaskManager task before finishLoading runs; other scenes go straight to
 * finishLoading. finishLoading attaches the new scene, removes the old one, unloads a game scene's
 * resources and only then records the new active scene.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.OrderedMap;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.scenes.IGameScene;

public class SceneManager {

    private static SceneManager instance;

    private OrderedMap<Class, Scene> scenes;

    private Scene activeScene;

    private SceneManager() {
        scenes = new OrderedMap<Class, Scene>();
        activeScene = null;
    }

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    public Scene getScene(Class cls) {
        Scene scene = null;
        try {
            if (scenes.containsKey(cls)) {
                scene = scenes.get(cls);
            } else {
                // Scenes are created by reflection, so each class needs a public no-argument
                // constructor; on failure the trace is printed and the current active scene is
                // returned, which is null before the first change.
                scene = (Scene) cls.newInstance();
                scenes.put(cls, scene);
                scene.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            scene = getActiveScene();
        } finally {
            return scene;
        }
    }

    public Scene getActiveScene() {
        return activeScene;
    }

    public void changeScene(final Class targetScene) {
        // Asking for the scene already shown does nothing.
        if (activeScene == null || !activeScene.getClass().equals(targetScene)) {
            Runnable changeSceneRunnable = new Runnable() {
                public void run() {
                    final Scene scene = getScene(targetScene);

                    if (scene instanceof IGameScene) {
                        ResourcesManager.ResourcesData levelResources = LevelManager.getInstance().getLevelResources(scene);
                        // Loading is only queued here; the RunOnLoadResources task calls
                        // finishLoading once the AssetManager progress reaches 1.
                        ResourcesManager.getInstance().load(levelResources);
                        TaskManager.getInstance().addCommand(new TaskManager.RunOnLoadResources(
                                new Runnable() {
                                    public void run() {
                                        finishLoading(scene);
                                    }
                                }
                        ));
                    } else {
                        finishLoading(scene);
                    }
                }
            };

            if (activeScene != null) {
                activeScene.hide(changeSceneRunnable);
            } else {
                changeSceneRunnable.run();
            }
        }
    }

    public void finishLoading(final Scene scene) {
        try {

            Runnable callBackBeforeShow = new Runnable() {
                public void run() {
                    Game.getInstance().getScreen().getSceneHolder().addActor(scene);
                    scene.create();
                    if (activeScene != null) {
                        activeScene.remove();
                        if (activeScene instanceof IGameScene) {
                            // The old level's resources are unloaded after the new level's were
                            // queued and loaded, so assets listed by both levels keep a reference
                            // and stay in memory.
                            ResourcesManager.getInstance().unload(LevelManager.getInstance().getLevelResources(activeScene));
                            activeScene.clear();
                        }
                    }
                    activeScene = scene;
                }
            };
            scene.show(callBackBeforeShow, null);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the previous scene is shown again and input is handed back to the
            // screen's processor.
            activeScene.show(null, null);
            Gdx.input.setInputProcessor(Game.getInstance().getScreen().getInputProcessor());
        }
    }
}

/*
 * Runs queued tasks one at a time, calling the current task's update each frame until it reports
 * completion. While a task runs, input is switched off. When it finishes, the screen's input
 * processor is restored and the next task is taken on a later update.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.AtomicQueue;
import com.solvetro.doors2.beta.Game;

public class TaskManager {

    private static TaskManager instance;

    private AtomicQueue<ITask> queue;
    private ITask currentTask;

    private TaskManager() {
        // The queue has a fixed capacity of 100 tasks.
        queue = new AtomicQueue<ITask>(100);
        currentTask = null;
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void addCommand(ITask task) {
        queue.put(task);
    }

    public void update(float timeDelta) {
        if (currentTask == null) {
            currentTask = queue.poll();
        }
        if (currentTask != null) {
            if (Gdx.input.getInputProcessor() != null) {
                Gdx.input.setInputProcessor(null);
            }
            boolean isTaskFullyExecuted = currentTask.update(timeDelta);
            if (isTaskFullyExecuted) {
                currentTask = null;
                Gdx.input.setInputProcessor(Game.getInstance().getScreen().getInputProcessor());
            }
        }
    }

    public interface ITask {

        public abstract boolean update(float timeDelta);

    }

    public static class RunOnLoadResources implements ITask {
        private float FULLY_LOADED = 1f;
        private Runnable runnable;

        public RunOnLoadResources(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public boolean update(float timeDelta) {
            boolean isTaskFullyExecuted = false;
            // Progress is compared exactly with 1, which the AssetManager reports only once every
            // queued asset is loaded. The runnable therefore runs once, on the first update after
            // loading ends, and only if ResourcesManager.update is being called.
            if (ResourcesManager.getInstance().getLoadingProgress() == FULLY_LOADED) {
                runnable.run();
                isTaskFullyExecuted = true;
            }
            return isTaskFullyExecuted;
        }
    }

}

/*
 * A screen-filling scene2d group that the scene manager switches between. back() handles the Back
 * action in priority order: an open achievement popup is dismissed first, a game scene toggles its
 * game menu, and other scenes step back toward the stage list or main menu. show() and hide() play
 * through the menu interface layer's open and close transitions, making the group visible before
 * opening and invisible after closing. Input is cut at the start of hide() and restored only once
 * an open transition finishes.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.IGameScene;
import com.solvetro.doors2.beta.scenes.MainMenuScene;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

public abstract class Scene extends Group {
	public boolean isCreated = false;
	
	public void create() {}

	public void back() {
		// While the achievement popup is up, Back only dismisses it and does nothing else.
		if (Game.getInstance().getScreen().getAhievementLayer().isVisible()){
			Game.getInstance().getScreen().getAhievementLayer().hideAchievement();
		} else {
			Scene activeScene = SceneManager.getInstance().getActiveScene(); 
			if (activeScene instanceof IGameScene) {
				if (Game.getInstance().getScreen().getInterface().getToolbar()
						.getGameMenu().isShowed()) {
					Game.getInstance().getScreen().getInterface().getToolbar()
							.getGameMenu().hide(true);
				} else {
					Game.getInstance().getScreen().getInterface().getToolbar()
							.getGameMenu().show(true);
				}
			} else if (activeScene instanceof StageScene) {
				SceneManager.getInstance().changeScene(StagesScene.class);
			} else if (activeScene instanceof StagesScene) {
				Game.getInstance().getActivity().logEvent("clkBackOnStagesScene");
				SceneManager.getInstance().changeScene(MainMenuScene.class);
			} else if (!(activeScene instanceof MainMenuScene)) {
				SceneManager.getInstance().changeScene(MainMenuScene.class);
			}
		}
	}

	/**
	 * Shows scene.
	 * @param callbackBeforeShow - task that runs before scene will show
	 * @param callbackAfterShow - task that runs after scene will showed
	 */
	public void show(final Runnable callbackBeforeShow, final Runnable callbackAfterShow) {
		Game.getInstance().getActivity().logEvent("showScene" + this.toString(), true);
		Runnable callbackBeforeOpen = new Runnable() {			
			@Override
			public void run() {
				if (callbackBeforeShow != null) {
					callbackBeforeShow.run();
				}
				setVisible(true);
			}
		};
		
		Runnable callbackAfterOpen = new Runnable() {			
			@Override
			public void run() {
				if (callbackAfterShow != null) {
					callbackAfterShow.run();
				}
				// Input is restored only here, after the open transition, so touches during the
				// animation are ignored because hide() cleared the processor.
				Gdx.input.setInputProcessor(Game.getInstance().getScreen().getInputProcessor());
			}
		};
		// The layer must be visible, since Screen renders it only when visible.
		Game.getInstance().getScreen().getMenuInterface().show();
		Game.getInstance().getScreen().getMenuInterface().open(callbackBeforeOpen, callbackAfterOpen);
	}

	/**
	 * Hides scene.
	 * @param callback - task that runs after scene will hided
	 */
	public void hide(final Runnable callback) {
		Game.getInstance().getActivity().endTimeEvent("showScene" + this.toString());
		// Cleared before closing so the outgoing scene gets no input mid-transition.
		Gdx.input.setInputProcessor(null);
		Game.getInstance().getScreen().getMenuInterface().show();
		Game.getInstance().getScreen().getMenuInterface().close(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.run();
				}
				setVisible(false);
			}
		});
	}
}

/*
 * Builds the bottom game bar: a background, a table row of the three inventory cells plus a menu
 * toggle button, and a pop-up game menu that slides out from behind the bar. The bar starts below
 * the screen and is moved by show and hide, and hide also retracts the menu. The menu button and
 * GameMenu share the button's checked state, which GameMenu.show and hide set only when asked,
 * since a click on the button already toggles it. The menu's buttons work through SceneManager's
 * active scene to restart, skip or leave the level.
 */
package com.solvetro.doors2.beta.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.GameScene;
import com.solvetro.doors2.beta.scenes.StageScene;

/**
 * {@link Group} containing {@link Inventory} and {@link GameMenu} 
 */
public class Toolbar extends Group {

	private Inventory inventory;
	private GameMenu gameMenu;

	private Button menuButton;
	private Table layout;

	/**
	 * Target Y values for show and hide; the hidden one is below zero so the bar sits off the
	 * bottom edge.
	 */
	private final float showedY = 80f;
	private final float hiddenY = -80f - 30f;

	public Toolbar() {

		Image background = new Image(ResourcesManager.getInstance().get(
				"gfx/gui/game_scene/tool_bar", "gfx/atlases/gui.atlas"));

		// The group takes the background's size, and its height becomes the menu's shown Y, so the
		// open menu's bottom rests on the bar's top edge.
		setSize(background.getWidth(), background.getHeight());

		inventory = new Inventory();

		Actor[] cells = inventory.getInventorySlots();

		gameMenu = new GameMenu(getHeight());
		// Centers the menu about x = 240 in toolbar coordinates; closeButRegion undoes the same
		// offset.
		gameMenu.setX(240 - gameMenu.getWidth() / 2f);

		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(
				ResourcesManager.getInstance().get(
						"gfx/gui/game_scene/game_menu_but",
						"gfx/atlases/gui.atlas")));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(
				ResourcesManager.getInstance().get(
						"gfx/gui/game_scene/game_menu_but_over",
						"gfx/atlases/gui.atlas")));
		// Checked reuses the pressed look, so the button stays pressed while the menu is open.
		buttonStyle.checked = buttonStyle.down;

		menuButton = new Button(buttonStyle);
		menuButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().play("sfx/main/button_menu.ogg");
				// The button has already toggled its checked state on this click, so show and hide
				// are called without touching it.
				if (gameMenu.isShowed()) {
					gameMenu.hide(false);
				} else {
					gameMenu.show(false);
				}
			}
		});

		layout = new Table();
		layout.setSize(Config.SCREEN_WIDTH, background.getHeight());
		// Negative paddings here and on each cell pull the cells and button closer together and
		// lower than their natural layout.
		layout.padLeft(5f).padBottom(-5f);

		for (Actor cell : cells) {
			layout.add(cell).padLeft(-10f);
		}

		layout.add(menuButton).padLeft(-10f).padRight(-20f);

		// Adding the menu first draws it under the background, so it appears to emerge from behind
		// the bar.
		addActor(gameMenu);
		addActor(background);
		addActor(layout);

		setY(hiddenY);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public GameMenu getGameMenu() {
		return gameMenu;
	}

	public void setLevelId(int levelId) {
		gameMenu.setLevel(levelId);
	}

	public void show() {
		addAction(Actions.moveTo(getX(), showedY, 0.3f, Interpolation.sine));
	}

	public void hide() {
		addAction(Actions.moveTo(getX(), hiddenY, 0.3f, Interpolation.sine));
        // Hiding the bar also retracts the menu and unchecks the button.
        gameMenu.hide(true);
	}

	public class GameMenu extends Group {

		private Image background = new Image(ResourcesManager.getInstance()
				.get("gfx/gui/game_scene/game_menu_bg", "gfx/atlases/gui.atlas"));

		/**
		 * Full-screen invisible catcher: because it is added before the panel, clicks on the panel
		 * hit the panel, and a click anywhere else on it closes the menu.
		 */
		private Actor closeButRegion;

		private Image infoBar;
		private Label label;

		private Group buttonsGroup;

		private final float showedMenuY;
		private final float hiddenMenuY;

		private boolean isShowed;

		public GameMenu(float showedMenuY) {

			setSize(background.getWidth(), background.getHeight());

			closeButRegion = new Actor();
			// Shifts back by the menu's own X offset so the catcher starts at the toolbar's left
			// edge.
			closeButRegion.setX(-(240f - getWidth() / 2f));
			closeButRegion.setSize(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

			closeButRegion.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					hide(true);
				}
			});

			closeButRegion.setVisible(false);

			infoBar = new Image(ResourcesManager.getInstance().get(
					"gfx/gui/game_scene/info_bar", "gfx/atlases/gui.atlas"));

			infoBar.setY(getHeight() - infoBar.getHeight());
			// Not touchable, so clicks pass through to the actors under it.
			infoBar.setTouchable(Touchable.disabled);

			Label.LabelStyle style = new Label.LabelStyle();
			style.font = ResourcesManager.getInstance().getFont("small");
			style.fontColor = Color.WHITE;

			label = new Label("DOOR 00", style);
			label.setPosition(getWidth() / 2f - label.getWidth() / 2f,
					getHeight() - infoBar.getHeight() - 3f);

			TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
			buttonStyle.up = new TextureRegionDrawable(new TextureRegion(
					ResourcesManager.getInstance().get(
							"gfx/gui/main_menu_scene/but_main",
							"gfx/atlases/gui.atlas")));
			buttonStyle.down = new TextureRegionDrawable(new TextureRegion(
					ResourcesManager.getInstance().get(
							"gfx/gui/main_menu_scene/but_main_over",
							"gfx/atlases/gui.atlas")));
			buttonStyle.font = ResourcesManager.getInstance().getFont(
					"largeButton");
			buttonStyle.fontColor = Color.WHITE;

			// Buttons are stacked in thirds of 80% of the panel height, shifted down 30: for a
			// 300-high panel restart sits at 130, skip at 50 and menu at -30.
			final float buttonsRegionHeight = getHeight() * 0.8f;
			final float buttonsRegionBottomPadding = -30f;

			TextButton restartButton = new TextButton("RESTART", buttonStyle);
			restartButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					AudioManager.getInstance().play(
							"sfx/main/button_menu.ogg");

					Scene activeScene = SceneManager.getInstance()
							.getActiveScene();

					// Only a GameScene is restarted; with any other active scene the click just
					// plays the sound.
					if (activeScene instanceof GameScene) {
						Game.getInstance()
								.getActivity()
								.logEvent(
										"clkRestart",
										"id",
										String.valueOf(((GameScene) activeScene)
												.getLevelId()));

						((GameScene) activeScene).restart();
					}
				}

			});

			TextButton skipButton = new TextButton("SKIP DOOR", buttonStyle);
			skipButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().play(
							"sfx/main/button_menu.ogg");

					Scene activeScene = SceneManager.getInstance()
							.getActiveScene();

					if (activeScene instanceof GameScene) {

						int levelId = ((GameScene) activeScene).getLevelId();

						Game.getInstance().getActivity()
								.logEvent("clkSkip", "id", String.valueOf(levelId));

						// Marks the level skipped, then loads whatever level class ProgressManager
						// returns for levelId + 1.
						ProgressManager.getInstance().skipLevel(levelId);

						Class nextLevel = ProgressManager.getInstance()
								.getNextLevel(levelId + 1);

						SceneManager.getInstance().changeScene(nextLevel);
					}
				}

			});

			TextButton exitButton = new TextButton("MENU", buttonStyle);
			exitButton.addListener(new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {
					Game.getInstance()
							.getActivity()
							.logEvent(
									"clkShowMenu",
									"id",
									String.valueOf(((GameScene) SceneManager
											.getInstance().getActiveScene())
											.getLevelId()));
					AudioManager.getInstance().play(
							"sfx/main/button_menu.ogg");

					SceneManager.getInstance().changeScene(StageScene.class);
				}

			});

			// Widths shrink before positioning so the centering below uses the reduced width.
			restartButton.setWidth(restartButton.getWidth() * 0.8f);
			skipButton.setWidth(skipButton.getWidth() * 0.8f);
			exitButton.setWidth(exitButton.getWidth() * 0.8f);

			restartButton.setPosition(getWidth() / 2f - restartButton.getWidth()
					/ 2f, 2 * buttonsRegionHeight / 3f
					+ buttonsRegionBottomPadding);
			skipButton.setPosition(
					getWidth() / 2f - skipButton.getWidth() / 2f, 1
							* buttonsRegionHeight / 3f
							+ buttonsRegionBottomPadding);
			exitButton.setPosition(
					getWidth() / 2f - exitButton.getWidth() / 2f, 0
							* buttonsRegionHeight / 3f
							+ buttonsRegionBottomPadding);

			restartButton.padBottom(50f);
			skipButton.padBottom(50f);
			exitButton.padBottom(50f);

			buttonsGroup = new Group();
			buttonsGroup.addActor(restartButton);
			buttonsGroup.addActor(skipButton);
			buttonsGroup.addActor(exitButton);

			addActor(closeButRegion);
			addActor(background);
			addActor(infoBar);
			addActor(label);
			addActor(buttonsGroup);

			this.showedMenuY = showedMenuY;
			// When hidden the menu drops by its background height minus the info bar, leaving only
			// the info bar above the toolbar: with a bar height of 80, a 300-high background and a
			// 40-high info bar, hidden Y is -180 and the top edge is at 120.
			this.hiddenMenuY = showedMenuY - background.getHeight()
					+ infoBar.getHeight();
			this.isShowed = false;

			// Starts closed with the background hidden; show and hide then switch the background,
			// buttons and catcher together.
			background.setVisible(false);
			setY(hiddenMenuY);
		}

		public void setLevel(int levelId) {
			String text = "DOOR ";

			// Zero-pads single digits: 7 gives "DOOR 07", 12 gives "DOOR 12".
			if (levelId < 10)
				text += "0";

			text += levelId;

			label.setText(text);
		}

		public boolean isShowed() {
			return isShowed;
		}

		public void show(boolean checkMenuButton) {
			if (checkMenuButton) {
				menuButton.setChecked(true);
			}

			// Clearing actions cancels a pending hide sequence, whose final step would otherwise
			// make the panel invisible after it has been shown.
			clearActions();

			background.setVisible(true);
			buttonsGroup.setVisible(true);
			closeButRegion.setVisible(true);
			addAction(Actions.moveTo(getX(), showedMenuY, 0.2f,
					Interpolation.sineOut));

			// Set at once rather than when the slide ends, so a quick second click reverses it.
			isShowed = true;
		}

		public void hide(boolean uncheckMenuButton) {
			if (uncheckMenuButton) {
				menuButton.setChecked(false);
			}

			clearActions();

			// Visibility is turned off only after the 0.2 s slide finishes, so the panel stays
			// drawn while it moves down.
			addAction(Actions.sequence(Actions.moveTo(getX(), hiddenMenuY, 0.2f,
					Interpolation.sineOut), Actions.run(new Runnable() {

				@Override
				public void run() {
					background.setVisible(false);
					buttonsGroup.setVisible(false);
					closeButRegion.setVisible(false);
				}
			})));

			isShowed = false;
		}
	}
}

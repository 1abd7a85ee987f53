/*
 * Runs a keypad level: clicking the region on the left opens a Keyboard that expects "0841", and
 * its callback opens the entry once through checkSuccess().
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level031 extends GameScene {

	private Entry entry;
	private boolean isSuccess;

	private Keyboard keyboard;
	private Region region;

	public level031() {

		levelId = 31;
	}

	@Override
	public void create() {

		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(124, 131, 238, 131);
		addActor(entry);

		// keyboard region
		region = new Region(30, 265, 63, 90);

		region.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Opens the keyboard only when it is hidden and the level is not yet solved.
				if (!keyboard.isVisible() && !isSuccess) {
					keyboard.show();
				}
			}
		});
		addActor(region);

		keyboard = new Keyboard("0841", new Runnable() {

			@Override
			public void run() {
				checkSuccess();
			}
		});
		keyboard.setVisible(false);
		addActor(keyboard);

		isSuccess = false;
	}

	/**
	 * Returns true and opens the entry on the first call only; later calls return false.
	 */
	public boolean checkSuccess() {
		if (isSuccess) {
			return false;
		} else {
			success();
			return true;
		}
	}

	public void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

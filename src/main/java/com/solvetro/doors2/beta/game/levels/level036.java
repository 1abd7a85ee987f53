/*
 * Shows a keypad when the left region is tapped and opens the entry when the keypad runs its
 * callback, which calls checkSuccess.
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

public class level036 extends GameScene {

	private boolean isSuccess;

	private Entry entry;
	private Region region;
	private Keyboard keyboard;

	public level036() {
		super();
		this.levelId = 36;
	}

	@Override
	public void create() {
		// Background
		this.addActor(new Background(this.levelId));

		// Entry
		this.entry = new Entry(this.levelId);
		this.entry.setPosition(120f, 129f, 235f, 129f);
		this.addActor(this.entry);

		this.region = new Region(0f, 220f, 100f, 100f);
		this.region.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// Reopening the keypad is blocked while it is showing and after success.
				if (!level036.this.keyboard.isVisible() && !level036.this.isSuccess) {
					level036.this.keyboard.show();
				}
			}
		});
		this.addActor(this.region);
		// The keyboard is created after the region's listener refers to it, which works because
		// the listener runs only on a later tap.
		this.keyboard = new Keyboard("75784649", new Runnable() {
			@Override
			public void run() {
				level036.this.checkSuccess();
			}
		});
		this.keyboard.setVisible(false);
		this.addActor(this.keyboard);
		this.isSuccess = false;
	}

	public boolean checkSuccess() {
		// Repeated callbacks return false without opening the entry again.
		if (this.isSuccess) {
			return false;
		}
		this.success();
		return true;
	}

	public void success() {
		this.entry.open();
		this.isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

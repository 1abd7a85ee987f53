/*
 * Clicking region shows a hidden keypad built with the string "0422" and a callback that calls
 * checkSuccess. success opens the entry once and sets isSuccess. From then on, region clicks no
 * longer show the keypad.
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

public class level020 extends GameScene {
	private Entry entry;
	private Keyboard keyboard;
	private boolean isSuccess;
	private Region region;
	
	public level020() {
		super();
		levelId = 20;
	}
	
	@Override
	public void create() {
		addActor(new Background(levelId));
		
		entry = new Entry(levelId);
		entry.setPosition(127, 128, 243, 128);
		addActor(entry);
		
		region = new Region(47, 270, 63, 90);
		region.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// keyboard is assigned after this listener is attached, but before any click can
				// reach it.
				if (!keyboard.isVisible() && !isSuccess) {
					keyboard.show();
				}
			}
		});
		addActor(region);
		
		keyboard = new Keyboard("0422", new Runnable() {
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
	 * Returns true only on the first call, which opens the entry. Later calls return false.
	 */
	public boolean checkSuccess() {
		if (isSuccess) {
			return false;
		}
		
		success();
		
		return true;
	}
	
	public void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
	

}

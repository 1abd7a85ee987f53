/*
 * Level where tapping a region on the left shows a keypad built with the code "5127". The callback
 * handed to the keypad calls checkSuccess, which opens the entry once and marks the level solved.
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

public class level004 extends GameScene {
	
	private Region region;
	private Entry entry;
	private Keyboard keyboard;
	private boolean isSuccess;
	
	public level004() {
		levelId=4;
	}

	@Override
	public void create() {
		addActor(new Background(levelId));
		entry = new Entry(levelId);
		entry.setPosition(100,120,230,120);
		addActor(entry);
		
		region = new Region(0, 220, 100, 200);
		region.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The keypad is shown only if it is hidden and the level is unsolved, so taps
				// after success do nothing.
				if(!keyboard.isVisible() && !isSuccess)
					keyboard.show();
			}
		});
		addActor(region);
		
		keyboard = new Keyboard("5127", new Runnable() {
			@Override
			public void run() {
				checkSuccess();
			}
		});
		keyboard.setVisible(false);
		addActor(keyboard);
		
		isSuccess=false;
		
	}
	
	public boolean checkSuccess() {
		// The isSuccess flag makes entry.open and the log run only on the first call.
		if(!isSuccess){
			success();
			return true;
		}
		return false;
	}

	public void success() {
		entry.open();

		isSuccess=true;
		
		LogManager.getInstance().debugLog("SUCCESS");
	}

}

/*
 * Level with a background, an entry and a button sprite; clicking the button makes it transparent
 * and opens the entry. The constructor registers the click sound so the scene's resource loading
 * includes it.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level001 extends GameScene {

	private Sprite button;

	private Entry entry;

	private boolean isOpened;

	public level001() {
		levelId = 1;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/click1.ogg");
	}

	@Override
	public void create() {
		addActor(new Background(levelId));
		entry = new Entry(levelId);
		entry.setPosition(108, 124, 228, 124);
		addActor(entry);
		
		button = new Sprite(levelId, "active_buttons.png");
		button.setPosition(378, 248);
		button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				success();	
				super.clicked(event, x, y);
			}
		});
		button.setAlpha(1);
		addActor(button);
	}

	public void success() {
		// Alpha 0 only makes the button invisible; it stays touchable, so later clicks run this
		// method again.
		button.setAlpha(0);
		entry.open();
	}

}

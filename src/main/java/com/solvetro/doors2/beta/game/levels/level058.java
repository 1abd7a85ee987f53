/*
 * Builds a puzzle room where the exit opens only while a guard sprite is in its second pose. A
 * stone thrown at the left strip crossfades soldier1 into soldier2 over 1s, and with soldier2
 * fully shown, door3 can be opened to expose a key. Touching the key closes the door again and
 * fades soldier1 back in. Success needs the key used on the exit region while soldier2 is still
 * fully opaque, so the stone has to be thrown again after the key is taken. Both the door and exit
 * listeners read soldier2's alpha as shared state.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level058 extends GameScene {

	private boolean isSuccess;

	// Entities
	private Entry entry;
	private Region region, region2;
	/**
	 * door3 and door4 are two door states toggled by crossfade, with touchability swapped so only
	 * the visible one takes clicks.
	 */
	private Sprite sprDoor3, sprDoor4, sprSoldier1, sprSoldier2;
	private Entity stoun, stoun2, key;
	private Keyboard keyboard;

	public level058() {
		levelId = 58;

		// Resources
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/woodHit.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/moving.ogg");
	}

	@Override
	public void create() {
		isSuccess = false;
		
		// Background
		addActor(new Background(levelId));
		entry = new Entry(levelId);
		entry.setPosition(120, 130, 235 + 1, 130);
		addActor(entry);
		
        sprSoldier1 = new Sprite(levelId, "soldier1.png");
        sprSoldier1.setPosition(0, 90);
        addActor(sprSoldier1);
        
        sprSoldier2 = new Sprite(levelId, "soldier2.png");
        sprSoldier2.setPosition(0, 90);
        // Same position as soldier1 but transparent; its alpha is the state that the door and exit
        // checks test.
        sprSoldier2.setColor(1f, 1f, 1f, 0f);
        addActor(sprSoldier2);
		
        key = new Entity(levelId, "key.png");
        key.setPosition(384, 320);
        // Cannot be touched until door3 is opened.
        key.setTouchable(Touchable.disabled);
        key.addListener(new ClickListener(){
        		// Reacts on touch-down rather than on click, so the door closes and the guard
        		// resets as soon as the key is pressed.
        		@Override
        		public boolean touchDown(
        				InputEvent event, float x, float y, int pointer, int button) {
        			AudioManager.getInstance().play("sfx/levels/moving.ogg");
        			sprDoor4.setTouchable(Touchable.disabled);
        			sprDoor3.setTouchable(Touchable.enabled);
        			sprDoor4.addAction(Actions.alpha(0f, 0.5f)); 
        			sprDoor3.addAction(Actions.alpha(1f, 0.5f));
        			key.setTouchable(Touchable.enabled);
        			sprSoldier1.addAction(Actions.alpha(1f, 1f));
        			// Fades soldier2 out over 1s, so after taking the key the exit check fails
        			// until a stone is thrown again.
        			sprSoldier2.addAction(Actions.alpha(0f, 1f));
        			return super.touchDown(event, x, y, pointer, button);
        		}
        	}	
        	);
        addActor(key);
        
        sprDoor3 = new Sprite(levelId, "door3.png");
        sprDoor3.setPosition(384, 113);
        sprDoor3.addListener(new ClickListener(){
        		@Override
        		public void clicked(InputEvent event, float x, float y) {
        			// Requires soldier2's alpha to be exactly 1, which holds only after its
        			// fade-in has finished and not while it is running.
        			if (sprSoldier2.getColor().a == 1f) {
        				AudioManager.getInstance().play("sfx/levels/moving.ogg");
	        			sprDoor3.setTouchable(Touchable.disabled);
	        			sprDoor4.setTouchable(Touchable.enabled);
	        			sprDoor3.addAction(Actions.alpha(0f, 0.5f)); 
	        			sprDoor4.addAction(Actions.alpha(1f, 0.5f));
	        			// Opening the door makes the key touchable.
	        			key.setTouchable(Touchable.enabled);
        			}
        			super.clicked(event, x, y);
        		}
        	}	
        	);
        addActor(sprDoor3);
        
        sprDoor4 = new Sprite(levelId, "door4.png");
        sprDoor4.setPosition(352, 92);
        // Starts transparent; key touch-down disables it and door3 click enables it.
        sprDoor4.setColor(1f, 1f, 1f, 0f);
        sprDoor4.addListener(new ClickListener(){
        		@Override
        		public void clicked(InputEvent event, float x, float y) {
        			super.clicked(event, x, y);
        		}
        	}
        	);
        addActor(sprDoor4);
		
        // Strip along the left edge (x 0 to 120, full height) where stones are used on the guard.
        region = new Region(0, 0, 120, 600);
        region.addListener(new ClickListener(){
        	
        	@Override
			public void clicked(InputEvent event, float x, float y) {
        		// Either stone instance works; each use resets the active cell and starts a 1s
        		// crossfade to soldier2.
        		if (getInventory().isActiveItemEquals(stoun) ||
        			getInventory().isActiveItemEquals(stoun2)) {
        			AudioManager.getInstance().play("sfx/levels/woodHit.ogg");
        			sprSoldier1.addAction(Actions.alpha(0f, 1f));
        			sprSoldier2.addAction(Actions.alpha(1f, 1f));
        			getInventory().getActiveCell().reset();
        		}
        		
        	}
        });
        addActor(region);
		
        // Invisible click area at the exit, hidden after success so it stops catching clicks.
        region2 = new Region(120, 130, 230, 308);
        region2.addListener(new ClickListener(){
        	
        	@Override
			public void clicked(InputEvent event, float x, float y) {
        		// Example: throw a stone, wait 1s, open door3, then touch the key, and soldier2
        		// starts fading out; a second stone and another 1s wait are needed before this
        		// check passes.
        		if (getInventory().isActiveItemEquals(key) &&
        					sprSoldier2.getColor().a == 1f) {
        			checkSuccess();
        			region2.setVisible(false);
        		}
        	}
        });
        addActor(region2);
                
        stoun = new Entity(levelId, "stoun.png");
        stoun.setPosition(100, 5);
        addActor(stoun);
        
        // A second instance with the same image; the region listener accepts either one.
        stoun2 = new Entity(levelId, "stoun.png");
        stoun2.setPosition(200, 20);
        addActor(stoun2);
	}

	/**
	 * Returns true only on the first call, so entry.open() runs once.
	 */
	private boolean checkSuccess() {
		if (!isSuccess) {
			success();
			return true;
		}

		return false;
	}

	/**
	 * Unlike the other checks, region2 is hidden by its own listener, not here.
	 */
	private void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

}

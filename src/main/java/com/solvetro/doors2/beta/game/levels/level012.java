/*
 * Runs a puzzle where the player tilts the device to slide a crowbar left, taps it into the
 * inventory, then taps three planks while it is the active item. Each valid plank tap disables
 * that plank's touches, checks whether all three are disabled, and sends the plank falling to its
 * break position. When the last one breaks, the active inventory cell is reset and the entry
 * opens. act moves the crowbar only until it is picked up.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

/**
 *	Crowbar and Plank Puzzle
 */

public class level012 extends GameScene {

	private class Plank extends Sprite {

		private Vector2 breakPos;

		public Plank(int levelId,String file) {
			super(levelId,file);
			setOrigin(getWidth()/2,getHeight()/2);
			addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {

					// Taps only count while the crowbar is the active inventory item. Any other
					// tap does nothing.
					if(getInventory().isActiveItemEquals(entity)) {
						AudioManager.getInstance().play("sfx/levels/tick.ogg");
						AudioManager.getInstance().play("sfx/levels/break.ogg");
						// Disabling before checkSuccess lets this plank count as broken in that
						// check.
						setTouchable(Touchable.disabled);
						checkSuccess();
						addAction(Actions.moveTo(breakPos.x,breakPos.y,0.3f, Interpolation.pow4In));
					}

				}
			});
		}

		public void setBreakPos(float x,float y) {
			breakPos = new Vector2(x,y);
		}

	}

	private Entry entry;
	private Plank plank1;
	private Plank plank2;
	private Plank plank3;
	private Entity entity;

	private boolean isPickedUp;
	private boolean isSuccess;

	private float minX;
	private float maxX;
	private float range;

	public level012() {
		levelId = 12;
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/tick.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/break.ogg");
	}

	@Override
	public void create() {

		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121f,129f,235f,129f);
		addActor(entry);

		plank1 = new Plank(levelId,"plank.png");
		plank1.setPosition(40,350);
		plank1.setRotation(-30f);
		plank1.setBreakPos(30,0);
		addActor(plank1);

		plank2 = new Plank(levelId,"plank.png");
		plank2.setPosition(42,300);
		plank2.setRotation(15f);
		plank2.setBreakPos(31,0);
		addActor(plank2);

		plank3 = new Plank(levelId,"plank.png");
		plank3.setPosition(40,150);
		plank3.setRotation(0f);
		plank3.setBreakPos(35,20);
		addActor(plank3);

		entity = new Entity(levelId,"crowbar.png",new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Picking up needs the crowbar left of minX plus range, which is 340. It starts at
				// 430, so the device must be tilted first.
				if(!isPickedUp && entity.getX() < minX + range && !entity.isInInventory()) {
					entity.pushToInventory();
					isPickedUp = true;
				}
			}
		});
		entity.setPosition(430,20);

		addActor(entity);

		// The listener and act read these values at run time, so setting them after the entity
		// exists is enough.
		minX = 310f;
		maxX = 430f;
		range = 30f;

		isPickedUp = false;
		isSuccess = false;

	}

	private boolean checkSuccess() {
		if(isSuccess) {
			return false;
		}

		if(plank1.getTouchable()==Touchable.enabled
				||plank2.getTouchable()==Touchable.enabled
				||plank3.getTouchable()==Touchable.enabled) {
			return false;
		}

		// Resetting the active cell removes the crowbar, which the last plank tap required to be
		// active.
		getInventory().getActiveCell().reset();

		success();

		return true;
	}

	private void success() {
		entry.open();

		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// tilting the device slides the crowbar until it is picked up
		if(entity!=null && !isPickedUp) {
			// Readings with a magnitude of 2 or less are ignored, so small tilts leave the crowbar
			// still.
			float accelerometerX = Gdx.input.getAccelerometerX();
			// 2 is the accelerometer sensitivity threshold
			if(Math.abs(accelerometerX)>2) {

				// The crowbar moves by half the reading each frame, not scaled by delta. A reading
				// of 4 moves it 2 units left, so from 430 it takes 46 frames to get below 340.
				float newX = entity.getX() - accelerometerX/2;
				// check walls
				if(newX > minX && newX < maxX) {
					entity.setX(newX);
				}
			}

		}


	}
}

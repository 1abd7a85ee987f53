/*
 * Runs a level in which tapping a globe swaps it for an open version and reveals a telescope
 * entity, and three touch zones near the top enlarge their point sprites while the telescope is
 * the active inventory item. The points otherwise pulse at a tiny scale; pressing a zone with the
 * telescope grows its point to full size, and releasing restores the pulse. A separate region
 * shows a Keyboard built with "371" and a callback to checkSuccess, which opens the entry once and
 * sets isSuccess. Listeners read keyboard and telescop only when touched, so those fields may be
 * assigned after the listeners are created.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level073 extends GameScene {
	
	// Sprites
	private Sprite
	sprGlobus,
	sprGlobusOpen,
	sprP1,
	sprP2,
	sprP3
	;
	
	private Entry entry;
	private boolean isSuccess;
	private Region region, region1,region2,region3;
	private Keyboard keyboard;
	private Entity telescop;
		
	public level073()
	{
		// ID
		levelId = 73;
	}

	@Override
	public void create()
	{
		// Reset so a rebuilt scene lets the keyboard region open again.
		isSuccess = false;
		
		// background: set background actor
		addActor(new Background(levelId));
		
		// entry: set entry
		entry = new Entry(levelId);
		entry.setPosition(120, 130, 236, 130);
		addActor(entry);
		
		// objects: globus
		sprGlobusOpen = new Sprite(levelId, "globus.png");
		sprGlobusOpen.setPosition(0, 12);
		// Hidden until the globe is tapped; it sits under the closed globe at the same position.
		sprGlobusOpen.setVisible(false);
		addActor(sprGlobusOpen);
		
		// points
		sprP1 = new Sprite(levelId, "1.png");
		sprP1.setPosition(0, 440);
		sprP1.setOriginToCenter();
		// Starts near invisible; with the origin at the centre, the pulse below grows and shrinks
		// it around its middle, here between 0.02 and 0.05.
		sprP1.setScale(0.02f);
		sprP1.addAction(Actions.repeat(RepeatAction.FOREVER, 
				Actions.sequence(
						Actions.scaleTo(0.02f,0.02f,0.5f),
						Actions.scaleTo(0.05f,0.05f,0.8f),
						Actions.scaleTo(0.04f,0.02f,0.3f)
				)));
		addActor(sprP1);
		
		sprP2 = new Sprite(levelId, "2.png");
		sprP2.setPosition(150, 480);
		sprP2.setOriginToCenter();
		sprP2.setScale(0.1f);
		sprP2.addAction(Actions.repeat(RepeatAction.FOREVER, 
				Actions.sequence(
						Actions.scaleTo(0.02f,0.02f,0.3f),
						Actions.scaleTo(0.05f,0.05f,0.8f),
						Actions.scaleTo(0.04f,0.02f,0.2f)
				)));
		addActor(sprP2);
		
		sprP3 = new Sprite(levelId, "3.png");
		sprP3.setPosition(311, 440);
		sprP3.setOriginToCenter();
		sprP3.setScale(0.15f);
		sprP3.addAction(Actions.repeat(RepeatAction.FOREVER, 
				Actions.sequence(
						Actions.scaleTo(0.01f,0.02f,0.5f),
						Actions.scaleTo(0.05f,0.01f,0.7f),
						Actions.scaleTo(0.04f,0.02f,0.9f)
				)));
		addActor(sprP3);
		
		// Added after the points, so it is drawn over them and takes touches first until it hides
		// itself.
		sprGlobus = new Sprite(levelId, "globus2.png");
		sprGlobus.setPosition(0, 12);
		sprGlobus.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().playClick();
				sprGlobus.setVisible(false);
				sprGlobusOpen.setVisible(true);
				// telescop is assigned further down in create; this reads the field at click time,
				// when it is already set.
				telescop.setVisible(true);
				super.clicked(event, x, y);
			}
		});
		addActor(sprGlobus);
		
		// region: keyboard
		region = new Region(395, 272, 65, 90);
		region.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Shows the keyboard only while it is hidden and the level is unsolved, so
				// repeated taps do nothing and a solved level ignores the region.
				if (!keyboard.isVisible() && !isSuccess)
				{
					keyboard.show();
				}
			}
		});
		addActor(region);
		
		// This callback is the only caller of checkSuccess in this level.
		keyboard = new Keyboard("371", new Runnable() 
		{
			@Override
			public void run() 
			{
				checkSuccess();
			}
		});
		keyboard.setVisible(false);
		addActor(keyboard);
		
		// iventory: telescop
		telescop = new Entity(levelId, "telescop.png");
		telescop.setPosition(24, 175);
		telescop.setRotation(-30);
		// Stays hidden until the globe click, the one place here that makes it visible.
		telescop.setVisible(false);
		addActor(telescop);
		
		// point 1 zone
		region1 = new Region(62, 500, 65, 65);
		region1.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Without the telescope active the press changes nothing, yet the super call still
				// registers it, so touchUp below runs and restarts the pulse.
				if (getInventory().isActiveItemEquals(telescop))
				{
					sprP1.clearActions();
					// Replaces the pulse with a one-second grow to full scale, held while the
					// finger stays down.
					sprP1.addAction(Actions.scaleTo(1, 1, 1));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// Clearing first drops the grow or an earlier loop, so only one pulse runs on the
				// sprite.
				sprP1.clearActions();
				sprP1.addAction(Actions.repeat(RepeatAction.FOREVER, 
						Actions.sequence(
								Actions.scaleTo(0.02f,0.02f,0.5f),
								Actions.scaleTo(0.05f,0.05f,0.8f),
								Actions.scaleTo(0.04f,0.02f,0.3f)
						)));
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(region1);
		
		// point 2 zone
		region2 = new Region(215, 530, 65, 65);
		region2.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (getInventory().isActiveItemEquals(telescop))
				{
					sprP2.clearActions();
					sprP2.addAction(Actions.scaleTo(1, 1, 1));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sprP2.clearActions();
				sprP2.addAction(Actions.repeat(RepeatAction.FOREVER, 
						Actions.sequence(
								Actions.scaleTo(0.02f,0.02f,0.5f),
								Actions.scaleTo(0.05f,0.05f,0.8f),
								Actions.scaleTo(0.04f,0.02f,0.3f)
						)));
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(region2);
		
		// point 3 zone
		region3 = new Region(362, 500, 65, 65);
		region3.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (getInventory().isActiveItemEquals(telescop))
				{
					sprP3.clearActions();
					sprP3.addAction(Actions.scaleTo(1, 1, 1));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				sprP3.clearActions();
				sprP3.addAction(Actions.repeat(RepeatAction.FOREVER, 
						Actions.sequence(
								Actions.scaleTo(0.01f,0.02f,0.5f),
								Actions.scaleTo(0.05f,0.01f,0.7f),
								Actions.scaleTo(0.04f,0.02f,0.9f)
						)));
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(region3);
	}
	
	private boolean checkSuccess()
	{
		// Returns false without reopening once solved, so a second keyboard callback leaves the
		// entry and the log untouched.
		if ( isSuccess ) 
		{
			return false;
		}
		else
		{
			// success
			success();
			return true;
		}
	}
	
	private void success()
	{
		// open entry
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

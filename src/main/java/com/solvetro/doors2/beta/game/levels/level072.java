/*
 * Runs a level in which five stones act as keys: each tap squashes the stone and appends its
 * letter to a typed sequence, which checkPassword compares prefix by prefix against the stored
 * password. A matching prefix plays one sound and leaves the stone squashed. A mismatch plays
 * another sound, empties the sequence and restores every stone. When the whole password is typed,
 * checkSuccess opens the entry once and records it in isSuccess; create resets both pieces of
 * state and must run before any tap.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level072 extends GameScene {
	
	// Sprites
	private Sprite
	sprStoun1,
	sprStoun2,
	sprStoun3,
	sprStoun4,
	sprStoun5,
	sprTree1,
	sprTree2
	;
	
	private Entry entry;
	private boolean isSuccess;
	private Region region;
	private Entity entity;
	private Keyboard keyboard;
	
	/**
	 * Letters a to e belong to stones 1 to 5, so this sequence is solved by tapping stones 3, 2,
	 * 5, 4 and 1 in that order.
	 */
	String password = "cbeda";
	/**
	 * Letters typed so far; grows by one per tap and is emptied on any mismatch.
	 */
	String currentPassword = "";
		
	public level072()
	{
		// ID
		levelId = 72;
				
		// Resources
		// reserve resources...
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/smash.ogg");
		// Both sounds are reserved because checkPassword plays them: smash on a correct letter,
		// split on a wrong one.
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/split.ogg");
	}

	@Override
	public void create()
	{
		isSuccess = false;
		// Reset so a recreated scene starts with no typed letters.
		currentPassword = "";
		
		// background: set background actor
		addActor(new Background(levelId));
		
		// entry: set entry
		entry = new Entry(levelId);
		entry.setPosition(121, 127, 236, 127);
		addActor(entry);
		
		// objects: stouns
		sprStoun1 = new Sprite(levelId, "stoun.png");
		sprStoun1.setPosition(60, 30);
		// Origin on the horizontal centre so the squash below shrinks the stone toward its middle
		// rather than its left edge.
		sprStoun1.setOriginX(sprStoun1.getWidth() / 2);
		sprStoun1.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The squash starts before the check; on a wrong letter checkPassword clears this
				// action again, so only correct taps leave the stone pressed.
				sprStoun1.addAction(Actions.scaleTo(0.9f, 0.7f, 0.1f));
				checkPassword("a");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprStoun1);
		
		sprStoun2 = new Sprite(levelId, "stoun.png");
		sprStoun2.setPosition(160, 70);
		sprStoun2.setOriginX(sprStoun2.getWidth() / 2);
		sprStoun2.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sprStoun2.addAction(Actions.scaleTo(0.9f, 0.7f, 0.1f));
				checkPassword("b");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprStoun2);
		
		sprStoun3 = new Sprite(levelId, "stoun.png");
		sprStoun3.setPosition(220, 15);
		sprStoun3.setOriginX(sprStoun3.getWidth() / 2);
		sprStoun3.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sprStoun3.addAction(Actions.scaleTo(0.9f, 0.7f, 0.1f));
				checkPassword("c");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprStoun3);
		
		sprStoun4 = new Sprite(levelId, "stoun.png");
		sprStoun4.setPosition(300, 60);
		sprStoun4.setOriginX(sprStoun4.getWidth() / 2);
		sprStoun4.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sprStoun4.addAction(Actions.scaleTo(0.9f, 0.7f, 0.1f));
				checkPassword("d");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprStoun4);
		
		sprStoun5 = new Sprite(levelId, "stoun.png");
		sprStoun5.setPosition(380, 40);
		sprStoun5.setOriginX(sprStoun5.getWidth() / 2);
		sprStoun5.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				sprStoun5.addAction(Actions.scaleTo(0.9f, 0.7f, 0.1f));
				checkPassword("e");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprStoun5);
		
		// objects: tree
		sprTree1 = new Sprite(levelId, "tree.png");
		sprTree1.setPosition(130, 185);
		// Origin at the right edge, so the sway below pivots the tree there, looping between -5
		// and 1 degrees over five seconds each way.
		sprTree1.setOriginX(sprTree1.getWidth());
		// Disabled so touches on the tree pass to the actors beneath it.
		sprTree1.setTouchable(Touchable.disabled);
		sprTree1.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
				Actions.rotateTo(-5, 5.0f),
				Actions.rotateTo(1, 5.0f)
				)));
		addActor(sprTree1);
		
		// objects: tree2
		sprTree2 = new Sprite(levelId, "tree2.png");
		sprTree2.setPosition(-50, -5);
		sprTree2.setTouchable(Touchable.disabled);
		sprTree2.setOriginX(sprTree2.getWidth()/2);
		sprTree2.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
				Actions.rotateTo(4, 5.0f),
				Actions.rotateTo(0, 5.0f)
				)));
		addActor(sprTree2);
	}
	
	private void checkPassword(String key)
	{
		currentPassword += key;
		
		// Length is at least 1 after the append, so this branch fails only when more letters than
		// the password holds were typed, as with a sixth tap after success.
		if (currentPassword.length() > 0 && currentPassword.length() <= password.length())
		{
			// check password
			if (password.substring(0, currentPassword.length()).equals(currentPassword))
			{
				AudioManager.getInstance().play("sfx/levels/smash.ogg");
				if (currentPassword.length() == password.length())
				{
					// success
					checkSuccess();
				}
			}
			else
			{
				// incorrect password
				AudioManager.getInstance().play("sfx/levels/split.ogg");
				currentPassword = "";
				// Stopping any running squash before setScale(1) keeps an unfinished scaleTo from
				// overwriting the restored size.
				sprStoun1.clearActions();
				sprStoun2.clearActions();
				sprStoun3.clearActions();
				sprStoun4.clearActions();
				sprStoun5.clearActions();
				sprStoun1.setScale(1);
				sprStoun2.setScale(1);
				sprStoun3.setScale(1);
				sprStoun4.setScale(1);
				sprStoun5.setScale(1);
			}
		}
		else
		{
			// incorrect password
			AudioManager.getInstance().play("sfx/levels/split.ogg");
			currentPassword = "";
			sprStoun1.clearActions();
			sprStoun2.clearActions();
			sprStoun3.clearActions();
			sprStoun4.clearActions();
			sprStoun5.clearActions();
			sprStoun1.setScale(1);
			sprStoun2.setScale(1);
			sprStoun3.setScale(1);
			sprStoun4.setScale(1);
			sprStoun5.setScale(1);
		}
	}
	
	private boolean checkSuccess()
	{
		// Guard so entry.open and the log run once, even if the full password is typed again after
		// a reset.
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

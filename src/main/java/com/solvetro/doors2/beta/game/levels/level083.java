/*
 * Runs a level where the player scoops snow with a shovel until the snow sprite shrinks away and
 * the entry opens. The shovel starts untouchable near the top of the screen, and when the Tilt's
 * callback fires it moves down into reach and becomes touchable. Each long horizontal swipe over
 * the snow, while the shovel is the active inventory item, counts as one scoop. Once the scale
 * falls below 0.3, the snow is hidden and checkSuccess opens the entry once.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level083 extends GameScene
{
	private Sprite sprSnow;
	private Entry entry;
	private Keyboard keyboard;
	private Region region;

	private Entity shovel;
	private Tilt tilt;
	/**
	 * Set when a swipe scoops and cleared on each new touch-down, so one press-and-drag yields at
	 * most one scoop.
	 */
	private boolean isShowelFull = false;

	private boolean isSuccess;

	public level083()
	{
		levelId = 83;

		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/snow1.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/snow2.ogg");
	}

	@Override
	public void create()
	{
		isSuccess = false;
		isShowelFull = false;
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		sprSnow = new Sprite(levelId, "snow.png");
		// Centering the X origin makes each scale-down shrink the pile toward its middle rather
		// than its left edge.
		sprSnow.setOriginX(sprSnow.getWidth() / 2);
		sprSnow.setPosition(0, 0);
		// scaleBy adds to the starting scale of 1, giving 2.2. With 0.1 taken off per scoop, this
		// sets how many swipes are needed.
		sprSnow.scaleBy(1.2f);
		sprSnow.addListener(new DragListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				isShowelFull = false;
				return super.touchDown(event, x, y, pointer, button);
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				if (getInventory().isActiveItemEquals(shovel))
				{
					// Distance is measured from where this touch went down. For example, a touch
					// at x=50 scoops once the finger passes 151 or goes below -50.
					if (Math.abs(x - this.getTouchDownX()) > 100 && !isShowelFull)
					{
						isShowelFull = true;
						AudioManager.getInstance().play("sfx/levels/snow1.ogg");
						sprSnow.addAction(Actions.scaleTo(sprSnow.getScaleX() - 0.1f, sprSnow.getScaleX() - 0.1f, 0.1f));

						// getScaleX is read right after the action is queued and before it runs,
						// so this tests the scale left by earlier scoops, not the new target.
						if (sprSnow.getScaleX() < 0.3f)
						{
							sprSnow.setScale(0);
							checkSuccess();
						}
					}
				}

				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprSnow);

		tilt = new Tilt(new float[] { -2f, 2f, -2f, 2f, -2f, 2f }, new Runnable()
		{

			@Override
			public void run()
			{

				// Removing the tilt first keeps it off the stage once the shovel starts moving.
				tilt.remove();

				shovel.addAction(Actions.parallel(Actions.sequence(Actions.moveTo(30, 90, 0.3f), Actions.run(new Runnable()
				{

					@Override
					public void run()
					{
						// Touch is enabled only after the 0.3 s move ends, so the shovel cannot be
						// picked up while it is still moving.
						shovel.setTouchable(Touchable.enabled);
						AudioManager.getInstance().play("sfx/levels/snow2.ogg");
					}
				})), Actions.rotateTo(20, 0.3f)));

			}
		}, 2, -1);
		addActor(tilt);

		shovel = new Entity(levelId, "shovel.png");
		shovel.setPosition(40, 530);
		shovel.setTouchable(Touchable.disabled);
		shovel.setRotation(-5f);
		addActor(shovel);
	}

	private boolean checkSuccess()
	{
		// Guards against opening the entry twice and returns true only on the first call.
		if (isSuccess)
			return false;

		success();
		return true;
	}

	private void success()
	{
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

}

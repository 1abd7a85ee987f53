/*
 * Runs a level with two independent mechanics: a wheel that cycles five panels when dragged, and a
 * hidden code keyboard whose runnable opens the entry. Every drag event turns the wheel 2 degrees
 * and advances the current step. Each step shrinks one panel's horizontal scale while growing the
 * previous panel back. When the shrinking panel reaches 0.2, the step advances, wrapping from 4 to
 * 0. The panel cycle never calls checkSuccess; only the keyboard runnable does, and the keyboard
 * is shown by tapping a small region.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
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

public class level084 extends GameScene
{
	private Sprite sprWheel;
	private Entry entry;
	private Keyboard keyboard;
	private Region region;

	private Entity entity;

	private boolean isSuccess;

	private Sprite sprPanel1;
	private Sprite sprPanel2;
	private Sprite sprPanel3;

	private Sprite sprPanel4;
	private Sprite sprPanel5;

	/**
	 * Selects which panel is currently being shrunk, from 0 to 4; the panel number is step + 1.
	 */
	private int step = 0;

	public level084()
	{
		levelId = 84;

		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/tick2.ogg");
	}

	@Override
	public void create()
	{
		isSuccess = false;
		step = 0;
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		region = new Region(412, 197, 31, 50);
		region.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// keyboard is assigned further down in create, but this listener only runs on a
				// later click, by which time it exists. The success check keeps the keyboard from
				// reopening after the entry is open.
				if (!keyboard.isVisible() && !isSuccess)
					keyboard.show();
			}
		});
		addActor(region);

		// The runnable passed here is the only path in this class to checkSuccess.
		keyboard = new Keyboard("7853", new Runnable()
		{
			@Override
			public void run()
			{
				checkSuccess();
			}
		});
		keyboard.setVisible(false);
		addActor(keyboard);

		sprPanel1 = new Sprite(levelId, "panel1.png");
		sprPanel1.setPosition(7, 187);
		addActor(sprPanel1);

		sprPanel2 = new Sprite(levelId, "panel1.png");
		sprPanel2.setPosition(7, 312);
		addActor(sprPanel2);

		sprPanel3 = new Sprite(levelId, "panel2.png");
		sprPanel3.setPosition(140, 470);
		addActor(sprPanel3);

		sprPanel4 = new Sprite(levelId, "panel2.png");
		sprPanel4.setPosition(255, 470);
		addActor(sprPanel4);

		sprPanel5 = new Sprite(levelId, "panel1.png");
		sprPanel5.setPosition(397, 187);
		addActor(sprPanel5);

		sprWheel = new Sprite(levelId, "wheel.png");
		sprWheel.setPosition(387, 334);
		sprWheel.setOriginToCenter();
		sprWheel.addListener(new DragListener()
		{
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				sprWheel.rotateBy(-2f);

				// The 0.2 s delay action works as a cooldown. While it is pending the wheel has an
				// action, so the tick plays at most about five times a second however fast drag
				// events arrive.
				if (sprWheel.getActions().size == 0)
				{
					sprWheel.addAction(Actions.delay(0.2f));
					AudioManager.getInstance().play("sfx/levels/tick2.ogg");
				}

				// These are separate ifs rather than else-ifs, so when a step finishes, the next
				// step's block also runs in the same event.
				if (step == 0)
				{
					// At 0.005 per event, a panel at scale 1 needs 160 drag events to reach 0.2.
					sprPanel1.setScaleX(sprPanel1.getScaleX() - 0.005f);

					// Panel 5 is regrown only while below 1, so on the first pass from its full
					// size it is not enlarged.
					if (sprPanel5.getScaleX() < 1)
						sprPanel5.setScaleX(sprPanel5.getScaleX() + 0.005f);

					if (sprPanel1.getScaleX() <= 0.2f)
					{
						step = 1;
						AudioManager.getInstance().playClick();
					}
				}

				if (step == 1)
				{
					sprPanel2.setScaleX(sprPanel2.getScaleX() - 0.005f);
					// Panel 1 regrows at the same rate panel 2 shrinks, so a full step brings it
					// from 0.2 back up by 0.8.
					sprPanel1.setScaleX(sprPanel1.getScaleX() + 0.005f);

					if (sprPanel2.getScaleX() <= 0.2f)
					{
						step = 2;
						AudioManager.getInstance().playClick();
					}
				}

				if (step == 2)
				{
					sprPanel3.setScaleX(sprPanel3.getScaleX() - 0.005f);
					sprPanel2.setScaleX(sprPanel2.getScaleX() + 0.005f);

					if (sprPanel3.getScaleX() <= 0.2f)
					{
						step = 3;
						AudioManager.getInstance().playClick();
					}
				}

				if (step == 3)
				{
					sprPanel4.setScaleX(sprPanel4.getScaleX() - 0.005f);
					sprPanel3.setScaleX(sprPanel3.getScaleX() + 0.005f);

					if (sprPanel4.getScaleX() <= 0.2f)
					{
						step = 4;
						AudioManager.getInstance().playClick();
					}
				}

				if (step == 4)
				{
					sprPanel5.setScaleX(sprPanel5.getScaleX() - 0.005f);
					sprPanel4.setScaleX(sprPanel4.getScaleX() + 0.005f);

					if (sprPanel5.getScaleX() <= 0.2f)
					{
						// Wrapping to 0 starts the cycle again with panel 1, which step 1 had
						// grown back.
						step = 0;
						AudioManager.getInstance().playClick();
					}
				}

				super.touchDragged(event, x, y, pointer);
			};
		});
		addActor(sprWheel);

	}

	private boolean checkSuccess()
	{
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

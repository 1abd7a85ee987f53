/*
 * Runs a multi-stage level: use the stoun item on a region to swap the bear sprites, slide the
 * sword into reach, then hit sprBear2 with the sword three times to reveal a key that opens the
 * entry. Using stoun on the region also consumes the active inventory cell. Dragging the sword
 * sprite slides it diagonally, and past x=280 it is swapped for a pickable sword entity. Touching
 * that entity makes the bears touchable. Each sword hit increments step. The third hit sends the
 * bear off, cross-fades the gnome sprites and fades in the key, which is then used on the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class level085 extends GameScene
{
	private Sprite sprGnom;
	private Entry entry;
	private Keyboard keyboard;
	private Region region;

	private Entity key;

	private boolean isSuccess;

	private Sprite sprBear;
	private Sprite sprBear2;

	private Sprite sprGnom2;

	private Entity sword;
	private Sprite sprSword;

	private Sprite sprStoun;
	private Entity stoun;

	/**
	 * Counts sword hits on sprBear2 since create. Steps 1 and 2 nudge the bear, and step 3 and
	 * later push it off.
	 */
	private int step;

	public level085()
	{
		levelId = 85;

		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/bear.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/sword.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/guillotine.ogg");
	}

	@Override
	public void create()
	{
		isSuccess = false;
		step = 0;
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		entry.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Only the key as the active item triggers the entry; other touches just pass
				// through to ClickListener.
				if (getInventory().isActiveItemEquals(key))
				{
					checkSuccess();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(entry);

		sprBear = new Sprite(levelId, "bear.png");
		// Both bear sprites start untouchable and are enabled by touching the sword entity, so
		// they cannot be hit before the sword is obtained.
		sprBear.setTouchable(Touchable.disabled);
		sprBear.setPosition(226, 19);
		addActor(sprBear);

		sprBear2 = new Sprite(levelId, "bear2.png");
		sprBear2.setTouchable(Touchable.disabled);
		sprBear2.setVisible(false);
		sprBear2.setPosition(215, 21);
		sprBear2.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				if (getInventory().isActiveItemEquals(sword))
				{
					step++;

					// The first hit plays the bear sound, and later ones play the sword sound.
					if (step == 1)
						AudioManager.getInstance().play("sfx/levels/bear.ogg");
					else
						AudioManager.getInstance().play("sfx/levels/sword.ogg");

					if (step < 3)
					{
						sprBear2.addAction(Actions.moveTo(sprBear2.getX() + 20, sprBear2.getY(), 0.2f));
					} else
					{
						// The third hit slides the bear 500 pixels right in 0.3 s, while gnom
						// fades out and gnom2, created at alpha 0, fades in.
						sprBear2.addAction(Actions.moveTo(sprBear2.getX() + 500, sprBear2.getY(), 0.3f));

						sprGnom.addAction(Actions.alpha(0, 0.2f));
						sprGnom2.addAction(Actions.alpha(1, 0.2f));
						// key starts hidden and at alpha 0. It is shown first so that the fade-in
						// is drawn.
						key.setVisible(true);
						key.addAction(Actions.alpha(1, 0.2f));
					}
				}

				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprBear2);

		sprSword = new Sprite(levelId, "sword.png");
		sprSword.setPosition(180, -40);
		sprSword.setRotation(30f);
		sprSword.addListener(new DragListener()
		{
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				// The move is dx = x - touchDownX to the right and dx/2 down; for example, dx=10
				// moves by (10, -5). It applies only if the resulting X stays strictly between 165
				// and 300, so the sword runs from its start at 180 along a fixed slope.
				if (sprSword.getX() + x - this.getTouchDownX() > 165 && sprSword.getX() + x - this.getTouchDownX() < 300)
					sprSword.moveBy(x - this.getTouchDownX(), -(x - this.getTouchDownX()) / 2);

				if (sprSword.getX() > 280)
				{
					// sword.isVisible guards the swap, so the guillotine sound and repositioning
					// happen only the first time the sprite passes 280.
					if (!sword.isVisible())
					{
						sprSword.setVisible(false);
						AudioManager.getInstance().play("sfx/levels/guillotine.ogg");
						// The entity takes the sprite's current position and already has the same
						// 30 degree rotation, so it appears exactly where the sprite was.
						sword.setPosition(sprSword.getX(), sprSword.getY());
						sword.setVisible(true);
					}
					super.touchDragged(event, x, y, pointer);
				}
			}
		});
		addActor(sprSword);

		sword = new Entity(levelId, "sword.png");
		sword.setPosition(104, 19);
		sword.setRotation(30f);
		sword.setVisible(false);
		sword.addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				sprBear2.setTouchable(Touchable.enabled);
				sprBear.setTouchable(Touchable.enabled);

				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sword);

		sprStoun = new Sprite(levelId, "stoun.png");
		sprStoun.setPosition(-2, 61);
		addActor(sprStoun);

		sprGnom = new Sprite(levelId, "gnom.png");
		sprGnom.setTouchable(Touchable.disabled);
		sprGnom.setPosition(75, 56);
		addActor(sprGnom);

		sprGnom2 = new Sprite(levelId, "gnom2.png");
		sprGnom2.setTouchable(Touchable.disabled);
		sprGnom2.setPosition(0, 30);
		sprGnom2.setColor(1, 1, 1, 0);
		addActor(sprGnom2);

		stoun = new Entity(levelId, "stoun2.png");
		stoun.setPosition(44, 0);
		addActor(stoun);

		key = new Entity(levelId, "key.png");
		key.setPosition(177, 89);
		key.setVisible(false);
		key.setColor(1, 1, 1, 0);
		addActor(key);

		// The region is added last, so it sits above the other actors for touches until it is
		// hidden.
		region = new Region(311, 271, 124, 160);
		region.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (getInventory().isActiveItemEquals(stoun))
				{
					AudioManager.getInstance().play("sfx/levels/bear.ogg");

					sprBear.setVisible(false);
					sprBear2.setVisible(true);
					region.setVisible(false);
					// Clears the active cell so the stoun item is used up. Hiding the region at
					// the same time stops this from running again.
					getInventory().getActiveCell().reset();
				}
			}
		});
		addActor(region);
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

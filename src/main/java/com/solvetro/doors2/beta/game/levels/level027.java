/*
 * A ring puzzle: eight lamp sprites start hidden, and each of eight buttons toggles the visibility
 * of two neighbouring lamps, with the last button wrapping from lamp index 7 back to 0. After
 * every press checkSuccess tests whether all lamps are shown, and once they are, success blinks
 * the lamps, hides them and opens the entry. The isSuccess flag is shared by the scene and the
 * inner Button listeners, and it stops further toggling once the entry has opened. Pressing the
 * first, third, fifth and seventh buttons lights every lamp, because each lamp then belongs to
 * exactly one pressed pair.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level027 extends GameScene
{
	private Entity entity;
	/**
	 * Lamps in ring order. Button.invertSeq values index into this array, so the order in which
	 * create adds the lamps decides which pair each button flips.
	 */
	Array<Sprite> arrLamp;

	private Button b1;
	private Button b2;
	private Button b3;
	private Button b4;
	private Button b5;
	private Button b6;
	private Button b7;
	private Button b8;

	private Entry entry;
	private Keyboard keyboard;
	private Region region;

	private Sprite sprLamp1;
	private Sprite sprLamp2;
	private Sprite sprLamp3;
	private Sprite sprLamp4;
	private Sprite sprLamp5;
	private Sprite sprLamp6;
	private Sprite sprLamp7;
	private Sprite sprLamp8;

	/**
	 * Becomes true only inside the runnable at the end of the success animation, not when success
	 * starts.
	 */
	private boolean isSuccess;

	public level027()
	{
		this.levelId = 27;
	}

	@Override
	public void create()
	{
		// проверка условий для рестарта
		isSuccess = false;

		// выделение памяти под элементы
		arrLamp = new Array<Sprite>();

		// задать опорный задний фон
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		// кнопки переключения ламп
		b1 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			15, 160,
			new int[]{0,1}
		);
		addActor(b1);

		b2 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			15, 230,
			new int[]{1,2}
		);
		addActor(b2);

		b3 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			15, 300,
			new int[]{2,3}
		);
		addActor(b3);

		b4 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			15, 370,
			new int[]{3,4}
		);
		addActor(b4);

		b5 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			397, 160,
			new int[]{4,5}
		);
		addActor(b5);

		b6 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			397, 230,
			new int[]{5,6}
		);
		addActor(b6);

		b7 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			397, 300,
			new int[]{6,7}
		);
		addActor(b7);

		b8 = new Button
		(
			ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/button.png",
			397, 370,
			new int[]{7,0}
		);
		addActor(b8);

		// Lamps 1 to 4 climb the left column (y 224 to 336) and lamps 5 to 8 come back down the
		// right, so consecutive indices are neighbours around the loop.
		sprLamp1 = new Sprite(levelId, "greenLight.png");
		sprLamp1.setPosition(152, 224);
		arrLamp.add(sprLamp1);

		sprLamp2 = new Sprite(levelId, "greenLight.png");
		sprLamp2.setPosition(152, 261);
		arrLamp.add(sprLamp2);

		sprLamp3 = new Sprite(levelId, "greenLight.png");
		sprLamp3.setPosition(152, 299);
		arrLamp.add(sprLamp3);

		sprLamp4 = new Sprite(levelId, "greenLight.png");
		sprLamp4.setPosition(152, 336);
		arrLamp.add(sprLamp4);

		sprLamp5 = new Sprite(levelId, "greenLight.png");
		sprLamp5.setPosition(293, 336);
		arrLamp.add(sprLamp5);

		sprLamp6 = new Sprite(levelId, "greenLight.png");
		sprLamp6.setPosition(293, 299);
		arrLamp.add(sprLamp6);

		sprLamp7 = new Sprite(levelId, "greenLight.png");
		sprLamp7.setPosition(293, 261);
		arrLamp.add(sprLamp7);

		sprLamp8 = new Sprite(levelId, "greenLight.png");
		sprLamp8.setPosition(293, 224);
		arrLamp.add(sprLamp8);

		// Every lamp starts hidden, and visibility doubles as the lit state that the buttons
		// toggle and checkSuccess reads.
		for (Sprite sprL : arrLamp)
		{
			addActor(sprL);
			sprL.setVisible(false);
		}
	}

	/**
	 * Returns true and starts success only when no success has been recorded yet and every lamp is
	 * visible. A single hidden lamp returns false at once, and the button listener ignores the
	 * result.
	 */
	private boolean checkSuccess()
	{
		boolean result = false;

		if (!isSuccess)
		{
			// all lamps must be lit
			for (Sprite sprL : arrLamp)
			{
				if (!sprL.isVisible())
				{
					return result;
				}
			}
		}
		else
		{
			return result;
		}

		success();
		result = true;

		return result;
	}

	private void success()
	{
		LogManager.getInstance().debugLog("SUCCESS");

		for (Sprite sprL : arrLamp)
		{
			// Two quick blinks, about 0.41 s in total, then hide the lamp, with all eight lamps
			// running this at the same time.
			sprL.addAction
			(
				Actions.sequence
				(
					Actions.alpha(0.0f, 0.1f),
					Actions.alpha(1.0f, 0.1f),
					Actions.alpha(0.0f, 0.11f),
					Actions.alpha(1.0f, 0.1f),
					Actions.sequence(
						Actions.hide(),
						Actions.run
						(
							new Runnable()
							{
								@Override
								public void run()
								{
									// Each of the eight lamps runs this callback, so the flag
									// check lets only the first one open the entry.
									if (!isSuccess)
									{
										entry.open();
										isSuccess = true;
									}
								}
							}
						)
					)
				)
			);
		}
	}

	class Button extends Sprite
	{
		int[] invertSeq;

		/**
		 * The texture is loaded by its full path rather than by level id and file name. The origin
		 * is set to the middle so the press shrink stays centred.
		 */
		public Button(String textureFile, float x, float y, final int[] invertSeq)
		{
			super(textureFile);

			this.invertSeq = invertSeq;

			setOrigin(getWidth() / 2, getHeight() / 2);
			setPosition(x, y);

			addListener(new ClickListener()
			{
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					// Shrink to 95% while held, and touchUp restores full size.
					setScale(0.95f);
					AudioManager.getInstance().playClick();

					if (!isSuccess)
					{
						// Flip each listed lamp. For {3,4}, lamp 3 is hidden if shown or shown if
						// hidden, and then the same is done for lamp 4.
						for (int i = 0; i < invertSeq.length; i++)
						{
							if (arrLamp.get(invertSeq[i]).isVisible())
							{
								arrLamp.get(invertSeq[i]).setVisible(false);
							}
							else
							{
								arrLamp.get(invertSeq[i]).setVisible(true);
							}
						}
					}

					// Called even once solved, and in that case it just returns false.
					checkSuccess();

					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					setScale(1.0f);

					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}
}

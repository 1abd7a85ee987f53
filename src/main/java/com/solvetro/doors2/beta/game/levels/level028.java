/*
 * A chain of item uses that blows open a door. The Tilt actor's callback drops the hanging axe,
 * swapping its sprite for the axe entity. Hitting the box with that axe wobbles it four times, and
 * a fifth hit breaks it and reveals the explosive. Using the explosive on the closed door shows
 * the placed charge. Using the detonator on that charge runs boom, which shakes the whole scene,
 * swaps the closed door for the blown one and then calls checkSuccess to show the next-level exit.
 * Each step checks the active inventory item against an actor revealed by the step before.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.VibrateManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level028 extends GameScene
{
	private Sprite door1;
	private Sprite door2;
	private NextLevel nextLevel;
	private boolean isSuccess;
	private int boxStrength;
	private Sprite boxDoor1;
	private Sprite boxDoor2;
	private Tilt tilt;
	private Sprite axe1;
	private Entity axe2;
	private Entity explosive1;
	private Sprite explosive2;
	private Entity detonator;

	public level028()
	{
		this.levelId = 28;

		// Registers the sounds for loading with the level. The play calls below use the same path
		// strings, so they must match exactly.
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/woodHit.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/explosion.ogg");
	}

	@Override
	public void create()
	{
		// задать опорный задний фон
		addActor(new Background(levelId));
		// Centres the scene's own origin so the rotation shake in boom pivots about the middle of
		// the screen.
		setOrigin(getWidth() / 2, getHeight() / 2);

		door1 = new Sprite(levelId, "door1.png");
		door1.setPosition(122, 130);
		door1.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The explosive entity only appears once the box breaks. Using it here resets the
				// active inventory cell and shows the charge on the door.
				if (getInventory().isActiveItemEquals(explosive1))
				{
					getInventory().getActiveCell().reset();
					AudioManager.getInstance().playClick();

					explosive2.setVisible(true);
				}
			}
		});
		addActor(door1);

		door2 = new Sprite(levelId, "door2.png");
		door2.setPosition(122, 130);
		door2.setVisible(false);
		addActor(door2);

		// Counts the remaining wobbling hits. Axe clicks take it 4, 3, 2, 1, 0, and the fifth
		// click, finding 0, breaks the box.
		boxStrength = 4;
		boxDoor1 = new Sprite(levelId, "boxDoor1.png");
		boxDoor1.setPosition(-1, 81);
		boxDoor1.setOrigin(boxDoor1.getWidth() / 2, boxDoor1.getHeight() / 2);
		boxDoor1.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				if (getInventory().isActiveItemEquals(axe2))
				{
					if (boxStrength > 0)
					{
						AudioManager.getInstance().play("sfx/levels/woodHit.ogg");
						VibrateManager.getInstance().vibrate();

						boxStrength--;
						// Three swings between 5 and -5 degrees and then back to 0, about 0.35 s
						// in total.
						boxDoor1.addAction
						(
							Actions.sequence
							(
								Actions.repeat
								(
									3,
									Actions.sequence
									(
										Actions.rotateTo(5, 0.05f, Interpolation.sine),
										Actions.rotateTo(-5, 0.05f, Interpolation.sine)
									)
								),
								Actions.rotateTo(0, 0.05f, Interpolation.sine)
							)
						);
					}
					else
					{
						// Clears the axe from the active cell before the box breaks.
						getInventory().getActiveCell().reset();

						AudioManager.getInstance().play("sfx/levels/break.ogg");
						VibrateManager.getInstance().vibrate();

						boxDoor1.addAction
						(
							Actions.sequence
							(
								Actions.alpha(0.0f, 0.2f),
								Actions.hide()
							)
						);
						// The open box and the explosive inside it fade in over the same 0.2 s in
						// which the closed box fades out.
						boxDoor2.addAction
						(
							Actions.sequence
							(
								Actions.show(),
								Actions.alpha(1.0f, 0.2f)
							)
						);
						explosive1.addAction
						(
							Actions.sequence
							(
								Actions.show(),
								Actions.alpha(1.0f, 0.2f)
							)
						);
					}
				}
			}
		});
		addActor(boxDoor1);

		boxDoor2 = new Sprite(levelId, "boxDoor2.png");
		boxDoor2.setPosition(-21, 15);
		boxDoor2.setVisible(false);
		addActor(boxDoor2);

		axe1 = new Sprite(levelId, "axe1.png");
		axe1.setPosition(80, 464);
		addActor(axe1);

		axe2 = new Entity(levelId, "axe2.png");
		axe2.setPosition(97, 67);
		axe2.setVisible(false);
		addActor(axe2);

		// When Tilt runs this callback, the Tilt actor is first removed from the scene. Then axe1
		// drops onto axe2's position (97, 67), and on landing the sprite is swapped for the axe
		// entity.
		tilt = new Tilt
		(
			new float[]{-2.0f, 2.0f, -2.0f, 2.0f, -2.0f},
			new Runnable()
			{
				@Override
				public void run()
				{
					tilt.remove();

					axe1.addAction
					(
						Actions.sequence
						(
							Actions.moveTo(97, 67, 0.5f, Interpolation.pow4In),

							Actions.run
							(
								new Runnable()
								{
									@Override
									public void run()
									{
										AudioManager.getInstance().play("sfx/levels/break.ogg");
										VibrateManager.getInstance().vibrate();

										axe1.setVisible(false);
										axe2.setVisible(true);
									}
								}
							)
						)
					);
				}
			},
			3.0f,
			0.0f
		);
		addActor(tilt);

		explosive1 = new Entity(levelId, "explosive1.png");
		explosive1.setPosition(5, 92);
		explosive1.setVisible(false);
		addActor(explosive1);

		explosive2 = new Sprite(levelId, "explosive2.png");
		explosive2.setPosition(200, 258);
		// Origin at the centre so the tenfold scale in boom grows from the charge's middle.
		explosive2.setOriginToCenter();
		explosive2.setVisible(false);
		explosive2.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The charge only receives clicks once it is visible, that is after the explosive
				// was placed. Using the detonator clears it from the active cell and runs boom.
				if (getInventory().isActiveItemEquals(detonator))
				{
					getInventory().getActiveCell().reset();

					VibrateManager.getInstance().vibrate(300);
					boom();
				}
			}
		});
		addActor(explosive2);

		detonator = new Entity(levelId, "detonator.png");
		detonator.setPosition(19, 298);
		addActor(detonator);

		nextLevel = new NextLevel(levelId);
		nextLevel.setPosition(130, 130);
		addActor(nextLevel);

		// Set at the end of create, and checkSuccess relies on it to reveal nextLevel only once.
		isSuccess = false;
	}

	/**
	 * On the first call this shows the exit and returns true, and any later call returns false
	 * without other effects.
	 */
	private boolean checkSuccess()
	{
		boolean result;

		if (!isSuccess)
		{
			success();
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}

	private void success()
	{
		nextLevel.setVisible(true);
		isSuccess = true;

		LogManager.getInstance().debugLog("SUCCESS");
	}

	private void boom()
	{
		AudioManager.getInstance().play("sfx/levels/explosion.ogg");

		// Five swings of the whole scene between 5 and -5 degrees, then level again, about 0.55 s.
		addAction
		(
			Actions.sequence
			(
				Actions.repeat
				(
					5,
					Actions.sequence
					(
						Actions.rotateTo(5, 0.05f, Interpolation.sine),
						Actions.rotateTo(-5, 0.05f, Interpolation.sine)
					)
				),
				Actions.rotateTo(0, 0.05f, Interpolation.sine)
			)
		);

		// The charge grows tenfold while fading out over 0.5 s and is then hidden.
		explosive2.addAction
		(
			Actions.sequence
			(
				Actions.parallel
				(
					Actions.scaleTo(10, 10, 0.5f, Interpolation.pow4Out),
					Actions.alpha(0, 0.5f, Interpolation.pow4Out)
				),
				Actions.hide()
			)
		);

		door1.addAction
		(
			Actions.sequence
			(
				Actions.alpha(0.0f, 0.5f, Interpolation.pow3In),
				Actions.hide()
			)
		);
		// door2 fades in over the same 0.5 s in which door1 fades out, and success is checked only
		// after that fade ends.
		door2.addAction
		(
			Actions.sequence
			(
				Actions.show(),
				Actions.alpha(1.0f, 0.5f, Interpolation.pow3In),

				Actions.run
				(
					new Runnable()
					{
						@Override
						public void run()
						{
							checkSuccess();
						}
					}
				)
			)
		);
	}
}

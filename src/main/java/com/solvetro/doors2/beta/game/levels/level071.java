/*
 * Builds a shooting scene in which a duck flies across the screen on a repeating path, and the
 * entry opens after eight hits. Tapping the small gun shows a large gun sprite. Tapping the duck
 * while the gun is the active inventory item counts a hit, kicks the gun back, and replaces the
 * duck's flight with a fall toward the grass. After the fall, the dog rises and sinks again, and
 * then the duck restarts its flight from a randomly chosen side. duckStartRight is shared by these
 * actions: it records which side the current flight began on, and that decides where the duck
 * falls.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.MathUtils;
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class level071 extends GameScene {

	private Keyboard keyboard;
	private Region region;

	private Entry entry;

	private Sprite sprDog, sprGrass, sprDuck, sprGun;
	private Entity gun;

	private boolean isSuccess;

	private boolean duckStartRight = true;
	/**
	 * Counts hits; create resets it to 0.
	 */
	private int step = 0;

	public level071() {
		levelId = 71;
		// This sound plays on every hit.
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/break.ogg");
	}

	@Override
	public void create() {
		isSuccess = false;
		step = 0;

		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		sprDog = new Sprite(levelId,"dog.png");
		sprDog.setOriginX(sprDog.getWidth()/2);
		sprDog.setPosition(0,180);
		// Height scale 0 hides the dog at the start. The dog actions scale it back to full height
		// and then to 0 again.
		sprDog.setScale(1,0);
		addActor(sprDog);


		sprGrass = new Sprite(levelId,"grass.png");
		sprGrass.setOriginX(sprGrass.getWidth()/2);
		sprGrass.setTouchable(Touchable.disabled);
		// The grass pulses between scale 1 and 1.005, taking 2 seconds each way.
		sprGrass.addAction(repeat(RepeatAction.FOREVER,sequence(
				scaleTo(1.005f, 1.005f, 2f),
				scaleTo(1, 1, 2f)
		)));
		sprGrass.setPosition(0,100);
		addActor(sprGrass);

		sprDuck = new Sprite(levelId,"duck.png");
		sprDuck.setOriginToCenter();
		sprDuck.setPosition(483,40);
		sprDuck.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Every touch with the gun active counts, including touches while the duck is
				// falling or waiting. The eighth touch calls checkSuccess.
				if (getInventory().isActiveItemEquals(gun)) {
					// the door opens after the eighth hit
					step++;
					if (step == 8) {
						checkSuccess();
					}
					AudioManager.getInstance().play("sfx/levels/break.ogg");
					sprGun.clearActions();
					sprGun.addAction(sequence(
							rotateTo(-30, 0.1f),
							rotateTo(0, 0.1f)
					));
					sprDuck.clearActions();
					// A z-index past the last child moves the actor to the end of the draw order,
					// so the grass draws over the falling duck. The same call on the duck at the
					// start of each flight brings the duck back in front.
					sprGrass.setZIndex(100);
					// A duck that started on the right is flying left, so it falls to x 0 and the
					// dog appears at 0. Otherwise it falls to x 430 and the dog appears at 350.
					// The fall takes 0.5 seconds and shrinks the duck to 0.2.
					if (duckStartRight) {
						sprDuck.addAction(sequence(
								run(new Runnable() {
									@Override
									public void run() {
										sprGrass.setZIndex(100);
									}
								}),
								parallel(
										moveTo(0,130,0.5f),
										scaleTo(0.2f, 0.2f, 0.5f)
								),
								run(new Runnable() {
									@Override
									public void run() {
										sprDog.setPosition(0,180);
										sprDog.clearActions();
										// The dog grows for 1 second, stays for 2, and shrinks for
										// 1. Only then is the next flight chosen, so the duck
										// stays hidden behind the grass during that time.
										sprDog.addAction(sequence(
												scaleTo(1,1,1),
												Actions.delay(2),
												scaleTo(1,0,1),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														sprDuck.clearActions();
														// A right-side flight starts at 483,40 and ends at
														// -200,520. A left-side flight mirrors the duck with
														// x scale -1 and goes from -200,40 to 480,520. Each
														// repeat resets position, scale and depth, waits,
														// then flies.
														if (MathUtils.randomBoolean()) {
															sprDuck.addAction(repeat(RepeatAction.FOREVER,sequence(
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					duckStartRight = true;
																					sprDuck.setZIndex(100);
																					sprDuck.setPosition(483,40);
																					sprDuck.setScale(1,1);
																				}
																			}),
																			Actions.delay(3),
																			parallel(
																					moveTo(-200,520,2),
																					scaleTo(0.7f, 0.7f, 3f)
																			))
															));
														} else {
															duckStartRight = false;
															sprDuck.addAction(repeat(RepeatAction.FOREVER,sequence(
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					sprDuck.setZIndex(100);
																					sprDuck.setPosition(-200,40);
																					sprDuck.setScale(-1,1);
																				}
																			}),
																			Actions.delay(3),
																			parallel(
																					moveTo(480,520,2),
																					scaleTo(-0.7f, 0.7f, 2f)
																			))
															));
														}
													}
												})
										));
									}
								})
						));
					} else {
						sprDuck.addAction(sequence(
								run(new Runnable() {
									@Override
									public void run() {
										sprGrass.setZIndex(100);
									}
								}),
								parallel(
										moveTo(430,130,0.5f),
										scaleTo(0.2f, 0.2f, 0.5f)
								),
								run(new Runnable() {
									@Override
									public void run() {
										sprDog.setPosition(350,180);
										sprDog.clearActions();
										sprDog.addAction(sequence(
												scaleTo(1,1,1),
												Actions.delay(2),
												scaleTo(1,0,1),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														sprDuck.clearActions();
														// The side is chosen the same way here, except that
														// the pause before a right-side flight is 2 seconds
														// instead of 3.
														if (MathUtils.randomBoolean()) {
															sprDuck.addAction(repeat(RepeatAction.FOREVER, sequence(
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					duckStartRight = true;
																					sprDuck.setZIndex(100);
																					sprDuck.setPosition(483, 40);
																					sprDuck.setScale(1, 1);
																				}
																			}),
																			Actions.delay(2),
																			parallel(
																					moveTo(-200, 520, 2),
																					scaleTo(0.7f, 0.7f, 3f)
																			))
															));
														} else {
															sprDuck.addAction(repeat(RepeatAction.FOREVER, sequence(
																			Actions.run(new Runnable() {
																				@Override
																				public void run() {
																					duckStartRight = false;
																					sprDuck.setZIndex(100);
																					sprDuck.setPosition(-200, 40);
																					sprDuck.setScale(-1, 1);
																				}
																			}),
																			Actions.delay(3),
																			parallel(
																					moveTo(480, 520, 2),
																					scaleTo(-0.7f, 0.7f, 2f)
																			))
															));
														}
													}
												})
										));
									}
								})
						));
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		// The first flight always starts on the right, which matches duckStartRight's initial
		// true. Each cycle resets the duck, waits 3 seconds, then flies for 3 seconds while
		// shrinking to 0.7.
		sprDuck.addAction(repeat(RepeatAction.FOREVER,
				sequence(
						run(new Runnable() {
							@Override
							public void run() {
								sprDuck.setScale(1,1);
								sprDuck.setZIndex(100);
								sprDuck.setPosition(483,40);
							}
						}),
						Actions.delay(3),
						parallel(
								moveTo(-200,520,3),
								scaleTo(0.7f, 0.7f, 3f)
						))
		));
		addActor(sprDuck);


		sprGun = new Sprite(levelId,"gun.png");
		// The origin sits at the gun's right edge, so the -30 degree kick on each hit pivots
		// around that edge.
		sprGun.setOriginX(sprGun.getWidth());
		sprGun.addAction(repeat(RepeatAction.FOREVER,sequence(
				scaleTo(1.005f, 1.005f, 2f),
				scaleTo(1, 1, 2f)
		)));
		sprGun.setPosition(340,-52);
		// It stays hidden until the small gun below is tapped; at y -52 it sits partly below the
		// bottom edge.
		sprGun.setVisible(false);
		addActor(sprGun);

		gun = new Entity(levelId,"gun.png");
		// The gun is shown at 0.4 scale, and a tap on it reveals the large sprite used for the
		// kick.
		gun.setScale(0.4f);
		gun.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				sprGun.setVisible(true);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		gun.setPosition(31,20);
		addActor(gun);

	}

	/**
	 * Returns whether this call opened the door. Hits after the eighth never reach this method,
	 * and a repeated call does nothing.
	 */
	private boolean checkSuccess() {
		if (!isSuccess)	{
			success();
			return true;
		}
		return false;
	}

	private void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

/*
 * Level where shaking the device animates a door through five frames and then shows the way to the
 * next level. A Tilt actor waits for six alternating tilts within a 2-second window; when it fires
 * it removes itself and starts the door animation. The door vibrates, steps four times from one
 * frame to the next with crossfades, and finally calls checkSuccess, which makes the next-level
 * actor visible once.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.VibrateManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level003 extends GameScene {

	private Tilt tilt;
	private Door door;

	/**
	 * Five door frames stacked at the same spot; only the first starts visible and opaque.
	 */
	public class Door extends Group {
		private Array<Sprite> doors;

		public Door() {
			doors = new Array<Sprite>();

			doors.add(new Sprite(levelId, "door1.png"));
			doors.add(new Sprite(levelId, "door2.png"));
			doors.add(new Sprite(levelId, "door3.png"));
			doors.add(new Sprite(levelId, "door4.png"));
			doors.add(new Sprite(levelId, "door5.png"));

			for (Sprite door : doors) {
				door.setPosition(0, 0);
				door.setVisible(false);
				door.getColor().a = 0;
				addActor(door);
			}
			doors.get(0).setVisible(true);
			doors.get(0).getColor().a = 1;
		}

		public void open() {
			// A one-element array lets the anonymous runnables below share and advance the same
			// frame counter.
			final int[] i = { 0 };

			final SequenceAction seq = new SequenceAction();
			seq.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					VibrateManager.getInstance().vibrate(100);
				}
			}));
			RepeatAction repeat = new RepeatAction();
			seq.addAction(repeat);
			SequenceAction inseq = new SequenceAction();

			repeat.setAction(inseq);
			inseq.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					// The current frame fades out over 0.5 s while the next fades in over 0.25 s,
					// so the two overlap.
					doors.get(i[0]).addAction(Actions.alpha(0, .5f, Interpolation.sineIn));
				}
			}));
			inseq.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					doors.get(i[0] + 1).addAction(Actions.sequence(Actions.run(new Runnable() {
						@Override
						public void run() {
							doors.get(i[0] + 1).setVisible(true);
							doors.get(i[0] + 1).addAction(Actions.alpha(1, .25f, Interpolation.sineIn));
							// i + 1 reaches 4 only on the fourth pass, when the last frame
							// appears, so the drum plays once.
							if (i[0] + 1 == 4) {
								AudioManager.getInstance().play("sfx/levels/instrDrum06.ogg");
							}
						}
					})));
				}
			}));
			inseq.addAction(Actions.delay(.25f));
			inseq.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					i[0]++;
				}
			}));
			// Four passes move from frame 0 to frame 4; i + 1 never exceeds the last index of the
			// five sprites.
			repeat.setCount(4);
			
			// Runs only after all four passes, each held by the 0.25 s delay, have finished.
			seq.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					checkSuccess();
				}
			}));

			addAction(seq);
		}
	}

	private NextLevel nextLevel;
	private boolean isSuccess;

	public level003() {
		levelId = 3;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/instrDrum06.ogg");
	}

	@Override
	public void create() {
		addActor(new Background(levelId));

		door = new Door();
		addActor(door);
		
		// Thresholds alternate between offsets of -2 and 2, three times each; the whole sequence
		// must finish within 2 s, and -1 takes the baseline from the current reading.
		tilt = new Tilt(new float[] { -2, 2, -2, 2, -2, 2 }, new Runnable() {
			@Override
			public void run() {
				// Removing the Tilt stops its act calls, so the door cannot be opened a second
				// time.
				tilt.remove();
				door.open();
			}
		}, 2,-1);
		addActor(tilt);
		
		nextLevel = new NextLevel(levelId);
		nextLevel.setPosition(110, 140);
		nextLevel.setSize(240, 300);
		addActor(nextLevel);
		
		isSuccess = false;
	}

	public boolean checkSuccess() {
		// Only the first call has any effect.
		if (!isSuccess) {
			success();
			return true;
		}
		return false;
	}

	public void success() {
		nextLevel.setVisible(true);

		isSuccess = true;

		LogManager.getInstance().debugLog("SUCCESS");
	}

}

/*
 * Runs a pressure puzzle in which three mechanisms each hold a board between two pipes, and every
 * board must be centred and released so that it falls. Holding a jack swings the shared Arrow
 * gauge while its FloatAction climbs. On release, the gauge value becomes the push distance for
 * that mechanism's board and pipes. The left region releases the pipes of all idle mechanisms, and
 * a board inside the finish window then falls and marks its mechanism opened. The right region
 * opens the entry once every mechanism is opened and otherwise plays an error sound.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.FloatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level034 extends GameScene {

	/**
	 * Set by success so that checkSuccess returns false on later calls and the entry is opened
	 * only once.
	 */
	private boolean isSuccess;

	private Arrow arrow;
	private Entry entry;
	private Region regionUnclench;
	private Region regionLift;
	private Array<Mechanism> mechanisms;

	public level034() {
		super();
		this.levelId = 34;

		// Registers the two sounds this level plays later: the break when a board falls and the
		// tick when a jack is released.
		this.resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
		this.resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/tick.ogg");
	}

	@Override
	public void create() {
		// Background
		this.addActor(new Background(this.levelId));

		// Entry
		this.entry = new Entry(this.levelId);
		this.entry.setPosition(121f, 129f, 235f, 129f);
		this.addActor(this.entry);

		this.arrow = new Arrow(this.levelId, "arrow.png");
		this.arrow.setPosition(228f, 478f);
		this.addActor(this.arrow);

		// state
		this.isSuccess = false;

		// mechanisms
		this.mechanisms = new Array<>();
		// Each Mechanism gets the group's y and a horizontal offset added to the starting x of its
		// pipes and board, so the three boards begin at different distances from the finish
		// window.
		this.mechanisms.add(new Mechanism(1, 118f, 30f));
		this.mechanisms.add(new Mechanism(2, 215f, -40f));
		this.mechanisms.add(new Mechanism(3, 350f, 15f));

		// add to scene
		for (final Mechanism m : this.mechanisms) {
			this.addActor(m);
		}

		// unclench
		this.regionUnclench = new Region(33f, 295f, 60f, 70f);
		this.regionUnclench.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// The click sound and the release run only if at least one mechanism is still
				// closed and clenched; otherwise the tap does nothing.
				boolean toUnclench = false;
				for (final Mechanism m : level034.this.mechanisms) {
					if (!m.isOpened() && m.isClench()) {
						toUnclench = true;
						break;
					}
				}
				if (toUnclench) {
					AudioManager.getInstance().playClick();
					for (final Mechanism m : level034.this.mechanisms) {
						// Every mechanism is asked to release, but one that is opened or still
						// animating returns early from unclench.
						m.unclench();
					}
				}
			}
		});
		this.addActor(this.regionUnclench);

		// lift
		this.regionLift = new Region(380f, 295f, 60f, 70f);
		this.regionLift.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				if (!level034.this.checkSuccess()) {
					AudioManager.getInstance().play("sfx/main/error.ogg");
				}
			}
		});
		this.addActor(this.regionLift);
	}

	private boolean checkSuccess() {
		if (this.isSuccess) {
			return false;
		}
		// Only isOpened counts, and it turns true only when a board's fall animation ends, so
		// lifting during a fall still fails.
		for (final Mechanism m : this.mechanisms) {
			if (!m.isOpened()) {
				return false;
			}
		}
		this.success();
		return true;
	}

	private void success() {
		// Hiding both regions stops further release and lift taps once the level is solved.
		this.regionUnclench.setVisible(false);
		this.regionLift.setVisible(false);
		this.entry.open();
		this.isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	/**
	 * Power gauge shared by all jacks: a FloatAction runs from 0 to 100 over two seconds, and act
	 * maps its current value onto the arrow's rotation.
	 */
	private class Arrow extends Sprite {

		private float power;
		private float maxPower;
		private float startRotate;
		private float endRotate;
		private float powerDegrees;

		private FloatAction powerAction;

		public Arrow(final int levelId, final String imageFileName) {
			super(levelId, imageFileName);
			this.setOriginX(4f);

			this.power = 0;
			this.maxPower = 100;
			this.startRotate = 75;
			this.endRotate = -75;
			// Degrees per power unit: (-75 - 75) / 100 = -1.5, so power 0 points at 75 degrees, 50
			// at 0 and 100 at -75.
			this.powerDegrees = (this.endRotate - this.startRotate) / (this.maxPower);

			this.powerAction = new FloatAction(0, 100f);
			this.powerAction.setDuration(2f);
			// pow5Out makes the value rise fast at first and slow near the top, so even short
			// holds give large pushes.
			this.powerAction.setInterpolation(Interpolation.pow5Out);

			this.setRotation(this.startRotate);
		}

		public float getPower() {
			// Reads the action's value rather than the field, so the result is still valid after
			// the action was removed from the actor.
			this.power = this.powerAction.getValue();
			return this.power;
		}

		public void resetPower() {
			this.power = 0;
			// restart rewinds the action's timing, and setValue puts the value back to 0 at once
			// so the next act does not read the old reading.
			this.powerAction.restart();
			this.powerAction.setValue(this.power);
			this.setRotation(this.startRotate);
		}

		private void increasePower() {
			if (this.power < this.maxPower) {
				this.power += 1;
			} else {
				this.power -= 5;
			}
			this.setRotation(this.startRotate + this.power * this.powerDegrees);
		}

		@Override
		public void act(final float delta) {
			super.act(delta);
			// Each frame, the rotation follows the action's value; for example, value 20 gives 75
			// + 20 * -1.5 = 45 degrees.
			this.power = this.powerAction.getValue();
			this.setRotation(this.startRotate + this.power * this.powerDegrees);
		}

		public void startIncreasingPower() {
			this.resetPower();
			this.addAction(this.powerAction);
		}

		public float stopIncreasingPower() {
			// clearActions freezes the climb, and its value is captured before resetPower zeroes
			// it; that value is returned as the push distance.
			this.clearActions();
			final float pullPower = this.getPower();
			this.resetPower();
			return pullPower;
		}
	}

	public class Mechanism extends Group {

		private final float boardX;
		private float boardDefaultX;
		private float boardTranslateRange;
		private float boardFinishRange;
		private float pipe1StartX;
		private float pipe2StartX;

		private boolean isClench;
		private boolean isOpened;

		private Sprite pipe1;
		private Sprite pipe2;
		private Sprite board;
		private Jack jack1;
		private Jack jack2;
		private Sprite holder1;
		private Sprite holder2;

		public Mechanism(final int number, final float y, final float boardX) {
			super();
			// Offset added to the starting x of pipe1, pipe2 and board; the clamp in push and the
			// finish window in unclench use boardDefaultX without it.
			this.boardX = boardX;
			this.setPosition(0, y);

			this.boardDefaultX = 92f;
			this.boardTranslateRange = 50f;
			// boardTranslateRange bounds push and sets how far unclench spreads the pipes;
			// boardFinishRange is the half-width of the window around boardDefaultX in which a
			// released board falls.
			this.boardFinishRange = 5f;
			this.pipe1StartX = -34f;
			this.pipe2StartX = 378f;
			this.isClench = true;
			this.isOpened = false;

			this.pipe1 = new Sprite(level034.this.levelId, "mechanismPart1.png");
			this.pipe1.setPosition(this.pipe1StartX + boardX, 40f);
			this.pipe1.setTouchable(Touchable.disabled);
			this.addActor(this.pipe1);

			this.pipe2 = new Sprite(level034.this.levelId, "mechanismPart2.png");
			this.pipe2.setPosition(this.pipe2StartX + boardX, 40f);
			this.pipe2.setTouchable(Touchable.disabled);
			this.addActor(this.pipe2);

			this.board = new Sprite(level034.this.levelId, "board.png");
			this.board.setPosition(this.boardDefaultX + boardX, 36f);
			this.board.setOriginToCenter();
			this.board.setTouchable(Touchable.disabled);
			this.addActor(this.board);

			// One jack sits at each end of the row with an enlarged touch region; jack 1 pushes
			// toward larger x and jack 2 toward smaller x.
			this.jack1 = new Jack(1);
			this.jack1.setPosition(8f, 20f);
			this.jack1.setTouchRegionSize(150, 100);
			this.addActor(this.jack1);
			this.jack2 = new Jack(2);
			this.jack2.setPosition(436f, 20f);
			this.jack2.setTouchRegionSize(150, 100);
			this.addActor(this.jack2);

			this.holder1 = new Sprite(level034.this.levelId, "holder1.png");
			this.holder1.setPosition(56f, 0f);
			this.holder1.setTouchable(Touchable.disabled);
			this.addActor(this.holder1);

			this.holder2 = new Sprite(level034.this.levelId, "holder2.png");
			this.holder2.setPosition(380f, 0f);
			this.holder2.setTouchable(Touchable.disabled);
			this.addActor(this.holder2);
		}

		public void push(final int side, final float power) {
			final float trX = side == 1 ? power : -power;
			float x;
			if (side == 1) {
				// The target x is clamped to 42..142. Example: with the board at 122 and power 40,
				// side 1 gives min(162, 142) = 142, a move of 20, while side 2 gives max(82, 42) =
				// 82, a move of -40.
				x = Math.min(this.board.getX() + trX, this.boardDefaultX + this.boardTranslateRange);
			} else {
				x = Math.max(this.board.getX() + trX, this.boardDefaultX - this.boardTranslateRange);
			}
			// Pipes and board all get the same clamped delta so the pipes keep gripping the board;
			// while these 0.3 second moves run, isLocked reports true.
			final float trX2 = x - this.board.getX();
			this.pipe1.addAction(this.getPushAction(trX2));
			this.pipe2.addAction(this.getPushAction(trX2));
			this.board.addAction(this.getPushAction(trX2));
		}

		public Action getPushAction(final float x) {
			return Actions.moveBy(x, 0, 0.3f, Interpolation.pow5Out);
		}

		public void unclench() {
			if (this.isLocked()) {
				return;
			}
			this.isClench = false;
			// The pipe targets are absolute, -84 and 428, which spreads the pipes apart from the
			// board.
			this.pipe1.addAction(Actions.moveTo(this.pipe1StartX - this.boardTranslateRange, this.pipe1.getY(), 0.3f,
					Interpolation.sineOut));
			this.pipe2.addAction(Actions.moveTo(this.pipe2StartX + this.boardTranslateRange, this.pipe2.getY(), 0.3f,
					Interpolation.sineOut));
			// The board falls only when its x lies strictly between 87 and 97; otherwise the pipes
			// stay apart until a jack release calls clench.
			if (this.board.getX() > this.boardDefaultX - this.boardFinishRange
					&& this.board.getX() < this.boardDefaultX + this.boardFinishRange) {
				this.open();
			}
		}

		private void open() {
			// Tilts the board by -20 to 20 degrees while moving it to x 50 to 150; the y target of
			// -getY() plus -30 to 50 cancels the row's height, so each board lands near the
			// scene's bottom.
			this.board.addAction(Actions.sequence(
					Actions.parallel(Actions.rotateBy(MathUtils.random(-20, 20), 0.4f, Interpolation.pow4In),
							Actions.moveTo(MathUtils.random(50, 150), -this.getY() + MathUtils.random(-30, 50), 0.4f, Interpolation.pow4In)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							AudioManager.getInstance().play("sfx/levels/break.ogg");
							// isOpened is set only when the fall finishes, so the lift check
							// treats the mechanism as unfinished until then.
							Mechanism.this.isOpened = true;
						}
					})));
		}

		public void clench() {
			this.isClench = true;
			// Snaps both pipes back around the board by the board's offset from boardDefaultX; for
			// example, with the board at 142 each pipe moves to its start + 50.
			this.pipe1.setX(this.pipe1StartX + (this.board.getX() - this.boardDefaultX));
			this.pipe2.setX(this.pipe2StartX + (this.board.getX() - this.boardDefaultX));
		}

		public boolean isLocked() {
			// Any pending action on the pipes or board counts as locked, which blocks jack presses
			// and release during a push, a release or a fall.
			return this.isOpened || this.pipe1.getActions().size > 0 || this.pipe2.getActions().size > 0 || this.board.getActions().size > 0;
		}

		public boolean isClench() {
			return this.isClench;
		}

		public boolean isOpened() {
			return this.isOpened;
		}

		public class Jack extends Sprite {

			private int side;

			public Jack(final int side) {
				super(level034.this.levelId, "mechanism" + side + ".png");
				this.side = side;

				this.addListener(new ClickListener() {
					@Override
					public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
						// Returning false declines the touch, so no touchUp follows and the gauge
						// never starts while the mechanism is locked.
						if (Mechanism.this.isLocked()) {
							return false;
						}
						AudioManager.getInstance().playClick();
						level034.this.arrow.startIncreasingPower();
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
						// The pipes snap back onto the board before the push is queued, and the
						// gauge's power at this moment becomes the push distance.
						Mechanism.this.clench();
						AudioManager.getInstance().play("sfx/levels/tick.ogg");
						Mechanism.this.push(Jack.this.side, level034.this.arrow.stopIncreasingPower());
						super.touchUp(event, x, y, pointer, button);
					}
				});
			}
		}
	}
}

/*
 * A tilt-controlled ball drives a power bar. Each frame Ball.act moves the ball in a random
 * direction, adds a push taken from the accelerometer, and keeps its origin point inside region.
 * While that point is inside buttonRegion the bar grows, and outside it the bar shrinks. When
 * PowerIndicator reaches 100 percent it calls checkSuccess, which opens the entry once and sets
 * isSuccess. After that setPercent ignores every change, so the bar stays full.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level017 extends GameScene {
	private Entry entry;
	private Ball ball;
	private Region region, buttonRegion;
	private PowerIndicator powerIndicator;
	private boolean isSuccess;

	public level017() {
		super();
		levelId = 17;
	}

	@Override
	public void create() {
		addActor(new Background(levelId));
		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		powerIndicator = new PowerIndicator(levelId, "powerBar.png");
		powerIndicator.setPosition(142, 489);
		addActor(powerIndicator);

		region = new Region(0, -30, 480, 140);
		addActor(region);

		buttonRegion = new Region(168, 15, 130, 80);
		addActor(buttonRegion);

		ball = new Ball(levelId, "ball.png");
		ball.setPosition(200, 100);
		addActor(ball);

		isSuccess = false;
	}

	/**
	 * Returns true only on the first call, which opens the entry. Every later call returns false
	 * and does nothing.
	 */
	private boolean checkSuccess() {
		if (isSuccess) {
			return false;
		}
		success();
		return true;
	}

	private void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	private class Ball extends Sprite {
		private float duration;
		private float durationMax;// max duration
		private float durationMin;
		private float time;

		private float distance;
		private float speed;// current speed
		private float startSpeed;// random
		private float speedMin;
		private float speedMax;

		private float angle;
		private float angleRange;

		public Ball(int levelId, String file) {
			super(levelId, file);
			// The origin sits low on the ball, at 15% of its height. That point, not the corner,
			// is clamped to region and tested against buttonRegion.
			setOrigin(getWidth() / 2, getHeight() * 0.15f);

			speedMin = 0.015f;
			speedMax = 0.03f;
			durationMax = 3;
			durationMin = 1;
			angleRange = 360;
			time = 0;
		}

		@Override
		public void act(float delta) {
			// duration and time both start at 0, so the first frame already picks a random burst.
			// A new burst with a fresh speed and direction starts each time time reaches duration.
			if (time >= duration) {
				duration = MathUtils.random(durationMin, durationMax);
				startSpeed = MathUtils.random(speedMin, speedMax);
				speed = startSpeed;
				angle = MathUtils.random(angleRange);
				distance = 0;
				time = 0;
			}

			distance += speed;
			// The speed loss grows as the burst goes on. For example, with startSpeed 0.02 and
			// duration 2, the loss at time 1 is 0.5 * (0.02 / 20) = 0.0005 per frame.
			speed -= (time / duration) * (startSpeed / (duration * 10));
			time += delta;

			// The step taken each frame is the accumulated distance, not speed, so the ball keeps
			// drifting further the longer a burst lasts.
			float x = distance * ((float) Math.cos(angle));
			float y = distance * ((float) Math.sin(angle));

			// The accelerometer values are negated and divided by 5 to give a nudge per frame. An
			// X reading of 5 moves the ball 1 unit left each frame.
			float gX = -Gdx.input.getAccelerometerX() / 5f;
			float gY = -Gdx.input.getAccelerometerY() / 5f;

			x += gX;
			y += gY;

			moveBy(x, y);

			// region
			float bX = getX() + getOriginX();
			float bY = getY() + getOriginY();

			if (bX < region.getX()) {
				// ball is the outer field, which refers to this same instance.
				ball.setX(region.getX() - getOriginX());
			} else if (bX > region.getRight()) {
				ball.setX(region.getRight() - getOriginX());
			}

			if (bY < region.getY()) {
				ball.setY(region.getY() - getOriginY());
			} else if (bY > region.getTop()) {
				ball.setY(region.getTop() - getOriginY());
			}

			// Buttons
			if (buttonRegion.contains(bX, bY)) {
				powerIndicator.increase();
			} else {
				powerIndicator.decrease();
			}
			// end region
		}
	}

	private class PowerIndicator extends Sprite {
		private float percent;

		public PowerIndicator(int levelId, String file) {
			super(levelId, file);
			// The bar starts at 20%. At +0.2 per frame it needs 400 frames in the button region to
			// reach 100, about 6.7 s at 60 fps.
			percent = 20f;

			update();
		}

		public void increase() {
			setPercent(percent += 0.2f);
		}

		public void decrease() {
			// The loss is twice the gain, so each frame spent outside the button undoes two frames
			// spent inside it.
			setPercent(percent -= 0.4f);
		}

		/**
		 * Clamps the value to 0..100 and then redraws.
		 */
		private void setPercent(float percent) {
			if (isSuccess) {
				return;
			}

			if (percent < 0) {
				percent = 0;
			} else if (percent > 100) {
				percent = 100f;
			}

			this.percent = percent;

			update();
		}

		private void update() {
			// Only the X axis is scaled, so the bar shrinks in width: 50% gives scaleX 0.5.
			setScale(percent / 100f * 1f, 1);
			if (percent >= 100f) {
				checkSuccess();
			}
		}

	}

}

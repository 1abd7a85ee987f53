/*
 * Candies lie around the scene, and touching region while one of the six candy entities is the
 * active inventory item counts as one delivery. Each delivery resets the active inventory cell.
 * The sixth delivery calls success and hides region. Two gifts can be dragged sideways within set
 * limits. The hat slides away when the Tilt actor runs its callback. The gifts and the hat are
 * added after some of the candies, so they draw above those earlier actors.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level021 extends GameScene {
	private Entry entry;
	private boolean isSuccess;
	private Sprite sprHat;
	private Tilt tilt1;
	private Region region;
	private Sprite sprGift1, sprGift2;
	private Entity entity1;
	float startX;
	private Entity entity2;
	private Entity entity5;
	private Entity entity3;
	private Entity entity6;
	private Entity entity4;
	/**
	 * Counts region touches made with a matching active item. It reaches 6 at success.
	 */
	private float counter = 0;

	public level021() {
		super();
		levelId = 21;
	}

	@Override
	public void create() {
		// Set to zero here as well as in the field initializer, so each call to create starts
		// counting from zero.
		counter = 0;
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		region = new Region(130, 265, 100, 60);
		region.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Any of the six candy entities counts. The counter counts touches, not distinct
				// candies.
				if (getInventory().isActiveItemEquals(entity1) || getInventory().isActiveItemEquals(entity2) || getInventory().isActiveItemEquals(entity3) || getInventory().isActiveItemEquals(entity4) || getInventory().isActiveItemEquals(entity5) || getInventory().isActiveItemEquals(entity6)) {
					getInventory().getActiveCell().reset();
					counter++;
					if (counter == 6) {
						success();
						// Hiding region stops it from receiving touches, so the counter stops
						// after six.
						region.setVisible(false);
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(region);
		entity1 = new Entity(levelId, "candy2.png");
		entity1.setPosition(85, 432);
		// A centred origin makes the 90-degree turn happen in place.
		entity1.setOrigin(entity1.getWidth() / 2, entity1.getHeight() / 2);
		entity1.setRotation(90);
		addActor(entity1);
		entity2 = new Entity(levelId, "candy3.png");
		entity2.setPosition(435, 30);
		addActor(entity2);
		// candy left
		entity4 = new Entity(levelId, "candy2.png");
		entity4.setPosition(60, 100);
		entity4.setOrigin(entity4.getWidth() / 2, entity4.getHeight() / 2);
		entity4.rotateBy(-90);
		addActor(entity4);
		// gift 1
		sprGift1 = new Sprite(levelId, "gift1.png");
		sprGift1.setPosition(5, 75);
		sprGift1.addListener(new DragListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// startX is the touch point in the gift's local coordinates. Both gift listeners
				// share this one field, and each touchDown resets it.
				startX = x;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Moving by the offset from startX keeps the grabbed point under the finger
				// horizontally. The gift can go right only until x reaches 100: from x 95 a drag
				// of +10 gives 105, which is clamped to 100. The test uses <=, so a gift at
				// exactly 100 can still be dragged back left.
				if (sprGift1.getX() <= 100) {
					sprGift1.moveBy(x - startX, 0);
					if (sprGift1.getX() > 100) {
						sprGift1.setX(100);
					}
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprGift1);
		// candy bottom
		entity5 = new Entity(levelId, "candy2.png");
		entity5.setPosition(245, 44);
		entity5.setOrigin(entity5.getWidth() / 2, entity5.getHeight() / 2);
		entity5.rotateBy(-90);
		addActor(entity5);
		// gift 2
		sprGift2 = new Sprite(levelId, "gift2.png");
		sprGift2.setPosition(197, 10);
		sprGift2.addListener(new DragListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// gift2 is held between x 100 and 400 while dragged.
				if (sprGift2.getX() <= 400) {
					sprGift2.moveBy(x - startX, 0);
					if (sprGift2.getX() > 400) {
						sprGift2.setX(400);
					}
					if (sprGift2.getX() < 100) {
						sprGift2.setX(100);
					}
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprGift2);
		entity3 = new Entity(levelId, "candy1.png");
		// This candy starts at a negative x.
		entity3.setPosition(-115, 63);
		addActor(entity3);
		// candy top right
		entity6 = new Entity(levelId, "candy2.png");
		entity6.setPosition(362, 426);
		addActor(entity6);
		// hat
		sprHat = new Sprite(levelId, "hat.png");
		sprHat.setPosition(52, 407);
		addActor(sprHat);

		tilt1 = new Tilt(new float[] { -2f, 2f, -2f, 2f, -2f, 2f }, new Runnable() {
			@Override
			public void run() {
				// The hat slides to (43, -52) in 0.3 s, and a click sound plays when it arrives.
				// The Tilt actor is then removed from the stage.
				sprHat.addAction(Actions.sequence(Actions.moveTo(43, -52, 0.3f), Actions.run(new Runnable() {
					@Override
					public void run() {
						AudioManager.getInstance().playClick();
					}
				})));
				tilt1.remove();
			}
		}, 10, 0);
		addActor(tilt1);

		isSuccess = false;
	}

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
}

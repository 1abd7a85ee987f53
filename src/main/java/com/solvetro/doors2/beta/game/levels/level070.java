/*
 * Builds a puzzle scene in which a rotating button lifts and drops a box, a second button changes
 * which box gets lifted, and a draggable platform can catch a falling box. The entry opens when
 * tapped while the key is the active inventory item. The rotating button's handler reads the
 * platform position, both box positions, the second button's scale and the field step, so these
 * act as shared state between the listeners. The key appears only after the second box has been
 * lifted, dropped and swapped for the third box sprite.
 */
package com.solvetro.doors2.beta.game.levels;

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

public class level070 extends GameScene {

	private Keyboard keyboard;
	private Region region;

	private Entry entry;

	private Sprite sprPlatform, sprBox1, sprBox2, sprBox3, sprButton, sprButton2;
	private Entity key;

	private boolean isSuccess;
	/**
	 * Becomes 1 once the second box has been spawned and lifted, so that box is spawned at most
	 * once per create().
	 */
	int step = 0;

	public level070() {
		levelId = 70;

		// The listeners below play these sounds through AudioManager by the same paths.
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/break.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/electric.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/metall.ogg");

	}

	@Override
	public void create() {
		isSuccess = false;
		// Both values are reset here, so creating the scene again starts the puzzle over.
		step = 0;

		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		entry.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// A tap counts only with the key active; checkSuccess ignores later taps once the
				// door is open.
				if (getInventory().isActiveItemEquals(key)) {
					checkSuccess();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(entry);

		sprButton = new Sprite(levelId,"button.png");
		sprButton.setPosition(423, 276);
		// Rotation is the button state: at 180 the next press lifts, at 0 the next press drops.
		sprButton.setRotation(180);
		sprButton.setOriginToCenter();
		sprButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();
				if (sprButton.getRotation() == 180) {
					sprButton.setRotation(0);

					// The second box is spawned only when the first box rests on the platform at
					// height 150, step is still 0 and the second button is pressed (scale 0.9). It
					// starts at the first box's spot, rises to 362 in 0.3 seconds and then sways
					// between -5 and 5 degrees, 2 seconds each way.
					if (sprBox1.getY() == 150 && step == 0 && sprButton2.getScaleX() != 1) {
						sprBox2.setVisible(true);
						sprBox2.setPosition(sprBox1.getX(),sprBox1.getY());

						sprBox2.getActions().clear();
						sprBox2.addAction(sequence(
								moveTo(sprBox2.getX(), 362, 0.3f),
								repeat(RepeatAction.FOREVER,sequence(rotateTo(-5, 2),rotateTo(5, 2)))
						));
						step = 1;

					}

					// A box that is not on the platform is always lifted. A box on the platform is
					// lifted only while the second button is up (scale 1); with that button
					// pressed, the second box goes up in its place.
					if (sprBox1.getY() != 150) {
						sprBox1.getActions().clear();
						sprBox1.addAction(sequence(
								moveTo(sprBox1.getX(), 362, 0.3f),
								repeat(RepeatAction.FOREVER,sequence(rotateTo(-5, 2),rotateTo(5, 2)))
						));
					} else {
						if (sprButton2.getScaleX() == 1) {
							sprBox1.getActions().clear();
							sprBox1.addAction(sequence(
									moveTo(sprBox1.getX(), 362, 0.3f),
									repeat(RepeatAction.FOREVER,sequence(rotateTo(-5, 2),rotateTo(5, 2)))
							));
						}
					}


				} else {
					sprButton.setRotation(180);
					// Example: with the platform at x 176 and the first box at x 16, the gap is
					// 160. Unless 160 is within half the box's width, the box falls past the
					// platform to the floor at 70 instead of landing at 150. A box already at 150
					// or 70 is left alone.
					if (Math.abs(sprPlatform.getX() - sprBox1.getX()) <= sprBox1.getWidth()/2 && sprBox1.getY() > 150) {
						sprBox1.clearActions();
						sprBox1.addAction(sequence(
								moveTo(sprBox1.getX(),150,0.2f),
								run(new Runnable() {
									@Override
									public void run() {
										AudioManager.getInstance().play("sfx/levels/break.ogg");
									}
								}),
								rotateTo(0,0.2f)
						));
					} else if (sprBox1.getY() > 150) {
						sprBox1.clearActions();
						sprBox1.addAction(sequence(
								moveTo(sprBox1.getX(),70,0.2f),
								run(new Runnable() {
									@Override
									public void run() {
										AudioManager.getInstance().play("sfx/levels/break.ogg");
									}
								}),
								rotateTo(0,0.2f)
						));
					}
					// The second box falls to 20 and is then replaced by the third sprite at the
					// same spot. The key is centred on that sprite, 5 units above its bottom. Step
					// stays 1, so the second box is not spawned again.
					if (sprBox2.isVisible()) {
						sprBox2.addAction(sequence(
								moveTo(sprBox2.getX(),20,0.1f),
								run(new Runnable() {
									@Override
									public void run() {
										AudioManager.getInstance().play("sfx/levels/break.ogg");
										sprBox3.setPosition(sprBox2.getX(), 20);
										sprBox3.setVisible(true);
										sprBox2.setVisible(false);
										key.setPosition(sprBox3.getX() + sprBox3.getWidth()/2 - key.getWidth()/2,sprBox3.getY() + 5);
										key.setVisible(true);
									}
								})
						));
						sprButton.setRotation(180);

					}

				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprButton);

		sprButton2 = new Sprite(levelId,"button2.png");
		sprButton2.setPosition(341, 57);
		sprButton2.setOriginToCenter();
		sprButton2.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Scale is the toggle state: 1 means up and 0.9 means pressed. The rotating
				// button's handler reads this value.
				if (sprButton2.getScaleX() == 1) {
					AudioManager.getInstance().play("sfx/levels/electric.ogg");
					sprButton2.setScale(0.9f,0.9f);
				} else {
					AudioManager.getInstance().playClick();
					sprButton2.setScale(1,1);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprButton2);


		sprPlatform = new Sprite(levelId,"platform.png");
		sprPlatform.setPosition(176, 38);
		sprPlatform.setOriginToCenter();
		sprPlatform.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();
				return super.touchDown(event, x, y, pointer, button);

			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {

				// the platform only moves a short way while the box lies on the floor
				if (sprBox1.getY() != 70f) {

					// The new x must stay between -30 and 176, and a box resting at 150 is carried
					// by the same offset. The platform itself moves by that offset, so the next
					// drag event's local x is measured from the new position and each event adds
					// only the fresh movement.
					if (sprPlatform.getX()+x-getTouchDownX() <= 176 && sprPlatform.getX()+x-getTouchDownX() >= -30) {
						sprPlatform.moveBy(x-getTouchDownX(),0);
						if (sprBox1.getY() == 150) {
							sprBox1.moveBy(x-getTouchDownX(),0);
						}
					}
				} else {
					// With the box on the floor, the platform stays between 160 and 176, close to
					// its start at 176.
					if (sprPlatform.getX()+x-getTouchDownX() <= 176 && sprPlatform.getX()+x-getTouchDownX() >= 160) {
						sprPlatform.moveBy(x-getTouchDownX(),0);
					}
				}

				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprPlatform);


		sprBox2 = new Sprite(levelId,"box2.png");
		sprBox2.setPosition(16, 70);
		sprBox2.setOriginToCenter();
		sprBox2.setVisible(false);
		sprBox2.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		// It is added before the first box, so when both sit at the same spot the first box is
		// drawn over it.
		addActor(sprBox2);

		sprBox1 = new Sprite(levelId,"box1.png");
		sprBox1.setPosition(16, 70);
		sprBox1.setOriginToCenter();
		sprBox1.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().play("sfx/levels/metall.ogg");
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprBox1);

		sprBox3 = new Sprite(levelId,"box3.png");
		sprBox3.setTouchable(Touchable.disabled);
		sprBox3.setVisible(false);
		addActor(sprBox3);

		key = new Entity(levelId,"key.png");
		key.setVisible(false);
		addActor(key);
	}

	/**
	 * Returns whether this call opened the door. success runs at most once until create resets
	 * isSuccess.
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

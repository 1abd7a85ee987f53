/*
 * A multi-step item puzzle driven by the step counter. Dragging the hand sideways sets step 1.
 * Using the rag on it swaps in a second hand sprite and puts a tilt trigger on stage that slides
 * the bottle in. Using the bottle on that hand sets step 2, and using the matches swaps in a third
 * hand and plays the flame sound. Dragging the third hand over the web fades the web away. Each
 * hand variant takes over the previous one's current position. The button calls checkSuccess on
 * every press, which opens the entry the first time.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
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
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level079 extends GameScene {

	private Entry entry;
	private Keyboard keyboard;

	private Sprite sprButton;
	private Sprite sprWeb;
	private Sprite sprHand;
	private Sprite sprHand2;
	private Sprite sprHand3;
	/**
	 * 0 until the hand is first dragged, 1 after that, 2 once the bottle is used on the second
	 * hand, and 100 once the web is cleared.
	 */
	private int step;

	private Sprite sprBag;
	private Entity rag;

	private Entity matches;
	private Entity bottle;
	private Tilt tilt;
	private Region region;

	private boolean isSuccess;

	public level079() {
		levelId = 79;

		// Registered here so the flame sound is loaded with the level before the matches handler
		// plays it.
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/flame.ogg");
	}

	@Override
	public void create() {
		step = 0;
		isSuccess = false;

		addActor(new Background(levelId));

		// Actors
		// ----------------------------------------------------------------------------------
		// ----------------------------------------------------------------------------------
		// ----------------------------------------------------------------------------------

		// Entry
		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		sprButton = new Sprite(levelId, "button.png");
		sprButton.setPosition(20, 306);
		// The center origin makes the press scale shrink the button in place.
		sprButton.setOriginToCenter();
		sprButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();
				// Each press scales to 0.9 and calls checkSuccess regardless of step.
				sprButton.addAction(Actions.scaleTo(.9f, .9f, .2f));
				checkSuccess();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprButton);

		sprWeb = new Sprite(levelId, "web.png");
		sprWeb.setPosition(-11, 240);
		sprWeb.setOriginToCenter();
		addActor(sprWeb);

		sprHand = new Sprite(levelId, "hand.png");
		sprHand.setPosition(343, 103);
		sprHand.addListener(new DragListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// With the rag active after the first drag, the plain hand is hidden and the
				// second hand takes its spot. The tilt trigger goes on stage, and the used
				// inventory cell is cleared.
				if (getInventory().isActiveItemEquals(rag) && step == 1) {
					sprHand.setVisible(false);
					sprHand2.setPosition(sprHand.getX(), sprHand.getY());
					sprHand2.setVisible(true);
					addActor(tilt);
					getInventory().getActiveCell().reset();
				}

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (step == 0) {
					// At step 0 the hand ignores drags until the pointer is more than 30 pixels
					// sideways from touch-down. The first such drag moves it and sets step 1.
					// Moving by the local offset keeps the grabbed point under the pointer.
					if (Math.abs(x - getTouchDownX()) > 30) {
						AudioManager.getInstance().playClick();
						sprHand.moveBy(x - getTouchDownX(), y - getTouchDownY());
						step = 1;
					}
				} else sprHand.moveBy(x - getTouchDownX(), y - getTouchDownY());

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The drop happens only once the hand has been moved. It keeps the target's x and
				// lands at y 5 in 0.2 s.
				if (step != 0) {
					sprHand.addAction(Actions.sequence(Actions.moveTo(event.getTarget().getX(), 5, .2f), Actions.run(new Runnable() {
						@Override
						public void run() {
							AudioManager.getInstance().playClick();
						}
					})));
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(sprHand);

		sprHand2 = new Sprite(levelId, "hand2.png");
		sprHand2.setPosition(343, 103);
		sprHand2.addListener(new DragListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The bottle counts only at step 1 and the matches only at step 2, so they must be
				// used in that order.
				if (getInventory().isActiveItemEquals(bottle) && step == 1) {
					step = 2;
					getInventory().getActiveCell().reset();
				}
				if (getInventory().isActiveItemEquals(matches) && step == 2) {
					sprHand2.setVisible(false);
					sprHand3.setPosition(sprHand2.getX(), sprHand2.getY());
					sprHand3.setVisible(true);
					AudioManager.getInstance().play("sfx/levels/flame.ogg");
					getInventory().getActiveCell().reset();
				}

				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				sprHand2.moveBy(x - getTouchDownX(), y - getTouchDownY());
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sprHand2.addAction(Actions.sequence(Actions.moveTo(event.getTarget().getX(), 5, .2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						AudioManager.getInstance().playClick();
					}
				})));
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(sprHand2);
		sprHand2.setVisible(false);

		sprHand3 = new Sprite(levelId, "hand3.png");
		sprHand3.setPosition(343, 103);
		sprHand3.addListener(new DragListener() {

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				sprHand3.moveBy(x - getTouchDownX(), y - getTouchDownY());

				Gdx.app.log("x=" + sprHand3.getX(), "y=" + sprHand3.getY());
				// The web zone is left of x 75 with y between 200 and 300. Setting step to 100
				// makes the fade start only once.
				if (sprHand3.getX() < 75 && sprHand3.getY() > 200 && sprHand3.getY() < 300 && step < 100) {
					step = 100;
					sprWeb.addAction(Actions.sequence(Actions.alpha(0, .5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							sprWeb.setVisible(false);
						}
					})));
				}

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sprHand3.addAction(Actions.sequence(Actions.moveTo(event.getTarget().getX(), 5, .2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						AudioManager.getInstance().playClick();
					}
				})));
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(sprHand3);
		sprHand3.setVisible(false);

		matches = new Entity(levelId, "matches.png");
		matches.setPosition(360, 27);
		addActor(matches);

		bottle = new Entity(levelId, "bottle.png");
		// Starts just off the left edge and stays there until the tilt callback slides it in.
		bottle.setPosition(-bottle.getWidth(), 10);
		addActor(bottle);

		// The tilt is not on stage until the rag is used. Its callback moves the bottle to (20,
		// 10) over 0.6 s and then removes the tilt actor.
		tilt = new Tilt(new float[] { 4 }, new Runnable() {
			@Override
			public void run() {
				bottle.addAction(Actions.moveTo(20, 10, 0.6f));
				tilt.remove();
			}
		}, 2, -1);

		sprBag = new Sprite(levelId, "bag.png");
		sprBag.setPosition(313, 0);
		// Follows the pointer while dragged and drops to y 5 on release, like the hands.
		sprBag.addListener(new DragListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				sprBag.moveBy(x - getTouchDownX(), y - getTouchDownY());
				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				sprBag.addAction(Actions.sequence(Actions.moveTo(event.getTarget().getX(), 5, .2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						AudioManager.getInstance().playClick();
					}
				})));
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(sprBag);

		// Added after the bag, so it is drawn above it.
		rag = new Entity(levelId, "rag.png");
		rag.setPosition(40, -22);
		addActor(rag);
	}

	// ----------------------------------------------------------------------------------
	// HELPERS METHODS ----------------------------------------------------------------
	// ----------------------------------------------------------------------------------

	private boolean checkSuccess() {
		// Guards against a second success; returns true only on the call that actually fired it.
		if (isSuccess)
			return false;

		success();
		return true;
	}

	private void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

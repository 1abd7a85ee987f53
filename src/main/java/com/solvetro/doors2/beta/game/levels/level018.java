/*
 * Five dumbbells sit on five fixed height slots, and each click moves one dumbbell one slot down.
 * A move from the last slot wraps back to the top slot, and the move is animated over 0.3 s. After
 * every click, checkSuccess compares each dumbbell's curPos with its correctPos. When all five
 * match, success disables touch on every dumbbell and opens the entry once.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level018 extends GameScene {
	private Entry entry;
	private Array<Dumbbell> dumbbells;
	private float[] yPositions;
	private int[] requirement;
	private boolean isSuccess;

	public level018() {
		super();
		levelId = 18;
		// Registers the clank sound with the scene's resources under the same path that
		// toNextPosition plays.
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/steelChainHardClicking.ogg");
	}

	@Override
	public void create() {
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(128, 130, 243, 130);
		addActor(entry);

		// These are the slot heights from top to bottom. curPos values index this array.
		yPositions = new float[] { 400, 350, 300, 250, 200 };
		requirement = new int[] { 0, 1, 2, 3, 4 };

		dumbbells = new Array<Dumbbell>();

		// The arguments are correctPos, the starting curPos and x. For example, weight16 starts at
		// slot 0 and needs three clicks (0→1→2→3) to reach its correct slot 3.
		dumbbells.add(new Dumbbell(levelId, "weight2.png", 0, 2, 190));
		dumbbells.add(new Dumbbell(levelId, "weight4.png", 1, 4, 350));
		dumbbells.add(new Dumbbell(levelId, "weight8.png", 2, 3, 30));
		dumbbells.add(new Dumbbell(levelId, "weight16.png", 3, 0, 270));
		dumbbells.add(new Dumbbell(levelId, "weight32.png", 4, 1, 110));

		for (Dumbbell dumbbell : dumbbells) {
			addActor(dumbbell);
		}

		isSuccess = false;
	}

	private boolean checkSuccess() {
		if (isSuccess) {
			return false;
		}

		for (Dumbbell dumbbell : dumbbells) {
			if (!dumbbell.isCorrectPos()) {
				return false;
			}
		}

		success();
		return true;
	}

	private void success() {
		for (Dumbbell dumbbell : dumbbells) {
			dumbbell.setTouchable(Touchable.disabled);
		}
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	public class Dumbbell extends Sprite {
		private final int correctPos;
		private int curPos;

		public Dumbbell(int levelId, String file, int correctPos, int curPos, float x) {
			super(levelId, file);
			this.correctPos = correctPos;
			this.curPos = curPos;
			// yPositions must already be filled when this runs, which create does before building
			// the dumbbells. curPos must be 0..4.
			setPosition(x, yPositions[curPos]);

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					toNextPosition();
				}
			});
		}

		public boolean isCorrectPos() {
			return curPos == correctPos;
		}

		private void toNextPosition() {
			// Wraps after the last slot: from slot 4 the next slot is 0 (y 400).
			curPos++;
			if (curPos >= yPositions.length) {
				curPos = 0;
			}

			AudioManager.getInstance().play("sfx/levels/steelChainHardClicking.ogg");
			// Keeps getX so only the height changes. The success check below runs at once and does
			// not wait for the animation to end.
			addAction(Actions.moveTo(getX(), yPositions[curPos], 0.3f, Interpolation.sine));

			checkSuccess();
		}
	}

}

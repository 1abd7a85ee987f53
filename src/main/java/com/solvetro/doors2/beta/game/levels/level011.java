/*
 * Runs a valve puzzle in which tapping any of four valves turns all of them by that valve's own
 * set of angles. Each Valve holds four deltas in the order of valves. rotate animates every valve
 * by its delta and then, after the same 0.3 s, checks whether all four rest at 90 degrees modulo
 * 360. On success the valves stop taking touches, the indicator sprite is swapped and the entry
 * opens.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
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
import com.solvetro.doors2.beta.scenes.GameScene;

/**
 *	Valve Rotation Puzzle
 */

public class level011 extends GameScene {

	private class Valve extends Sprite {

		private boolean isLocked;
		private Array<Valve> nearValves;

		/**
		 * Degrees applied to valves 0 to 3, in list order, when this valve is tapped. It must be
		 * set before the first tap.
		 */
		private float[] rotatingNearValves;

		public Valve(int levelId,String file) {
			super(levelId,file);
			setTouchRegionSize(100,100);
			setOrigin(getWidth()/2,getHeight()/2);
			addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					AudioManager.getInstance().playClick();
					// Taps are not blocked during an animation. Because rotateBy is relative,
					// overlapping turns add up.
					level011.this.rotate(rotatingNearValves);
				}
			});
		}

		public void setRotatingNearValves(float v1,float v2,float v3,float v4) {
			rotatingNearValves = new float[]{v1,v2,v3,v4};
		}

	}

	private Entry entry;
	private Array<Valve> valves;
	private Group valvesGroup;
	private Sprite indicator1;
	private Sprite indicator2;

	private float rotateDuration;
	private boolean isSuccess;

	public level011() {
		levelId = 11;
	}

	@Override
	public void create() {

		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(127f,130f,243f,130f);
		addActor(entry);

		indicator1 = new Sprite(levelId,"indicator1.png");
		indicator1.setPosition(210f,459f);
		addActor(indicator1);

		indicator2 = new Sprite(levelId,"indicator2.png");
		indicator2.setPosition(210f,459f);
		indicator2.setVisible(false);
		addActor(indicator2);

		Valve v1 = new Valve(levelId,"valve.png");
		Valve v2 = new Valve(levelId,"valve.png");
		Valve v3 = new Valve(levelId,"valve.png");
		Valve v4 = new Valve(levelId,"valve.png");

		v1.setPosition(32,180);
		v2.setPosition(32,304);
		v3.setPosition(354,180);
		v4.setPosition(354,304);

		// Starting angles are -90, -90, 0 and 180. Tapping v1, with deltas 180, -90, 0, 0, changes
		// them to 90, -180, 0 and 180.
		v1.rotateBy(-90);
		v2.rotateBy(-90);
		v3.rotateBy(0);
		v4.rotateBy(180);

		v1.setRotatingNearValves(180,-90,0,0);
		v2.setRotatingNearValves(-90,180,0,-90);
		v3.setRotatingNearValves(0,0,180,-90);
		v4.setRotatingNearValves(0,-90,-90,180);

		valvesGroup = new Group();

		valves = new Array<Valve>();
		valves.add(v1);
		valves.add(v2);
		valves.add(v3);
		valves.add(v4);

		for(Valve valve : valves) {
			valvesGroup.addActor(valve);
		}

		addActor(valvesGroup);

		rotateDuration = 0.3f;
		isSuccess = false;

	}

	private boolean checkSuccess() {
		if(isSuccess) {
			return false;
		}

		// solved when every valve is at 90 degrees, within a 10 degree tolerance
		for (Valve valve : valves) {
			// Java's % keeps the sign of the left operand, and abs folds both directions together.
			// A rotation of 85 gives 5 and -270 gives 0, both accepted, while 0 gives 90 and
			// fails.
			float rotate = Math.abs((valve.getRotation()-90)%360);
			LogManager.getInstance().debugLog("valve.rotate",rotate);
			if(rotate > 10f && rotate < 350f) {
				return false;
			}
		}

		success();
		return true;
	}

	private void success() {
		valvesGroup.setTouchable(Touchable.disabled);
		indicator1.setVisible(false);
		indicator2.setVisible(true);
		entry.open();

		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	/**
	 * Index i of degreesValves goes to valves.get(i), so the array needs at least four entries.
	 */
	public void rotate(final float[] degreesValves) {

		for(int i=0;i<valves.size;i++) {
			valves.get(i).addAction(Actions.sequence(
					Actions.rotateBy(degreesValves[i],rotateDuration, Interpolation.sine)
			));
		}

		// The check is scheduled for the moment the turns end, so it reads final angles.
		addAction(Actions.delay(rotateDuration,
				Actions.run(new Runnable() {
			@Override
			public void run() {
				checkSuccess();
			}
		})));

	}


}

/*
 * Runs a memory puzzle in which the player must press six wall buttons in the exact order stored
 * in requirement. Tapping the fire region replays that order as a timed chain of laser shots
 * between the buttons. Each player press adds an index to solution, fires the laser from the
 * previously pressed button to the new one, and checks the presses so far. A wrong press flashes
 * the buttons red and clears solution, while a full match locks the buttons, disables the fire
 * region and opens the entry. Clicks are ignored while the scene has pending actions, so the
 * replay and the error flash block input until they finish.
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
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

/**
 *	Toggle Buttons Step Lock Puzzle
 */

public class level010  extends GameScene {

	/**
	 * Shows one of three sprites and, when unlocked and the scene is idle, passes its index to
	 * addToSolution.
	 */
	public class Button extends Group {

		private int index;

		/**
		 * Offset from the button's position to the point the beam leaves from or aims at. The
		 * constructor sets it by column.
		 */
		private float laserX;
		private float laserY;

		private Sprite onImg;
		private Sprite offImg;
		private Sprite errorImg;

		private int state;
		private boolean isLocked;

		public Button(int index,float x,float y) {

			this.index = index;
			setPosition(x,y);
			setSize(70f,70f);

			// Indices 0 to 2 sit in the left column at x 25, so their beam point lies 50 to the
			// right. Indices 3 to 5 sit at x 390 and use -50. For button 0 at (25,160), the laser
			// point is (75,182).
			if(index < 3) {
				laserX = 50f;
				laserY = 22f;
			}
			else {
				laserX = -50f;
				laserY = 22f;
			}

			onImg = new Sprite(levelId,"buttonGreen.png");
			offImg = new Sprite(levelId,"buttonGray.png");
			errorImg = new Sprite(levelId,"buttonRed.png");

			// All three sprites stay in the group, and changeState only toggles visibility, so one
			// of them is shown after the call below.
			addActor(onImg);
			addActor(offImg);
			addActor(errorImg);

			changeState(0);
			isLocked = false;

			addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					// Checking the scene's own action list blocks presses while a replay or an
					// error flash is still scheduled, not only while this button is locked.
					if(!isLocked && level010.this.getActions().size==0) {
						AudioManager.getInstance().playClick();
						addToSolution(index);
					}
				}
			});

		}

		public int getIndex() {
			return index;
		}

		public void setLocked(boolean isLocked) {
			this.isLocked = isLocked;
		}

		/**
		 * buttonGroup is never moved, so these values share the laser's coordinate space.
		 */
		public float getLaserX() {
			return this.getX()+laserX;
		}

		public float getLaserY() {
			return this.getY()+laserY;
		}

		// 0 = off, 1 = on, 2 = error
		public void changeState(int state) {

			this.state = state;

			// A state other than 0, 1 or 2 is stored but leaves visibility unchanged.
			switch (state) {
				case 0:
					onImg.setVisible(false);
					offImg.setVisible(true);
					errorImg.setVisible(false);
					break;
				case 1:
					onImg.setVisible(true);
					offImg.setVisible(false);
					errorImg.setVisible(false);
					break;
				case 2:
					onImg.setVisible(false);
					offImg.setVisible(false);
					errorImg.setVisible(true);
					break;
			}

		}


	}

	/**
	 * Beam sprite that turns toward a target, pulses its width and travels there over fireDuration
	 * seconds. The same instance is used for every shot.
	 */
	public class Laser extends Sprite {

		private float fireDuration;

		public Laser(int levelId,String file) {
			super(levelId,file);
			// A centred origin makes rotation and scaling pivot around the middle of the beam.
			setOrigin(getWidth()/2,getHeight()/2);
			fireDuration = 0.5f;
		}

		public void fire(float targetX,float targetY) {

			// angle of the beam towards the target
			float sub1 = targetX - getX();
			float sub2 = targetY - getY();
			float ch = (float)Math.sqrt(sub1*sub1 + sub2*sub2);
			// asin of dy over distance gives an angle from -90 to 90 degrees. For a target to the
			// left, the angle is negated, which gives the same line turned by 180 degrees. For
			// example, dx -3 and dy 4 give about 53.1, negated to -53.1, whose line matches a
			// heading of 126.9.
			float angle = (float) Math.toDegrees(Math.asin(sub2/ch));
			if((sub1<0 && sub2<0)||(sub1<0 && sub2>0)) {
				angle = -angle;
			}
			LogManager.getInstance().debugLog("angle",angle);

			setRotation(angle);
			// The beam starts narrow along x. The sequence below widens it to 4 in the first half
			// of the shot and shrinks it to 0 in the second half, so it vanishes as it arrives.
			setScale(0.5f,1f);

			// moveTo runs in parallel for the whole duration and leaves the laser at the target,
			// where the next replay shot starts.
			addAction(Actions.parallel(
					Actions.sequence(
					Actions.scaleTo(4f,1f,fireDuration/2,Interpolation.pow3Out),
					Actions.scaleTo(0f,1f,fireDuration/2,Interpolation.pow3In)
					),
					Actions.moveTo(targetX,targetY,fireDuration)
			));
		}

		public float getFireDuration() {
			return fireDuration;
		}

	}

	private Entry entry;
	private Array<Button> buttons;
	private Group buttonGroup;
	private Region fireButton;
	private Laser laser;
	private Sprite hoverLeft;
	private Sprite hoverRight;

	private boolean isSuccess;

	/**
	 * The button indices the player must press in order. The replay starts from buttons.first(),
	 * so it only traces this sequence correctly while the first entry is 0.
	 */
	private int[] requirement;
	/**
	 * Indices pressed since the last error. After checkSuccess returns, it is still a matching
	 * prefix of requirement.
	 */
	private Array<Integer> solution;


	public level010() {
		levelId = 10;
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/laser.ogg");
	}

	@Override
	public void create() {

		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(108f,128f,226f,127f);
		addActor(entry);

		hoverLeft = new Sprite(levelId,"doorHoverLeft.png");
		hoverLeft.setPosition(108f,130f);
		addActor(hoverLeft);

		hoverRight = new Sprite(levelId,"doorHoverRight.png");
		hoverRight.setPosition(332f,130f);
		addActor(hoverRight);

		buttons = new Array<Button>();
		buttons.add(new Button(0,25,160));
		buttons.add(new Button(1,25,233));
		buttons.add(new Button(2,25,305));
		buttons.add(new Button(3,390,158));
		buttons.add(new Button(4,390,230));
		buttons.add(new Button(5,390,302));

		buttonGroup = new Group();

		for(Button button : buttons) {
			buttonGroup.addActor(button);
		}

		addActor(buttonGroup);

		laser = new Laser(levelId,"laser.png");
		laser.setPosition(0,0);
		addActor(laser);

		fireButton = new Region(140f,10f,150f,100f);
		fireButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// A running replay or error flash keeps the scene's action list non-empty, which
				// prevents a second replay from starting on top of it.
				if(getActions().size==0) {
					AudioManager.getInstance().playClick();
					laserFire();
				}
			}
		});
		addActor(fireButton);

		// number of button in requirement equals to difficult of puzzle
		requirement = new int[]{0,3,2,5,0,4,2,3,0,4};
		solution = new Array<Integer>();

		isSuccess = false;
	}

	private boolean checkSuccess() {
		if(isSuccess) {
			return false;
		}

		// Every stored press is compared, so a mismatch is found at the newest press. With
		// requirement starting 0, 3, 2, the presses 0, 3, 1 fail at i 2 and call error.
		for(int i=0;i< solution.size;i++) {
			if(solution.get(i)!=requirement[i]) {
				error();
				return false;
			}
		}

		// maybe current solution is not over
		if(solution.size < requirement.length) {
			return false;
		}

		// Reached only when exactly ten matching presses are stored.
		success();
		return true;
	}

	private void success() {

		for(Button button : buttons) {
			button.setLocked(true);
			button.changeState(1);
		}

		// With the fire region disabled, no replay can later turn the green buttons gray or red.
		fireButton.setTouchable(Touchable.disabled);
		entry.open();

		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	public void addToSolution(int buttonIndex) {

		// highlight only the pressed button
		for(Button button : buttons) {
			if(button.getIndex()==buttonIndex) {
				button.changeState(1);
			}
			else {
				button.changeState(0);
			}
		}
		solution.add(buttonIndex);

		// The first press has no earlier button, so no beam is drawn. Later presses shoot from the
		// second-to-last index to the newest.
		if(solution.size>1) {

			Button startButton = buttons.get(solution.get(solution.size-2));
			Button targetButton = buttons.get(solution.peek());
			// Clearing cancels a beam still in flight, so the new shot starts from the start
			// button instead of finishing an old moveTo.
			laser.clearActions();
			laser.setPosition(startButton.getLaserX(),startButton.getLaserY());
			AudioManager.getInstance().play("sfx/levels/laser.ogg");
			laser.fire(targetButton.getLaserX(),targetButton.getLaserY());
		}

		// Called last so the highlight and beam show even for a wrong press. error then overrides
		// the states.
		checkSuccess();

	}

	public void error() {

		// One action per button is added to the scene itself, so six flashes run in parallel and
		// each one triggers the error sound.
		for(final Button button : buttons) {
			button.setLocked(true);
			// Each cycle shows red, turns gray 0.2 s later, then pauses 0.2 s. Two cycles take 0.8
			// s before the button unlocks.
			addAction(Actions.sequence(
					Actions.repeat(2,	// count of error flashing
							Actions.sequence(
									Actions.run(new Runnable() {
										@Override
										public void run() {
											AudioManager.getInstance().play("sfx/main/error.ogg");
											button.changeState(2);
										}
									}),
									Actions.delay(0.2f, // time to hide red button
											Actions.run(new Runnable() {
												@Override
												public void run() {
													button.changeState(0);
												}
											})),
									Actions.delay(0.2f)	// time between flashing
							)),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									button.setLocked(false);
								}
							})
			));
		}

		// Clearing happens at once, so the next attempt, allowed after the flash actions end,
		// starts again from the first entry.
		solution.clear();
	}

	private void laserFire() {
		for(Button button : buttons) {
			button.setLocked(true);
			button.changeState(0);
		}

		laser.setPosition(buttons.first().getLaserX(),buttons.first().getLaserY());
		float laserFireDuration = laser.getFireDuration();

		// Shot i is delayed by (i-1) times 0.5 s, so the nine shots for entries 1 to 9 start at 0,
		// 0.5 and so on up to 4 s. Each moveTo ends at its target, where the next shot begins.
		for(int i=1;i<requirement.length;i++) {
			// final because used in anonymous class
			final int finalI = i;
			addAction(Actions.delay((i-1) * laserFireDuration,Actions.parallel(
							Actions.sequence(
									Actions.run(new Runnable() {
										@Override
										public void run() {
											for(Button button : buttons) {
												button.changeState(1);
											}
										}
									}),
									Actions.delay(laserFireDuration*0.7f,
											Actions.run(new Runnable() {
												@Override
												public void run() {
													for(Button button : buttons) {
														button.changeState(2);
													}
												}
											}))
							),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									AudioManager.getInstance().play("sfx/levels/laser.ogg");
									Button button = buttons.get(requirement[finalI]);
									laser.fire(button.getLaserX(),button.getLaserY());
								}
							})
			)));
		}

		// Unlocking is immediate, but clicks still wait because the scheduled replay actions keep
		// the scene's action list non-empty.
		for(Button button : buttons) {
			button.setLocked(false);
		}
	}

}

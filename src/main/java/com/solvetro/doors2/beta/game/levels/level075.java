/*
 * Builds a car puzzle in which taps on regions, some needing the active inventory item, move it
 * through steps by changing visibility. Applying the jack shows it under the car and arms a tilt
 * gesture that slides the pipe item closer. The pipe then goes into the jack, and tapping the pipe
 * raises or lowers the car. The door is opened to reveal a wheel item, which is fitted while the
 * car is raised. A final tap with the car lowered drives it off and opens the exit. All logic
 * lives in listeners wired up in create(), and checkSuccess() with success() opens the exit only
 * once.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

public class level075 extends GameScene {

	private Region region;

	private Keyboard keyboard;

	private boolean isSuccess;

	private Tilt tilt;

	private Entity jack;
	private Sprite sprJack;
	private Entity pipe;
	private Sprite sprPipe;

	private Entry entry;
	private Sprite sprCar;
	private Group carGroup;
	private Sprite sprWheel1;
	private Entity wheel;

	private Sprite sprWheel2;

	private Sprite sprCarDoor;

	private Sprite sprCarDoorOpen;

	private Region region2;
	private boolean isCarRaised = false;

	private Region region3;

	private Sprite sprLB;

	private Region region4;

	public level075() {
		super();
		levelId = 75;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/auto_race.ogg");
	}

	@Override
	public void create() {
		isSuccess = false;
		isCarRaised = false;
		carGroup = new Group();
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);

		
		sprJack = new Sprite(levelId, "jack.png");
		sprJack.setPosition(290,30);
		// The jack drawn under the car stays hidden and never takes touches; it only appears once
		// the jack item is applied to region.
		sprJack.setVisible(false);
		sprJack.setTouchable(Touchable.disabled);
		addActor(sprJack);
		
		// Car parts are children of carGroup, so they rotate, move and scale together. The jack,
		// pipe sprite, wheel item and region3/region4 are added to the scene directly and stay put
		// when the car tilts or drives off.
		carGroup.setPosition(0,0);
		
		sprCar = new Sprite(levelId, "car.png");
		sprCar.setPosition(0,0);
		carGroup.addActor(sprCar);
		addActor(carGroup);
		
		sprWheel1 = new Sprite(levelId, "wheel1.png");
		sprWheel1.setPosition(75,98);
		sprWheel1.setTouchable(Touchable.disabled);
		carGroup.addActor(sprWheel1);
		
		sprWheel2 = new Sprite(levelId, "wheel2.png");
		// The fitted spare wheel. It stays hidden until the wheel item is used on region3, and its
		// visibility is what the lowering and drive-off checks test.
		sprWheel2.setPosition(343,44);
		sprWheel2.setVisible(false);
		sprWheel2.setTouchable(Touchable.disabled);
		carGroup.addActor(sprWheel2);
		
		sprPipe = new Sprite(levelId, "pipe2.png");
		sprPipe.setPosition(350,58);
		sprPipe.setVisible(false);
		sprPipe.addListener(new ClickListener() {
			
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();

				// A rotation of exactly 0 means the car is down, so it is raised 5 degrees over
				// 0.5 s and the wheel slot opens. Any other value, including a tap during the
				// raise animation, lowers the car; lowering with the spare fitted reveals region4.
				if(carGroup.getRotation() == 0){
					carGroup.addAction(Actions.rotateTo(5, 0.5f));
					region3.setVisible(true);
				}else{
					region3.setVisible(false);
					carGroup.addAction(Actions.rotateTo(0, 0.5f));
					if(sprWheel2.isVisible()){
						region4.setVisible(true);
					}
				}
				
				// A short wobble of the pipe as feedback for each tap.
				sprPipe.addAction(
						Actions.sequence(
								Actions.rotateTo(-5, 0.2f),
								Actions.rotateTo(5, 0.2f),
								Actions.rotateTo(-5, 0.2f),
								Actions.rotateTo(0, 0.2f)
								)
						);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprPipe);
		
		sprCarDoor = new Sprite(levelId, "door3.png");
		sprCarDoor.setPosition(18,77);
		sprCarDoor.addListener(new ClickListener() {
			
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();

				// Opening the door reveals the wheel item, and tapping the open door closes it and
				// hides the item again.
				sprCarDoor.setVisible(false);
				sprCarDoorOpen.setVisible(true);
				wheel.setVisible(true);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		carGroup.addActor(sprCarDoor);
		
		sprCarDoorOpen = new Sprite(levelId, "door4.png");
		sprCarDoorOpen.setPosition(0,170);
		sprCarDoorOpen.addListener(new ClickListener() {
			
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				AudioManager.getInstance().playClick();

				sprCarDoor.setVisible(true);
				sprCarDoorOpen.setVisible(false);
				wheel.setVisible(false);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		sprCarDoorOpen.setVisible(false);
		carGroup.addActor(sprCarDoorOpen);
		
		region = new Region(285, 40, 65, 55);
		region.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Acts only when the jack is the active inventory item. It clears that cell, shows
				// the jack, starts the tilt detector and swaps this region for region2.
				if(getInventory().isActiveItemEquals(jack)){
					getInventory().getActiveCell().reset();
					sprJack.setVisible(true);
					addActor(tilt);
					region.setVisible(false);
					region2.setVisible(true);
				}
			}
		});
		carGroup.addActor(region);
		
		
		
		wheel = new Entity(levelId, "wheel.png");
		// The wheel item starts hidden and fully transparent over the car's wheel. After the door
		// opens, touching it makes it opaque and hides sprWheel1, so the wheel seems to come off
		// the car.
		wheel.setColor(1,1,1,0);
		wheel.setVisible(false);
		wheel.addListener(new ClickListener() {
			
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				wheel.setColor(1,1,1,1.0f);
				sprWheel1.setVisible(false);
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		wheel.setPosition(71,103);
		addActor(wheel);
		
		
		jack = new Entity(levelId, "jack.png");
		jack.setPosition(427,-10);
		addActor(jack);
		pipe = new Entity(levelId, "pipe.png");
		pipe.setPosition(480,40);
		addActor(pipe);
		
		
		// When the tilt gesture completes, the pipe item slides from x 480 to 396 and the detector
		// removes itself from the scene.
		tilt = new Tilt(new float[] { -2, 2, -2, 2, -2, 2 }, new Runnable() {

			@Override
			public void run() {
				pipe.addAction(Actions.moveTo(396, 40, 0.5f));
				tilt.remove();

			}
		}, 2, -1);

		region2 = new Region(310, 40, 65, 55);
		region2.setVisible(false);
		region2.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Acts only when the pipe is the active item. It shows the pipe in the jack, which
				// makes the raise and lower taps available.
				if(getInventory().isActiveItemEquals(pipe)){
					AudioManager.getInstance().playClick();
					getInventory().getActiveCell().reset();
					sprPipe.setVisible(true);
					region2.setVisible(false);
				}
			}
		});
		carGroup.addActor(region2);
		
		// Sits where sprWheel2 appears and is visible only while the car is raised.
		region3 = new Region(343, 115, 65, 60);
		region3.setVisible(false);
		region3.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getInventory().isActiveItemEquals(wheel)){
					AudioManager.getInstance().playClick();
					getInventory().getActiveCell().reset();
					sprWheel2.setVisible(true);
					region3.setVisible(false);
				}
			}
		});
		
		addActor(region3);
		

		region4 = new Region(290, 25, 160, 120);
		region4.setVisible(false);
		region4.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Driving off needs the car fully lowered and the spare fitted. The jack and pipe
				// are hidden, the exit opens, and carGroup moves to (480, 100) at half scale over
				// 0.5 s.
				if(carGroup.getRotation() == 0 && sprWheel2.isVisible()){
					sprPipe.setVisible(false);
					sprJack.setVisible(false);
					region4.setVisible(false);
					checkSuccess();
					AudioManager.getInstance().play("sfx/levels/auto_race.ogg");
					carGroup.addAction(
							Actions.parallel(
							Actions.moveTo(480, 100, 0.5f),
							Actions.scaleTo(0.5f, 0.5f,0.5f))
					);
				}
			}
		});
		addActor(region4);
		
		
		
		
	}

	/**
	 * Открывает дверь, если уровень ещё не пройден
	 */
	private boolean checkSuccess() {

		boolean result;
		result = false;

		// Returns true only on the first call, which opens the entry; later calls do nothing.
		if (!isSuccess) {
			success();
			result = true;
		}

		return result;
	}

	/**
	 * Действия при успешном прохождении уровня
	 */
	private void success() {
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

}

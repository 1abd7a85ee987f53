/*
 * Runs a catching minigame in which an apple and strawberries fall one at a time, the player tilts
 * the device to steer them sideways onto a patrolling catcher sprite, and twenty catches open the
 * exit. create() builds every sprite and resets the state, and it must run before act() because
 * act() dereferences those sprites. Each frame, act() reads the accelerometer, drops the current
 * fruit, reparks fruit that leaves the bottom and tests both fruits against the catcher. Each
 * catch goes through checkSuccess(), which scores it, grows the progress line and calls success()
 * when the threshold is reached.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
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

public class level074 extends GameScene {

	private Entity entity;

	/**
	 * Horizontal steering step in scene units per frame while the device is tilted; it is not
	 * multiplied by delta.
	 */
	private float movingSpeed = 5;
	/**
	 * Fall speed in units per second; create() restores it to 150 and each catch adds 10, so after
	 * five catches fruit falls at 200.
	 */
	private float movingBottomSpeed = 150;
	
	private Entry entry;

	private Region region;

	private Keyboard keyboard;

	private boolean isSuccess;
	
	private Tilt tiltLeft;

	private Tilt tiltRight;
	
	Runnable mooveLeft;
	Runnable mooveRight;
	
	private Sprite sprLine;

	/**
	 * Parity selects the falling fruit: even moves the apple, odd moves the strawberries. It
	 * advances on every miss and every catch, so the two fruits take turns.
	 */
	private int step = 0;

	/**
	 * Number of catches; it sets both the progress line width and the 20-point win threshold.
	 */
	private int point = 0;

	private Sprite sprPac1;

	/**
	 * Reused every frame to hold the offset from the catcher's centre to each fruit's centre, so
	 * act() allocates nothing.
	 */
	private Vector2 vec;
	private Vector2 vec2;

	private Sprite sprStrawberries;

	private Sprite sprAple;

	private Sprite sprPac2;
	
	public level074() {
		super();
		levelId = 74;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/apple.ogg");
	}

	@Override
	public void create() {
		step = 0;
		point = 0;
		vec = new Vector2(0, 0);
		vec2 = new Vector2(0, 0);
		isSuccess = false;
		mooveLeft = new Runnable() {
			@Override
			public void run() {
				sprAple.moveBy(-movingSpeed, 0);
			}
		};
		
		mooveRight = new Runnable() {
			@Override
			public void run() {
				sprAple.moveBy(movingSpeed, 0);
			}
		};
		
		addActor(new Background(levelId));


		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);
		
		movingBottomSpeed = 150;
		
		sprLine = new Sprite(levelId, "line.jpg");
		// With the origin at the left edge and scaleX 0, the line starts empty and grows
		// rightwards; checkSuccess scales it to point, so scaleX equals the number of catches.
		sprLine.setPosition(0, 526);
		sprLine.setOriginX(0);
		sprLine.setScaleX(0);
		addActor(sprLine);
		sprAple = new Sprite(levelId, "apple.png");
		sprAple.setOriginToCenter();
		// Both fruits start at y = -40, which is not below the -40 limit. In the first frame the
		// apple (step 0) drops past it, both fruits are parked at the top and step becomes 1, so
		// the strawberries fall first.
		sprAple.setPosition(100, -40);
		sprAple.addAction(
				
				Actions.repeat(
						RepeatAction.FOREVER,
						Actions.parallel(
								Actions.rotateBy(360, 1.5f),
								Actions.sequence(
										Actions.scaleTo(0.9f, 0.9f, 0.5f),
										Actions.scaleTo(1, 1, 1)
								)
								
						)
				)
			);
		addActor(sprAple);
		

		sprStrawberries = new Sprite(levelId, "strawberries.png");
		sprStrawberries.setOriginToCenter();
		sprStrawberries.setPosition(100, -40);
		sprStrawberries.addAction(
				
				Actions.repeat(
						RepeatAction.FOREVER,
						Actions.parallel(
								Actions.rotateBy(360, 1.5f),
								Actions.sequence(
										Actions.scaleTo(0.9f, 0.9f, 0.5f),
										Actions.scaleTo(1, 1, 1)
								)
								
						)
				)
			);
		addActor(sprStrawberries);
		
		sprPac1 = new Sprite(levelId, "pac1.png");
		
		// Endless patrol along y = 40 to x 0, 240, 0 and 400, taking 1, 1, 2 and 2 seconds, a
		// six-second loop. Each moveTo starts from wherever the sprite is when that step begins.
		sprPac1.addAction(
				Actions.repeat(
						RepeatAction.FOREVER,
						Actions.sequence(
							Actions.moveTo(0, 40, 1f),
							Actions.moveTo(240, 40, 1f),
							Actions.moveTo(0, 40, 2f),
							Actions.moveTo(400, 40, 2f)
						)
				)
		);
		
		
		sprPac1.setPosition(184, 40);
		sprPac1.setOriginX(sprPac1.getWidth()/2);
		addActor(sprPac1);
		
		// Second catcher frame, kept fully transparent at the catcher's position until a catch
		// makes the two frames blink in turn.
		sprPac2 = new Sprite(levelId, "pac2.png");
		sprPac2.setPosition(184, 40);
		sprPac2.setColor(1, 1, 1, 0);
		addActor(sprPac2);
		
	}

	
	@Override
	public void act(float delta) {
		
		// Tilt beyond ±3 on the accelerometer X axis shifts both fruits together, so the waiting
		// fruit keeps its horizontal offset from the falling one; positive X moves them left.
		if (Gdx.input.getAccelerometerX() > 3) {
			sprAple.moveBy(-movingSpeed, 0);
			sprStrawberries.moveBy(-movingSpeed, 0);
		}

		if (Gdx.input.getAccelerometerX() < -3) {
			sprAple.moveBy(movingSpeed, 0);
			sprStrawberries.moveBy(movingSpeed, 0);
		}
		
		// Only one fruit falls per frame; the other waits at its top parking spot.
		if(step % 2 == 0){
			sprAple.moveBy(0, -movingBottomSpeed*delta);
		}
		else {
			sprStrawberries.moveBy(0, -movingBottomSpeed*delta);
		}
		
		// A fruit past the bottom counts as a miss. Both fruits are reparked at the top and step
		// advances so the other fruit falls next, with no score.
		if(sprAple.getY() < -40){
			sprAple.setPosition(240, 680);
			sprStrawberries.setPosition(100, 640);
			step++;
		}
		if(sprStrawberries.getY() < -40){
			sprAple.setPosition(240, 680);
			sprStrawberries.setPosition(100, 640);
			step++;
		}

		// Offset between a fruit's centre and the catcher's centre, using half the width for both
		// axes; a length of 40 units or less counts as a catch.
		vec.set(sprAple.getX()+sprAple.getWidth()/2 - (sprPac1.getX()+sprPac1.getWidth()/2 ), sprAple.getY()+sprAple.getWidth()/2 - (sprPac1.getY()+sprPac1.getWidth()/2 ));
		vec2.set(sprStrawberries.getX()+sprStrawberries.getWidth()/2 - (sprPac1.getX()+sprPac1.getWidth()/2 ), sprStrawberries.getY()+sprStrawberries.getWidth()/2 - (sprPac1.getY()+sprPac1.getWidth()/2 ));
		// Catch: speed up the fall by 10, replace the catcher's patrol with a blink, repark both
		// fruits, advance the turn and score.
		if(vec.len() <= 40){
			
			movingBottomSpeed += 10;
			// Clearing the actions stops the patrol mid-path. The patrol is appended again after
			// the blink, so it restarts from the catcher's current x.
			sprPac1.clearActions();
			sprPac2.clearActions();
			sprPac2.setPosition(sprPac1.getX(), sprPac1.getY());
			sprPac1.addAction(
					Actions.sequence(
							Actions.alpha(0),
							Actions.delay(0.2f),
							Actions.alpha(1),
							
							Actions.delay(0.2f),
							Actions.alpha(0),
							
							Actions.delay(0.2f),
							Actions.alpha(1),
							
							Actions.repeat(
									RepeatAction.FOREVER,
									Actions.sequence(
										Actions.moveTo(0, 40, 1f),
										Actions.moveTo(240, 40, 1f),
										Actions.moveTo(0, 40, 2f),
										Actions.moveTo(400, 40, 2f)
									)
							)
					)
			);
			// This runs in the opposite alpha phase to sprPac1 in 0.2 s steps, so exactly one of
			// the two frames is visible during the 0.6 s blink, and sprPac2 ends hidden again.
			sprPac2.addAction(
					Actions.sequence(
							Actions.alpha(1),
							
							Actions.delay(0.2f),
							Actions.alpha(0),
							
							Actions.delay(0.2f),
							Actions.alpha(1),
							
							Actions.delay(0.2f),
							Actions.alpha(0)
					)
			);
			
			
			
			sprAple.setPosition(240, 680);
			sprStrawberries.setPosition(100, 640);
			
			step++;
			checkSuccess();
		}
		
		
		// Same handling for the strawberries. Both offsets are computed before either branch
		// reparks the fruit.
		if(vec2.len() <= 40){
			movingBottomSpeed += 10;
			
			sprPac1.clearActions();
			sprPac2.clearActions();
			sprPac2.setPosition(sprPac1.getX(), sprPac1.getY());
			sprPac1.addAction(
					Actions.sequence(
							Actions.alpha(0),
							Actions.delay(0.2f),
							Actions.alpha(1),
							
							Actions.delay(0.2f),
							Actions.alpha(0),
							
							Actions.delay(0.2f),
							Actions.alpha(1),
							
							Actions.repeat(
									RepeatAction.FOREVER,
									Actions.sequence(
										Actions.moveTo(0, 40, 1f),
										Actions.moveTo(240, 40, 1f),
										Actions.moveTo(0, 40, 2f),
										Actions.moveTo(400, 40, 2f)
									)
							)
					)
			);
			sprPac2.addAction(
					Actions.sequence(
							Actions.alpha(1),
							
							Actions.delay(0.2f),
							Actions.alpha(0),
							
							Actions.delay(0.2f),
							Actions.alpha(1),
							
							Actions.delay(0.2f),
							Actions.alpha(0)
					)
			);
			
			sprAple.setPosition(240, 680);
			sprStrawberries.setPosition(100, 640);

			checkSuccess();
			step++;
		}
		
		super.act(delta);
	}

	
	
	/**
	 * Засчитывает пойманный фрукт, после 20 очков уровень пройден
	 */
	private boolean checkSuccess(){
		boolean result;
		result = false;
		
		// Plays the catch sound, increments point and animates the line to scaleX = point over 0.5
		// s. success() runs only the first time point reaches 20, and only that call returns true.
		AudioManager.getInstance().play("sfx/levels/apple.ogg");
		point++;
		sprLine.addAction(
				Actions.scaleTo(point, 1, 0.5f)
				);
			
		if (!isSuccess && point >= 20) {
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
		// The flag keeps later catches beyond 20 from opening the entry again.
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
	
	
}

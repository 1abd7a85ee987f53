/*
 * Tilt puzzle where the accelerometer moves a ball sideways each frame. Moving the ball near the
 * left and near the right edge each lights an indicator and plays a click once. Once both edges
 * have been reached, the entry opens and no further checks are made.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level002 extends GameScene {

	private Sprite ball;
	private Sprite leftIndicator;
	private Sprite rightIndicator;
	
	private boolean isSuccess;
	private Entry entry;
	private float minX;
	private float maxX;
	private boolean isOnRight;
	private boolean isOnLeft;
	private float range;
	
	public level002() {
		levelId = 2;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/click1.ogg");
	}
	
	@Override
	public void create() {
		addActor(new Background(levelId));
		
		entry = new Entry(levelId);
		entry.setPosition(98, 126, 233, 126);
		addActor(entry);
		
		leftIndicator = new Sprite(levelId, "on_button_left.png");
		leftIndicator.setPosition(6, 244);
		leftIndicator.setVisible(false);
		addActor(leftIndicator);
		
		rightIndicator = new Sprite(levelId, "on_button_right.png");
		rightIndicator.setPosition(356, 242);
		rightIndicator.setVisible(false);
		addActor(rightIndicator);
		
		ball = new Sprite(levelId, "ball.png");
		ball.setPosition(195,0);
		addActor(ball);
		
		 isSuccess=false;
		 
		 // The ball may move only strictly between x 36 and 336; the left indicator fires below 36
		 // + 30 = 66 and the right one above 336 - 30 = 306.
		 minX=36;
		 maxX=336;
		 range=30;
		 
		 isOnLeft=false;
		 isOnRight=false;
	}

	public boolean checkSuccess() {
		// Both edges may be reached in any order; each flag is set only once, so each click sound
		// plays once.
		if(!isSuccess){
			if(!isOnLeft && ball.getX()<(minX+range)){
				leftIndicator.setVisible(true);
				AudioManager.getInstance().play("sfx/levels/click1.ogg");
				isOnLeft=true;
			}
			if(!isOnRight && ball.getX()>(maxX-range)){
				rightIndicator.setVisible(true);
				AudioManager.getInstance().play("sfx/levels/click1.ogg");
				isOnRight=true;
			}
			
			if(isOnLeft && isOnRight){
				success();
				return true;
			}
			
		}
		return false;
	}

	public void success() {
		entry.open();
		
		LogManager.getInstance().debugLog("SUCCESS");
		isSuccess = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The ball is null until create has run.
		if(ball!=null){
			float x = Gdx.input.getAccelerometerX();
			// Readings within ±2 are ignored as a dead zone; otherwise the ball moves by half the
			// reading per frame, so a reading of 4 moves it 2 units left and a negative reading
			// moves it right.
			if(Math.abs(x)>2){
				float targetX = ball.getX()-x/2;
				// Targets outside the range are rejected rather than clamped: a ball at 37 with a
				// reading of 4 aims for 35 and does not move at all.
				if(targetX>minX && targetX<maxX){
					ball.setX(targetX);
					checkSuccess();
				}
			}
		}
	}
	
}

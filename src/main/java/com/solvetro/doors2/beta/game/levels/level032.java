/*
 * A puzzle level with three spinning circles and a laser that must pass through all of them. While
 * the player holds the large circle region, the shared `time` value grows and `act` turns the
 * circles faster; when they let go, it drains back to zero. Tapping the fire region checks how
 * many circles are near horizontal, working outward from circle 3, and fires a beam whose length
 * matches. Only a beam through all three circles opens the entry, blinks and hides the circles,
 * and disables the spin region.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class level032 extends GameScene {
	
	private Sprite sprLine;
	private Entry entry;
	private boolean isSuccess;
	private Sprite sprCircle1;
	private Sprite sprCircle2;
	private Sprite sprCircle3;
	private Region regFire;
	/**
	 * Set by the spin region's touchDown and cleared by its touchUp; `act` reads it each frame to
	 * decide whether `time` grows or drains.
	 */
	private boolean isCircleTouched = false;
	/**
	 * Spin speed shared by all three circles, reset to 0 in `create`.
	 */
	float time = 0;
	private Entity entity;
	private Region regionCircle;
	final float maxTime = 10;
	private Keyboard keyboard;
	
	
	public level032() {
		levelId = 32;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/laser.ogg");
	}
	
	@Override
	public void create() {
		isSuccess = false;
		time =0;
		
		addActor(new Background(levelId));
		
		entry = new Entry(levelId);
		entry.setPosition(122, 130, 236, 130);
		addActor(entry);
		
		sprCircle1 = new Sprite(levelId, "circle1.png");
		// Centring the origin makes `setRotation` and `rotateBy` spin the circle in place rather
		// than swing it around its corner.
		sprCircle1.setOrigin(sprCircle1.getWidth()/2,sprCircle1.getHeight()/2);
		sprCircle1.setPosition(171, 256);
		addActor(sprCircle1);
		
		sprCircle2 = new Sprite(levelId, "circle2.png");
		sprCircle2.setOrigin(sprCircle2.getWidth()/2,sprCircle2.getHeight()/2);
		sprCircle2.setPosition(122, 212);
		addActor(sprCircle2);
		
		sprCircle3 = new Sprite(levelId, "circle3.png");
		sprCircle3.setOrigin(sprCircle3.getWidth()/2,sprCircle3.getHeight()/2);
		sprCircle3.setPosition(43, 127);
		addActor(sprCircle3);
		
		// Starting angles put circles 1 and 3 at 90, outside every accepted window, so the level
		// cannot be solved without spinning.
		sprCircle1.setRotation(90);
		sprCircle2.setRotation(45);
		sprCircle3.setRotation(90);
		
		
		regionCircle = new Region(38, 127, 395, 395);
		regionCircle.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				isCircleTouched = true;
				return super.touchDown(event, x, y, pointer, button);
			}
			
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				isCircleTouched = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		addActor(regionCircle);
		
		sprLine = new Sprite(levelId, "laser.png");
		// With the origin at the bottom centre, scaling on Y stretches the beam upward from (233,
		// 66). Zero height keeps it invisible until fired.
		sprLine.setOrigin(sprLine.getWidth()/2, 0);
		sprLine.setPosition(233, 66);
		sprLine.setSize(sprLine.getWidth(), 0);
		addActor(sprLine);
		
		regFire = new Region(165, 10, 160, 85);
		
		regFire.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Gdx.app.log("CircRot",sprCircle3.getRotation()+"");
				
				int size;
				
				float angle3,angle2,angle1;
				// For circles 3 and 1, rotations up to 360 are kept as their absolute value, and
				// larger ones wrap with `% 360`. For example, 450 becomes 90 and -30 becomes 30.
				if(sprCircle3.getRotation()<=360){
					angle3 = Math.abs(sprCircle3.getRotation());
				}else{
					angle3 = Math.abs(sprCircle3.getRotation()%360);
				}
				if(sprCircle2.getRotation()>=360){
					angle2 = Math.abs(sprCircle2.getRotation());
				}else{
					angle2 = Math.abs(sprCircle2.getRotation()%360);
				}
				if(sprCircle1.getRotation()<=360){
					angle1 = Math.abs(sprCircle1.getRotation());
				}else{
					angle1 = Math.abs(sprCircle1.getRotation()%360);
				}
				
				
				// Circle 2 is only wrapped back when its magnitude reaches 360, so its stored
				// rotation stays bounded.
				if(Math.abs(sprCircle2.getRotation())>=360) sprCircle2.setRotation(sprCircle2.getRotation()%360);
				
				// Writing the normalised angles back keeps the rotations of circles 1 and 3 from
				// growing without limit while they keep spinning.
				sprCircle3.setRotation(angle3);
				sprCircle1.setRotation(angle1);
				Gdx.app.log("angle",sprCircle1.getRotation()+"");
		// each circle must be roughly horizontal for the laser to pass through it
		if((angle3 > - 10 && angle3 < 20)|| (angle3 > 170 && angle3 <190) ||(angle3 > 350 && angle3 < 360)){
			if((angle2 > - 10 && angle2 < 20) || (angle2 > 170 && angle2 <190) || (angle2 > 350 && angle2 < 360)){
				if((angle1 > - 10 && angle1 < 20)|| (angle1 > 170 && angle1 <190) || (angle1 > 350 && angle1 < 360) ){
					// An angle passes if it is below 20, between 170 and 190, or between 350 and
					// 360. Each circle that fails stops the beam at a shorter length: circle 3
					// gives 80, circle 2 gives 140, circle 1 gives 220, and all three passing
					// gives 800.
					size = 800;
					fire(size);
					checkSuccess();
					
					
					
					// Each circle fades out and in twice over 0.4 s, then hides.
					sprCircle1.addAction(Actions.sequence(
							Actions.alpha(0f,0.1f),
							Actions.alpha(1f,0.1f),
							Actions.alpha(0f,0.1f),
							Actions.alpha(1f,0.1f),
							Actions.hide()
							));
					sprCircle2.addAction(Actions.sequence(
							Actions.alpha(0f,0.1f),
							Actions.alpha(1f,0.1f),
							Actions.alpha(0f,0.1f),
							Actions.alpha(1f,0.1f),
							Actions.hide()
							));
					sprCircle3.addAction(Actions.sequence(
							Actions.alpha(0f,0.1f),
							Actions.alpha(1f,0.1f),
							Actions.alpha(0f,0.1f),
							Actions.alpha(1f,0.1f),
							Actions.hide()
							));
					// Hiding the spin region stops further touches from changing `time`.
					regionCircle.setVisible(false);
				}else{
					size = 220;
					
					fire(size);
				}
			}else{
				size = 140;
				
				fire(size);
			}
		}else{
			size = 80;
			
			fire(size);
		}
			}
		});
		
		addActor(regFire);
		
	}

	private void fire(int size){
		AudioManager.getInstance().play("sfx/levels/laser.ogg");
		
		// The height is set to 1 so that `scaleTo(1, size)` gives a beam about `size` pixels tall;
		// at height 0, any scale would stay invisible.
		sprLine.setSize(sprLine.getWidth(), 1);
		
		
		// The beam grows over 0.1 s, collapses in 0.01 s, and then has its height reset to 0,
		// ready for the next shot.
		sprLine.addAction(Actions.sequence(
				Actions.scaleTo(1, size,0.1f),
				Actions.scaleTo(1, 0,0.01f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						sprLine.setSize(sprLine.getWidth(), 0);
					}
				})
				));
		sprLine.layout();
	}
	
	/**
	 * Guards against a second success so the entry opens only once. Returns false when the level
	 * was already solved.
	 */
	private boolean checkSuccess() {
		boolean result = true;
		if(isSuccess) {
			result = false;
			return result;
		}
		success();
		return result;
	}


	private void success(){
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
	
	@Override
	public void act(float delta) {
		
		// Circle 1 turns by time/8 degrees per frame. Circle 2 joins, turning the other way, once
		// `time` reaches 5, and circle 3 once it reaches 10.
		if(sprCircle1!=null) sprCircle1.rotateBy(time/8f);
		if(sprCircle2!=null) { 
			if(time >= 5f)sprCircle2.rotateBy(-time/5f);
		}
		if(sprCircle3!=null) {
			if(time >= 10f)sprCircle3.rotateBy(time/12f);
		}
		if(isCircleTouched){
			
			// Holding raises `time` by 2 per second, so circle 2 starts after about 2.5 s of
			// holding and circle 3 after about 5 s.
			time += 2 * delta;
		}else{
			// Releasing drains `time` by 5 per second. This can dip just below zero for one frame
			// before the else branch clamps it to 0.
			if(time >=0){
				time -= 5 * delta;
			}else{
				time = 0;
			}
		}
		
		
		super.act(delta);
	}
}

/*
 * Actor that runs a callback when the device is tilted through a sequence of horizontal
 * accelerometer offsets. Each frame it checks baseline minus the current X reading against the
 * next threshold, advancing at most one step per frame; finishing the array runs the callback and
 * starts over, and an optional timeout clears progress.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.Config;

public class Tilt extends Actor {

	private float[] angles;
	private int requiredIndex;

	private Runnable runnable;
	private float timeout;
	private float currentTime;
	private float defaultAccelerometerX;
	private int key;

	public Tilt(float[] angles, Runnable runnable, float timeout,float defaultAccelerometerX) {
		this.angles = angles;
		this.runnable = runnable;
		this.timeout = timeout;
		requiredIndex = 0;
		// -1 means take the baseline from the reading at construction time.
		if(defaultAccelerometerX==-1){
			this.defaultAccelerometerX = Gdx.input.getAccelerometerX();
		}else{
			this.defaultAccelerometerX = defaultAccelerometerX;
		}
		key = Input.Keys.T;
	}

	@Override
	public void act(float delta) {
		
		if(Config.DEBUG){
			if(Gdx.input.isKeyPressed(key)){
				runnable.run();
			}
		}

		// Example with thresholds {-2, 2} and baseline 0: a reading of 2.5 gives -2.5 <= -2 and
		// advances; a later reading of -2.5 gives 2.5 >= 2 and completes.
		if (angles[requiredIndex] > 0) {
			if ((defaultAccelerometerX - Gdx.input.getAccelerometerX()) >= angles[requiredIndex]) {
				requiredIndex++;
			}
		} else {
			if ((defaultAccelerometerX - Gdx.input.getAccelerometerX()) <= angles[requiredIndex]) {
				requiredIndex++;
			}
		}

		if (requiredIndex>=angles.length) { 
			runnable.run();
			requiredIndex=0;
			currentTime=0;
		}

		// -1 disables the timeout; the timer is reset only on completion or expiry, so the whole
		// sequence must fit within the timeout.
		if (timeout != -1) {
			if (currentTime >= timeout){
				requiredIndex=0;
				currentTime = 0;
			}
			currentTime += delta;
		}
	}
	
	public void setHotKey(Integer keyCode){
		key = keyCode;
	}

}

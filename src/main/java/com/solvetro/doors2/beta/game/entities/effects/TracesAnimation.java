/*
 * Shows five footprint images stacked 30 units apart that blink in and out at random horizontal
 * positions. The constructor places every image fully transparent; activate then gives image i a
 * start delay of i × 0.5 s followed by an endless cycle. One cycle jumps to a new random x, fades
 * in over 0.5 s, holds 1.5 s, fades out over 0.5 s and waits 1.5 s, so each cycle lasts 4 s and
 * the five images start 0.5 s apart.
 */
package com.solvetro.doors2.beta.game.entities.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class TracesAnimation extends Group {
	
	private final int amountSteps = 5;
	private final float rangeX = 50;
	private final float stepY = 30;
	private final float timeStep = .5f; 
	
	private Array<Boolean> isFirstStep = new Array<Boolean>();
	private Array<Image> images = new Array<Image>();
	
	private float currentPosY = 0;
	
	private Texture texture;

	/**
	 * Footprint images that appear one after another at random horizontal
	 * positions and fade in and out repeatedly.
	 */
	public TracesAnimation() {
		// 50 wide and 30 × 5 = 150 high, one row per footprint.
		setSize(rangeX, stepY * amountSteps);

		for(int i = 0; i < amountSteps; i++)
			isFirstStep.add(true);

		texture = ResourcesManager.getInstance().get("gfx/game/elements/basic/footprint.png");

		for(int i = 0; i < amountSteps; i++) {
			Image a = new Image(texture);
			// The y value is pre-incremented, so images sit at y 30, 60, …, 150, and x is random
			// in [0, 50).
			a.setPosition((float) (Math.random() * rangeX), currentPosY+=stepY);
			a.getColor().a = 0;
			addActor(a);
			images.add(a);
		}
	}
	
	public void activate(){
		// Each call adds another full action chain to every image.
		if(images.size>0){
			for(int i = 0; i < amountSteps; i++) {
				images.get(i).addAction(getAllSequenceAction(i));
			}
		}
	}
	
	private SequenceAction getAllSequenceAction(int iActor){
		SequenceAction all = new SequenceAction();
		
		all.addAction(getDelayAction(iActor));
		all.addAction(getRepeatAction(iActor));
		
		return all;
	}

	private RepeatAction getRepeatAction(int iActor) {
		RepeatAction repeat = new RepeatAction();
		repeat.setAction(getSequenceAction(iActor));
		// A count of -1 makes the RepeatAction run forever.
		repeat.setCount(-1);
		return repeat;
	}

	private SequenceAction getSequenceAction(int iActor) {
		SequenceAction seq = new SequenceAction();
		
		// The reposition happens while the image is at alpha 0, at the start of the cycle or after
		// the previous fade-out, so the jump is never visible.
		seq.addAction(getRunnableAction(iActor));
		seq.addAction(getAlphaAction(1));
		seq.addAction(getDelayAction(3));
		seq.addAction(getAlphaAction(0));
		seq.addAction(getDelayAction(3));
		
		return seq;
	}

	private AlphaAction getAlphaAction(float alpha) {
		AlphaAction action = new AlphaAction();
		action.setAlpha(alpha);
		action.setDuration(timeStep);
		return action;
	}

	private RunnableAction getRunnableAction(final int iActor) {
		RunnableAction action = new RunnableAction();
		action.setRunnable(new Runnable() {
			@Override
			public void run() {
				images.get(iActor).setX((float) Math.random() * rangeX);
			}
		});
		return action;
	}

	private DelayAction getDelayAction(float steps) {
		DelayAction action = new DelayAction();
		// Durations are given in steps of timeStep, so 3 steps last 1.5 s and actor index 2 waits
		// 1 s.
		action.setDuration(steps * timeStep);
		return action;
	}

}

package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class Sprite extends Image {

	public Sprite(int levelId, String path) {
		// Resolves the path inside the level's items folder, for example "ball.png" to
		// ".../level<n>/ball.png". The name is then set to the short path.
		this(ResourcesManager.PATH_LEVEL + FeatureManager.getInstance().getLevelNumber(levelId) + "/" + path);
		setName(path);
	}
	
	public Sprite(String path) {
		// The texture must already be loaded.
		super((Texture) ResourcesManager.getInstance().get(path));
		FeatureManager.getInstance().addDebugTranslatingToActor(this);
		
		if(getName()==null)
			setName(path);
	}
	
	public void setAlpha(float alpha){
		getColor().a=alpha;
	}
	
	/**
	 * Grows the touch area around the image, keeping it in place. Scaling.none stops the texture
	 * from stretching. Example: a 40x40 image resized to 100x60 shifts by (-30, -10).
	 */
	public void setTouchRegionSize(float width,float height) {
		setScaling(Scaling.none);
		moveBy(-(width-getWidth())/2, -(height-getHeight())/2);
		setSize(width, height);
	}
	
	public void setOriginToCenter(){
		setOrigin(getWidth()/2,getHeight()/2);
	}
	
	public void show() {
		setVisible(true);
	}
	
	public void hide() {
		setVisible(false);
	}

	/**
	 * Fade out this sprite and fade in the specified one
	 * @param targetSprite to fade in
	 * @param duration of the fading
	 * @param click1 sound to play; empty for the default click, null for none
	 * @param callBack run after the fading, may be null
	 */
	public void change(Sprite targetSprite, float duration,String click1, final Runnable callBack) {
		if(click1!=null){
			if(click1.equals("")){
				AudioManager.getInstance().playClick();
			}else{
				AudioManager.getInstance().play(click1);
			}
		}
		// This sprite fades out and then hides. The target is shown first and fades from its
		// current alpha to 1, so an opaque target will not visibly fade in.
		addAction(Actions.sequence(Actions.alpha(0,duration,Interpolation.sineOut),Actions.hide()));
		targetSprite.addAction(Actions.sequence(Actions.show(),Actions.alpha(1,duration,Interpolation.sineOut)));
		// The callback is timed by a delay on this sprite, so it fires when both fades end.
		if(callBack!=null)
			addAction(Actions.delay(duration,Actions.run(callBack)));
	}

	
}

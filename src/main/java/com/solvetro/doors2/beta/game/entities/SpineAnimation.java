/*
 * Loads a Spine skeleton from a JSON file plus a texture atlas already held by the asset manager,
 * then plays and draws it. Any extra standalone PNG textures passed in are first added to that
 * atlas as regions, so skeleton attachments can use them. The constructor builds the skeleton and
 * an animation state with a 0.2-second default crossfade. Callers queue animations on tracks, call
 * update every frame, then call draw, which uses one renderer shared by all instances. Visibility
 * gates both update and draw, so a hidden animation freezes; reset drops every reference and hides
 * the instance.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class SpineAnimation {
	/**
	 * Takes the skeleton name and then an extension, so the name "door" gives
	 * "gfx/game/elements/skeletons/door.json" and the matching ".atlas" path.
	 */
	private static final String path = "gfx/game/elements/skeletons/%s.%s";
	private static final String pathBasicElements = "gfx/game/elements/basic/%s.png"; 
	/**
	 * Region name used inside the atlas; unlike the file path it has no "gfx/" prefix, so
	 * attachments must refer to names such as "game/elements/basic/footprint.png".
	 */
	private static final String nameBasicElements = "game/elements/basic/%s.png";
	
	/**
	 * Static and created lazily by the first constructor call, then reused by every instance's
	 * draw.
	 */
	private static SkeletonRenderer renderer;
	private FileHandle fileHandle;
	private TextureAtlas textureAtlas;
	private SkeletonJson skeletonJson;
	private SkeletonData skeletonData;
	private Skeleton skeleton;
	private AnimationStateData animationStateData;
	private AnimationState animationState;
	private boolean isVisible;
	/**
	 * Last track number handed out by addAnimation; track 0 is left for setAnimation(name,
	 * repeat).
	 */
	private int animationCount;
	
	/**
	 * class for animating spine objects 
	 * @param name -name of the detail (without the .json/.atlas)
	 * @param basicElements - names of textures in gfx/game/elements/basic, without the .png
	 */
	public SpineAnimation(final String name, final String...basicElements) {
		if(renderer==null)
			renderer = new SkeletonRenderer();
		
		fileHandle = Gdx.files.internal(String.format(path, name, "json"));
		textureAtlas = ResourcesManager.getInstance().getAssetManager().get(String.format(path, name, "atlas"),
				TextureAtlas.class);
		for (String elementName : basicElements) {
			Texture t = ResourcesManager.getInstance().getAssetManager().get(String.format(pathBasicElements, elementName));
			TextureRegion r = (new TextureRegion(t));
			// Regions must be added before the SkeletonJson below reads the data, because
			// attachments are looked up by region name in this atlas while the JSON is parsed.
			textureAtlas.addRegion(String.format(nameBasicElements, elementName), r);
		}
		skeletonJson = new SkeletonJson(textureAtlas);
		skeletonData = skeletonJson.readSkeletonData(fileHandle);
		skeleton = new Skeleton(skeletonData);

		animationStateData = new AnimationStateData(skeletonData);

		animationStateData.setDefaultMix(.2f);
		animationState = new AnimationState(animationStateData);

		isVisible = true;
		
		animationCount=0;
	}
	
	/**
	 * Replaces whatever is playing on track 0.
	 */
	public AnimationState.TrackEntry setAnimation(String name, boolean repeat) {
		return setAnimation(0, name, repeat);
	}

	public AnimationState.TrackEntry addAnimation(String name, boolean repeat) {
		// Pre-increment, so the first call uses track 1, the next track 2, and so on; each call
		// opens a new track and never replaces an earlier one.
		return setAnimation(++animationCount, name, repeat);
	}
	
	public AnimationState.TrackEntry setAnimation(int track, String name, boolean repeat) {
		return animationState.setAnimation(track, name, repeat);
	}
	public AnimationState.TrackEntry addAfterAnimation(int track, String name, boolean repeat) {
		// Queues the animation behind the current entry of the given track instead of replacing
		// it.
		return animationState.addAnimation(track, name, repeat, 0);
	}
	
	public void setPosition(float x, float y) {
		skeleton.setX(x);
		skeleton.setY(y);
		// The world transform is recomputed at once, so bones and slots reflect the new position
		// even when update is skipped because the animation is hidden.
		skeleton.updateWorldTransform();
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	public AnimationState.TrackEntry getCurrentAnimation(int i) {
		return animationState.getCurrent(i);
	}

	public Slot getSlot(String slotName) {
		return skeleton.findSlot(slotName);
	}

	/**
	 * The atlas is only dereferenced, not disposed, since the asset manager still owns it;
	 * isVisible becomes false so update and draw skip the nulled skeleton.
	 */
	public void reset() {
		fileHandle = null;
		textureAtlas = null;
		skeletonJson = null;
		skeletonData = null;
		skeleton = null;
		animationStateData = null;
		animationState = null;
		isVisible = false;
		animationCount=0;
	}

	public void update(float delta) {
		if(isVisible){
			// Order matters: advance time, pose the bones, then compute world transforms, which
			// draw reads; without the last step the previous frame's pose would be drawn.
			animationState.update(delta);
			animationState.apply(skeleton);
			skeleton.updateWorldTransform();	
		}
	}
	
	public void draw(SpriteBatch batch) {
		if(isVisible)
			renderer.draw(batch, skeleton);
	}
}

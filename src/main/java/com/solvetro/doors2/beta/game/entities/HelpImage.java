/*
 * Draws an animated help pointer showing a hand, phone or zoom picture. The Image itself has no
 * drawable, so only the pointer sprite appears, and on each draw it copies this actor's position,
 * scale, rotation and colour. play places the actor and adds a looping scene2d action chosen by
 * the Animation value, so the pointer follows whatever that action changes. setType swaps the
 * picture among the three textures loaded in the constructor.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class HelpImage extends Image {

	public enum Type {
		HAND,
		PHONE,
		ZOOM
	}

	public enum Animation {
		POINT,
		SHAKE,
		POINT_INVENTORY,
		SLIDE,
		SCALE,
		ERASING
	}

	public final static int OPACITY = 5;
	public final static int POS_XY = 1;
	public final static int CPOS_XY = 2;
	public final static int SCALE_XY = 3;
	public final static int ROTATION = 4;
	public final static int TINT = 6;

	private Texture hand;
	private Texture phone;
	private Texture zoom;

	private Sprite pointer;

	@SuppressWarnings("unused")
	private Type currentType;

	public HelpImage(final Type type){

		// All three textures are fetched once so setType can switch without further lookups.
		hand = ResourcesManager.getInstance().get("gfx/hand.png");
		phone = ResourcesManager.getInstance().get("gfx/phone.png");
		zoom = ResourcesManager.getInstance().get("gfx/zoom.png");

		setType(type);
	}

	public void setType(Type type){

		switch (type) {
			case HAND:
				// Each switch makes a new Sprite with a fresh origin; play sets the origin again.
				pointer = new Sprite(hand);
				break;
			case PHONE:
				pointer = new Sprite(phone);
				break;
			case ZOOM:
				pointer = new Sprite(zoom);
				break;
		}
	}

	/**
	 * The pointer copies this image's position, scale, rotation and colour on each draw, so the
	 * looping action added here moves it.
	 */
	public void play(float x, float y, Animation animation){

		setPosition(x, y);
		// Syncs the pointer at once instead of waiting for the next draw.
		updatePointer();

		switch (animation){
			case POINT:
				// The origin sits at the corner, and the pointer bobs 15 px up and right and back,
				// 0.7 s each way.
				pointer.setOrigin(0, 0);
				setRotation(0f);
				setColor(1f, 1f, 1f, 1f);
				addAction(Actions.forever(
						Actions.sequence(Actions.moveTo(x + 15f, y + 15f, 0.7f), Actions.moveTo(x, y, 0.7f))
				));
				break;

			case POINT_INVENTORY:
				pointer.setOrigin(0, 0);
				setRotation(200f);
				addAction(Actions.forever(
						Actions.sequence(Actions.moveTo(x, y + 15f), Actions.moveTo(x, y))
				));
				break;

			case SHAKE:
				// Pivots on the bottom centre and swings between 45 and -45 degrees, 0.6 s per
				// swing.
				pointer.setOrigin(pointer.getWidth() / 2f, 0f);

				setRotation(45f);
				addAction(Actions.forever(
						Actions.sequence(Actions.rotateTo(-45f, 0.6f), Actions.rotateTo(45f, 0.6f))
				));
				break;

			case SLIDE:
				pointer.setOrigin(0, 0);

				setRotation(30f);
				// Starts invisible, fades in over 0.3 s, slides 60 px down over 1 s, fades out,
				// then jumps back.
				setColor(1f, 1f, 1f, 0f);

				addAction(Actions.forever(
						Actions.sequence(Actions.alpha(1f, 0.3f), Actions.moveTo(x, y - 60f, 1f),
								Actions.alpha(0f, 0.3f), Actions.moveTo(x, y)
						)
				));
				break;

			case SCALE:
				// Pulses around the centre, shrinking to 0.7 and back in 0.3 s each, then resting
				// 0.3 s, a 0.9 s cycle.
				pointer.setOrigin(pointer.getWidth() / 2f, pointer.getHeight() / 2f);

				setRotation(0f);
				setColor(1, 1, 1, 1);

				addAction(Actions.forever(Actions.sequence(
						Actions.scaleTo(0.7f, 0.7f, 0.3f),
						Actions.scaleTo(1f, 1f, 0.3f),
						Actions.delay(0.3f)
				)));
				break;

			case ERASING:
				pointer.setOrigin(0, 0);

				// Tilts 45 degrees and rubs 50 px right and back, 0.7 s each way.
				setRotation(45f);
				setColor(1, 1, 1, 1);

				addAction(Actions.forever(Actions.sequence(
						Actions.moveTo(x + 50f, y, 0.7f), Actions.moveTo(x, y, 0.7f)
				)));
				break;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		super.draw(batch, parentAlpha);
		// Copies the actor's state every frame so actions on this actor move the pointer.
		updatePointer();
		pointer.draw(batch);
	}

	private void updatePointer(){

		pointer.setPosition(getX(), getY());
		pointer.setScale(getScaleX(), getScaleY());
		pointer.setRotation(getRotation());
		// The colour copy carries alpha, so fades applied to this actor also fade the pointer.
		pointer.setColor(getColor());
	}
}

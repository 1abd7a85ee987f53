/*
 * Runs a level where pulling a Spine skeleton's chain down opens the door. A drag listener on the
 * whole 480x800 scene starts a drag only when the touch falls inside the chain-touch slot's
 * bounding box. It then moves that slot's bone vertically, clamped between its starting height and
 * 100 units below it. Reaching within 10 units of the bottom calls success, which shows nextLevel
 * and queues the open animation on track 1. act keeps the skeleton positioned with the scene and
 * advances it, and draw renders it after the scene's own children.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.NextLevel;
import com.solvetro.doors2.beta.game.entities.SpineAnimation;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;
import com.solvetro.doors2.beta.scenes.IGameScene;

public class levelSpine extends GameScene implements IGameScene
{
	private NextLevel nextLevel;

	private SpineAnimation spineAnimation;

	private boolean isOpened;

	public levelSpine()
	{
		levelId = 1;

		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/steelChainHardClicking.ogg");
		resources.put(ResourcesManager.ResourceType.ATLAS, "gfx/game/elements/skeletons/level1.atlas");
	}

	@Override
	public void create()
	{
		addActor(new Background(levelId));

		nextLevel = new NextLevel(levelId);
		nextLevel.setPosition(131, 225);
		nextLevel.setSize(200, 350);
		addActor(nextLevel);

		spineAnimation = new SpineAnimation("level1", "hand");
		spineAnimation.setAnimation("default", true);
		spineAnimation.addAnimation("hand", true);

		final Slot slotChainTouch = spineAnimation.getSlot("chain-touch");
		final BoundingBoxAttachment boundingBox = (BoundingBoxAttachment) slotChainTouch.getAttachment();

		this.setSize(480, 800);
		this.addListener(new DragListener()
		{
			// Boxed so that null marks the bone's rest height as not yet captured. It is set on
			// the first hit and kept for later pulls.
			Float startY;
			float prevY;
			float maxDistance = 100;

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				boolean result = false;
				// Once nextLevel is visible, the chain no longer responds.
				if (!nextLevel.isVisible())
				{
					// A clone is filled with world coordinates so the attachment's own vertex
					// array is left as it was; the call writes x,y pairs with a stride of 2.
					float[] vertices = boundingBox.getVertices().clone();
					boundingBox.computeWorldVertices(slotChainTouch, 0, vertices.length, vertices, 0, 2);

					Polygon polygon = new Polygon(vertices);

					if (polygon.contains(x, y))
					{
						AudioManager.getInstance().play("sfx/levels/steelChainHardClicking.ogg");

						prevY = y;

						if (startY == null)
							startY = slotChainTouch.getBone().getY();

						// Returning false on a miss means DragListener never receives touchDragged
						// for this touch, so startY is always set while dragging.
						result = super.touchDown(event, x, y, pointer, button);
					}
				}

				return result;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				if (!nextLevel.isVisible())
				{
					Bone bone = slotChainTouch.getBone();

					// Moves the bone by the finger's change in y since the last event.
					float nextY = bone.getY() + (-(prevY - y));

					// Clamped to the range from startY - 100 to startY; for example, with startY =
					// 400 the bone stays between 300 and 400.
					if (nextY > startY)
					{
						bone.setY(startY);
					} else if (nextY < startY - maxDistance)
					{
						bone.setY(startY - maxDistance);
					} else
					{
						bone.setY(bone.getY() + (-(prevY - y)));
					}

					prevY = y;

					// With startY = 400, success fires once the bone is at or below 310.
					if (bone.getY() <= (startY - maxDistance) + 10)
					{
						success();
					}

				}
			}
		});
	}

	public void success()
	{
		// The visibility check makes repeated calls from further drags do nothing.
		if (!nextLevel.isVisible())
		{
			AudioManager.getInstance().play("sfx/main/doorOpen.ogg");
			nextLevel.setVisible(true);
			spineAnimation.setAnimation(1, "open", false);
			// The open animation plays once, then opened loops after it on the same track.
			spineAnimation.addAfterAnimation(1, "opened", true);
		}
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		if (spineAnimation != null)
		{
			spineAnimation.setPosition(getX(), getY());
			spineAnimation.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);

		// The batch is cast to SpriteBatch, so this scene must be drawn with one.
		spineAnimation.draw((SpriteBatch) batch);
	}

}

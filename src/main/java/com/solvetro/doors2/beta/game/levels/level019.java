/*
 * Four flies each follow their own waypoint list when clicked, and region opens a hidden keypad. A
 * clicked fly plays a sound and disables its touch. It then flies through waypoints 1..n-1 at 0.5
 * s per leg, returns to its first point and enables touch again. The keypad is built with the
 * string "4643" and a callback that calls checkSuccess. success disables touch on the flies and
 * the region and opens the entry once.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level019 extends GameScene{
	private Group muscesGroup;
	private Entry entry;
	private Keyboard keyboard;
	private boolean isSuccess;
	private Region region;
	
	public level019() {
		super();
		levelId = 19;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/musca.ogg");
	}
	
	@Override
	public void create() {
		addActor(new Background(levelId));
		
		entry = new Entry(levelId);
		entry.setPosition(127, 129, 243, 129);
		addActor(entry);
		
		region = new Region(30, 220, 100, 160);
		// keyboard is assigned further down in create. The listener reads it only on a click,
		// which comes after create has finished.
		region.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The keypad is shown only when it is hidden and the level is not yet solved.
				if (!keyboard.isVisible() && !isSuccess) {
					keyboard.show();
				}
			}
		});
		addActor(region);
		
		// muscas
		Array<Vector2> posMusca1 = new Array<Vector2>() {
			{
				add(new Vector2(25, 110));
				add(new Vector2(40, 400));
				add(new Vector2(330, 220));
			}
		};
		Musca musca1 = new Musca(levelId, "fly.png", posMusca1);

		Array<Vector2> posMusca2 = new Array<Vector2>() {
			{
				add(new Vector2(84, 420));
				add(new Vector2(50, 100));
				add(new Vector2(350, 250));
				add(new Vector2(180, 70));
			}
		};
		Musca musca2 = new Musca(levelId, "fly.png", posMusca2);

		Array<Vector2> posMusca3 = new Array<Vector2>() {
			{
				add(new Vector2(370, 370));
				add(new Vector2(100, 200));
				add(new Vector2(150, 500));
				add(new Vector2(350, 400));
				add(new Vector2(230, 90));
				add(new Vector2(40, 270));
			}
		};
		Musca musca3 = new Musca(levelId, "fly.png", posMusca3);

		Array<Vector2> posMusca4 = new Array<Vector2>() {
			{
				add(new Vector2(375, 90));
				add(new Vector2(40, 220));
				add(new Vector2(350, 300));
				add(new Vector2(120, 180));
			}
		};
		Musca musca4 = new Musca(levelId, "fly.png", posMusca4);

		// Putting the flies in one group lets success disable touch on all four with a single
		// call.
		muscesGroup = new Group();
		muscesGroup.addActor(musca1);
		muscesGroup.addActor(musca2);
		muscesGroup.addActor(musca3);
		muscesGroup.addActor(musca4);
		
		addActor(muscesGroup);
		
		
		// key
		keyboard = new Keyboard("4643", new Runnable() {
			@Override
			public void run() {
				checkSuccess();
			}
		});
		keyboard.setVisible(false);
		addActor(keyboard);

		isSuccess = false;
	}
	
	private boolean checkSuccess() {
		if (isSuccess) {
			return false;
		}
		success();
		return true;
	}

	private void success() {
		muscesGroup.setTouchable(Touchable.disabled);
		region.setTouchable(Touchable.disabled);
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
	
	
	/**
	 * Musca
	 */
	public class Musca extends Sprite {
		private float flyDuration;
		private final Array<Vector2> posArray;

		public Musca(int levelId, String file, Array<Vector2> posArray) {
			super(levelId, file);
			this.posArray = posArray;

			Vector2 pos = posArray.first();
			setPosition(pos.x, pos.y);

			setRotation(MathUtils.random(360f));

			setTouchRegionSize(100, 100);

			// A centred origin makes the rotateBy in getFlyAction spin the fly around its middle.
			setOrigin(getWidth() / 2, getHeight() / 2);

			flyDuration = 0.5f;

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					fire();
				}
			});
		}

		public void fire() {
			AudioManager.getInstance().play("sfx/levels/musca.ogg");

			// Touch stays off for the whole flight, so a second click cannot stack another set of
			// delayed actions.
			setTouchable(Touchable.disabled);

			// All legs are added at once and run in parallel, and the delays stagger them. With
			// three points, the leg to point 1 starts at 0 s and the leg to point 2 at 0.5 s.
			for (int i = 1; i < posArray.size; i++) {
				addAction(Actions.delay((i - 1) * flyDuration, getFlyAction(posArray.get(i))));
			}

			// The return leg starts after (size - 1) legs, and touch is restored when it ends.
			// With three points the return starts at 1.0 s and touch is back at 1.5 s.
			addAction(Actions.sequence(Actions.delay((posArray.size - 1) * flyDuration, getFlyAction(posArray.first())), Actions.run(new Runnable() {
				@Override
				public void run() {
					setTouchable(Touchable.enabled);
				}
			})));
		}

		private Action getFlyAction(Vector2 targetPos) {
			// Each leg also turns the fly by a random -100..100 degrees over the same 0.5 s, eased
			// with pow2.
			return Actions.parallel(Actions.moveTo(targetPos.x, targetPos.y, flyDuration, Interpolation.pow2), Actions.rotateBy(MathUtils.random(-100f, 100f), flyDuration, Interpolation.pow2));
		}
	}
}

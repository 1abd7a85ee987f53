/*
 * Builds a puzzle scene with a spinning fan, two taps that need handles, steam clouds and a keypad
 * that opens the exit. Handles picked up in the scene are placed on two sockets, turning them into
 * tap sprites that run water; water turned on while the fan is off raises steam, and switching the
 * fan back on blows that steam away and fades in a trail sprite on the same side. The fan state
 * lives both in isFanOn, read by the taps, and in the button's scale, read by the button itself.
 * The exit opens only through the keyboard callback.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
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

public class level082 extends GameScene
{
	/*Game objects*/
	private Entry entry;
	private Keyboard keyboard;
	private Sprite sprFan, sprSteam1, sprSteam2, sprButton;
	private Sprite sprWater1, sprWater2;
	private Sprite sprTrail1, sprTrail2;
	private Sprite sprHandle1, sprHandle2;
	private Entity handle1, handle2;
	private Region region, region1, region2;
	
	/*Other*/
	private boolean isSuccess;
	/**
	 * True while the fan spins; it decides whether opening a tap also fades in steam.
	 */
	private boolean isFanOn = true;
	
	public level082() {
		super();
		levelId = 82;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/water.ogg");
	}
	
	@Override
	public void create() {
		isSuccess = false;
		isFanOn = true;
		
		/*Side background*/
		Background background = new Background(levelId);
		this.addActor(background);
		
		/*Entry*/
		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		addActor(entry);
		
		sprTrail1 = new Sprite(levelId, "trail1.png");
		sprTrail1.setVisible(false);
		sprTrail1.setPosition(0, 286);
		// Hidden and transparent until the fan blows away the steam on this side.
		sprTrail1.setColor(1, 1, 1, 0);
		addActor(sprTrail1);
		sprTrail2 = new Sprite(levelId, "trail2.png");
		sprTrail2.setVisible(false);
		// Positioned so its right edge sits at x 480, mirroring trail1 at x 0.
		sprTrail2.setPosition(480 - sprTrail2.getWidth(), 286);
		sprTrail2.setColor(1, 1, 1, 0);
		addActor(sprTrail2);
		
		sprFan = new Sprite(levelId, "fan.png");
		sprFan.setOriginToCenter();
		sprFan.setPosition(388, 495);
		// The fan starts running, matching isFanOn and the 0.9 button scale set below.
		sprFan.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360, 1)));
		addActor(sprFan);
		
		sprSteam1 = new Sprite(levelId, "steam.png");
		sprSteam1.setPosition(-66, 283);
		addActor(sprSteam1);
		sprSteam1.setColor(1, 1, 1, 0);
		sprWater1 = new Sprite(levelId, "water1.png");
		sprWater1.setPosition(0, 254);
		sprWater1.setColor(1, 1, 1, 0);
		addActor(sprWater1);
		
		sprSteam2 = new Sprite(levelId, "steam.png");
		sprSteam2.setPosition(330, 283);
		sprSteam2.setColor(1, 1, 1, 0);
		addActor(sprSteam2);
		sprWater2 = new Sprite(levelId, "water2.png");
		sprWater2.setPosition(480 - sprWater2.getWidth(), 254);
		sprWater2.setColor(1, 1, 1, 0);
		addActor(sprWater2);
		
		sprButton = new Sprite(levelId, "buttonRed.png");
		sprButton.setOriginToCenter();
		sprButton.setPosition(458, 191);
		sprButton.setScale(0.9f);
		sprButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				AudioManager.getInstance().playClick();
				// Scale 1 marks the fan as off and 0.9 as on, so each tap toggles between the two
				// and keeps isFanOn in step.
				if(sprButton.getScaleX() == 1) {
					sprButton.setScale(0.9f);
					isFanOn = true;
					// Clearing before adding keeps only one rotation loop on the fan; turning it
					// off clears the loop so it stops at its current angle.
					sprFan.clearActions();
					sprFan.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360, 1)));
					// Steam only appears on a side whose tap was opened while the fan was off; for
					// each such side the steam fades out over one second while its trail fades in.
					if(sprSteam1.getColor().a != 0) {
						sprSteam1.addAction(Actions.alpha(0, 1));
						sprTrail1.setVisible(true);
						sprTrail1.addAction(Actions.alpha(1, 1));
					}
					if(sprSteam2.getColor().a != 0) {
						sprSteam2.addAction(Actions.alpha(0, 1));
						sprTrail2.setVisible(true);
						sprTrail2.addAction(Actions.alpha(1, 1));
					}
				} else {
					sprButton.setScale(1);
					isFanOn = false;
					sprFan.clearActions();
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprButton);
		
		sprHandle1 = new Sprite(levelId, "handle.png");
		sprHandle1.setPosition(30, 288);
		sprHandle1.setVisible(false);
		sprHandle1.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				AudioManager.getInstance().playClick();
				// Rotation is only ever set to 0 or 20 here, so it doubles as the tap's open flag.
				if(sprHandle1.getRotation() == 0) {
					AudioManager.getInstance().play("sfx/levels/water.ogg");
					sprHandle1.setRotation(20);
					// isFanOn is read at the moment of the tap: with the fan off, steam starts
					// fading in only after the half-second water fade completes.
					if(isFanOn) {
						sprWater1.addAction(Actions.alpha(1, 0.5f));
					} else {
						sprWater1.addAction(Actions.sequence(Actions.alpha(1, 0.5f),
                                Actions.run(new Runnable() { @Override
                                public void run() {sprSteam1.addAction(Actions.alpha(1, 1)); }})));
					}
				} else {
					// Closing the tap fades the water but leaves any steam in place; only the fan
					// button clears it.
					sprHandle1.setRotation(0);
					sprWater1.addAction(Actions.alpha(0, 0.5f));
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprHandle1);
		sprHandle2 = new Sprite(levelId, "handle.png");
		sprHandle2.setPosition(428, 288);
		sprHandle2.setVisible(false);
		sprHandle2.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				
				AudioManager.getInstance().playClick();
				// Same toggle as the left tap, acting on the right-hand water and steam.
				if(sprHandle2.getRotation() == 0) {
					AudioManager.getInstance().play("sfx/levels/water.ogg");
					sprHandle2.setRotation(20);
					if(isFanOn) {
						sprWater2.addAction(Actions.alpha(1, 0.5f));
					} else {
						sprWater2.addAction(Actions.sequence(Actions.alpha(1, 0.5f),
                                Actions.run(new Runnable() { @Override
                                public void run() {sprSteam2.addAction(Actions.alpha(1, 1)); }})));
					}
				} else {
					sprHandle2.setRotation(0);
					sprWater2.addAction(Actions.alpha(0, 0.5f));
				}
				
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprHandle2);
		
		region1 = new Region(20, 280, 30, 30);
		region1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Either handle item fits either socket; the region hides itself after use so it
				// cannot take a second handle.
				if(getInventory().isActiveItemEquals(handle2) || getInventory().isActiveItemEquals(handle1))
				{
					getInventory().getActiveCell().reset();
					AudioManager.getInstance().playClick();
					region1.setVisible(false);
					sprHandle1.setVisible(true);
				}
			}
		});
		addActor(region1);
		region2 = new Region(420, 280, 30, 30);
		region2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(getInventory().isActiveItemEquals(handle2) || getInventory().isActiveItemEquals(handle1))
				{
					getInventory().getActiveCell().reset();
					AudioManager.getInstance().playClick();
					region2.setVisible(false);
					sprHandle2.setVisible(true);
				}
			}
		});
		addActor(region2);
		
		handle1 = new Entity(levelId, "handle.png");
		handle1.setPosition(52, 270);
		addActor(handle1);
		handle2 = new Entity(levelId, "handle.png");
		handle2.setRotation(20);
		handle2.setPosition(444, 91);
		addActor(handle2);
		
		
		
		/*Keyboard*/
		region = new Region (94, 314, 25, 40);
		region.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The keypad opens only when not already shown and while the level is unsolved.
				if(!keyboard.isVisible())
					if(!isSuccess)
				keyboard.show();
			}
		});
		addActor(region);
		// Constructed after the region that shows it, which is fine because that listener only
		// reads keyboard on click; the runnable handed to Keyboard along with "3167" does nothing
		// but call checkSuccess.
		keyboard = new Keyboard("3167", new Runnable() {

            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        // Added last so it draws above every other actor.
        addActor(keyboard);
	}
	
	private boolean checkSuccess()
	{
		// Guards against the keyboard callback running again after the exit has opened.
		if(isSuccess) return false;
		
		success();
		return true;
	}
	
	private void success()
	{
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

/*
 * Builds a puzzle scene where the exit opens only after the robot is switched off and pushed off
 * screen to the left. Progress is held in step: using the key on a marked spot sets it to 1 and
 * starts the star spinning, tapping the switch at any step other than 0 sets it to 2 and makes the
 * robot draggable, and dragging the robot past x -100 solves the level and sets it to 3. At step 0
 * both the door and the switch only make the robot stomp, swapping its two sprites while pressed.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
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

public class level081 extends GameScene
{
	/*Game objects*/
	private Entry entry;
	private Keyboard keyboard;
	private Sprite sprRobot1, sprRobot2, sprOff, sprOn, sprStar;
	private Entity key;
	private Region region;
	
	/*Other*/
	private boolean isSuccess;
	int step;
	
	public level081() {
		super();
		levelId = 81;
		// Registers the stomp sound in the inherited resources map; the listeners below play it by
		// the same path.
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/stompsRobotWalk.ogg");
	}
	
	@Override
	public void create() {
		isSuccess = false;
		step = 0;
		
		/*Side background*/
		Background background = new Background(levelId);
		this.addActor(background);
		
		/*Entry*/
		entry = new Entry(levelId);
		entry.setPosition(121, 130, 236, 130);
		entry.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(step == 0) {
					AudioManager.getInstance().play("sfx/levels/stompsRobotWalk.ogg");
					sprRobot1.setVisible(false);
					sprRobot2.setVisible(true);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(step == 0) {
					AudioManager.getInstance().play("sfx/levels/stompsRobotWalk.ogg");
				}
				// Restored on every release regardless of step, so the robot always returns to its
				// standing sprite.
				sprRobot1.setVisible(true);
				sprRobot2.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		addActor(entry);
		
		sprRobot1 = new Sprite(levelId, "robot1.png");
		sprRobot1.setPosition(0, 20);
		// Stays untouchable until the switch is turned off at step 2, so earlier drags never reach
		// its listener.
		sprRobot1.setTouchable(Touchable.disabled);
		sprRobot1.addListener(new DragListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(step == 2)
				{
					// Only leftward offsets from the touch-down point move the robot; rightward
					// drags are ignored.
					if(x - getTouchDownX() < 0)
					{
						sprRobot1.moveBy(x - getTouchDownX(), 0);
					}
					// Starting at x 0, three drag events each 40 units left bring it to -120,
					// which passes -100 and solves the level; checkSuccess is guarded, so further
					// drags cannot open the exit again.
					if(sprRobot1.getX() < -100)
					{
						checkSuccess();
						step = 3;
					}
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprRobot1);
		sprRobot2 = new Sprite(levelId, "robot2.png");
		sprRobot2.setTouchable(Touchable.disabled);
		sprRobot2.setVisible(false);
		sprRobot2.setPosition(45, 37);
		addActor(sprRobot2);
		sprOff = new Sprite(levelId, "off.png");
		sprOff.setTouchable(Touchable.disabled);
		sprOff.setVisible(false);
		sprOff.setPosition(343, 72);
		addActor(sprOff);
		sprOn = new Sprite(levelId, "on.png");
		sprOn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(step == 0) {
					AudioManager.getInstance().play("sfx/levels/stompsRobotWalk.ogg");
					sprRobot1.setVisible(false);
					sprRobot2.setVisible(true);
				}
				else
				{
					// Runs for any step other than 0; hiding the on sprite means later taps no
					// longer reach this listener, and enabling robot1 lets its drag handler act.
					sprOn.setVisible(false);
					sprOff.setVisible(true);
					sprStar.setVisible(false);
					step = 2;
					sprRobot1.setTouchable(Touchable.enabled);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				AudioManager.getInstance().play("sfx/levels/stompsRobotWalk.ogg");
				sprRobot1.setVisible(true);
				sprRobot2.setVisible(false);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		sprOn.setPosition(343, 72);
		addActor(sprOn);
		
		sprStar = new Sprite(levelId, "star.png");
		sprStar.setTouchable(Touchable.disabled);
		sprStar.setVisible(false);
		sprStar.setPosition(93, 479);
		addActor(sprStar);
		
		region = new Region(92, 418, 53, 62);
		region.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The key only counts while the standing robot sprite is shown, not while it is
				// mid-stomp.
				if(sprRobot1.isVisible() && getInventory().isActiveItemEquals(key))
				{
					AudioManager.getInstance().playClick();
					sprStar.setOriginToCenter();
					sprStar.setVisible(true);
					// Flipping scaleX between -1 and 1, one second each way, around the centre
					// origin makes the star appear to spin endlessly.
					sprStar.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
							Actions.scaleTo(-1, 1, 1), Actions.scaleTo(1, 1, 1))));
					// Resets the active inventory cell, which held the key.
					getInventory().getActiveCell().reset();
					step = 1;
				}
			}
		});
		addActor(region);
		
		
		
		key = new Entity(levelId, "key.png");
		key.setPosition(30, -37);
		addActor(key);
	}
	
	private boolean checkSuccess()
	{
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

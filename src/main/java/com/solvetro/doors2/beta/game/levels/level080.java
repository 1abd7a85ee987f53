/*
 * Builds a puzzle scene where the player equips the shovel, taps the coal to fade it in, drags it
 * through the briefly opened door, then spins the button to open the exit. The step field links
 * the pieces: the coal's drag handler raises it from 0 to 1 once the coal passes the door, and the
 * button only reacts at step 1. Listeners in create read sprites assigned later in the same
 * method, which works because they only run on input after create returns.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.solvetro.doors2.beta.scenes.GameScene;

public class level080 extends GameScene
{
	/*Game objects*/
	private Entry entry;
	private Keyboard keyboard;
	private Sprite sprButton;
	private Sprite sprCoal;
	private Sprite sprDoorClose;
	private Sprite sprDoorOpen;
	private Entity shovel;
	private Region region;
	
	/*Other*/
	private boolean isSuccess;
	/**
	 * 0 until the coal has been pushed through the open door, then 1; create resets it so a
	 * re-created scene starts over.
	 */
	private int step;
	
	/*Constructor*/
	public level080() {
		super();
		levelId = 80;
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
		addActor(entry);
		
		/*Set down button*/
		sprButton = new Sprite(levelId, "button.png");
		sprButton.setPosition(23, 310);
		sprButton.setOriginToCenter();
		sprButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Taps before the coal is delivered are ignored; at step 1 each tap queues a
				// 480-degree spin lasting one second and calls checkSuccess only when it finishes,
				// so repeat taps rely on the isSuccess guard.
				if(step == 1) {
					sprButton.addAction(Actions.sequence(Actions.rotateBy(480, 1), Actions.run(
							new Runnable(){public void run()
							{checkSuccess();
							}})));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprButton);
		
		/*Set coal*/
		sprCoal = new Sprite(levelId, "coal.png");
		sprCoal.setPosition(0, 52);
		sprCoal.setOriginToCenter();
		// Starts fully transparent; alpha acts as the coal's state flag, and the exact comparison
		// with 1 in the drag handler blocks dragging while the 0.2-second fade-in is still
		// running.
		sprCoal.setColor(1, 1, 1, 0);
		sprCoal.addListener(new DragListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(sprCoal.getColor().a == 1) {
					if(sprDoorOpen.isVisible())
					{
						sprCoal.moveBy(0, y - getTouchDownY());
						// With the door open, sideways movement is allowed only once the coal is
						// below y 96, so it must be lowered before it can slide right.
						if(sprCoal.getY() < 96) {
							sprCoal.moveBy(x - getTouchDownX(), 0);
						}
						// The isVisible check stops the click and step change from repeating on
						// later events of the same drag once the coal is hidden.
						if(sprCoal.getX() > 220 && sprCoal.getY() < 96 && sprCoal.isVisible())
						{
							sprCoal.setVisible(false);
							step = 1;
							AudioManager.getInstance().playClick();
						}
					}
					else
					{
						sprCoal.moveBy(0, y - getTouchDownY());
						// With the door closed the coal cannot pass x 220: a move from 200 by +30
						// would reach 230, so the horizontal step is skipped while the vertical
						// one still applies.
						if(sprCoal.getX() + x - getTouchDownX() < 220) {
							sprCoal.moveBy(x - getTouchDownX(), 0);
						}
					}
					Gdx.app.log("x=" + sprCoal.getX(), "y=" + sprCoal.getY());
				}
				super.touchDragged(event, x, y, pointer);
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the shovel as the active inventory item reveals the coal; further taps just
				// queue another fade to full alpha.
				if(getInventory().isActiveItemEquals(shovel))
				{
					AudioManager.getInstance().playClick();
					sprCoal.addAction(Actions.alpha(1, 0.2f));
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprCoal);
		
		/*Set door close*/
		sprDoorClose = new Sprite(levelId, "door_close.png");
		sprDoorClose.setPosition(367, 4);
		sprDoorClose.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				AudioManager.getInstance().playClick();
				// Opens the door for two seconds only: the delayed runnable swaps the two sprites
				// back, so the coal must be delivered within that window.
				sprDoorClose.setVisible(false);
				sprDoorOpen.setVisible(true);
				sprDoorOpen.clearActions();
				sprDoorOpen.addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(
						new Runnable(){public void run()
						{
							AudioManager.getInstance().playClick();
							sprDoorClose.setVisible(true);
							sprDoorOpen.setVisible(false);
						}})));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(sprDoorClose);
		/*Set door open*/
		sprDoorOpen = new Sprite(levelId, "door_open.png");
		sprDoorOpen.setPosition(254, 153);
		sprDoorOpen.setVisible(false);
		addActor(sprDoorOpen);
		
		/*Set shovel*/
		shovel = new Entity(levelId, "shovel.png");
		shovel.setPosition(0, 37);
		addActor(shovel);
	}
	
	private boolean checkSuccess()
	{
		// Returns false and does nothing once solved, so entry.open runs at most once per scene.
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

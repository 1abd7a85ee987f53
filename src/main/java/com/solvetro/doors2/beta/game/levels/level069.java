/*
 * Runs a level built on a chain of items that ends with a key opening the entry. Using ball1 on a
 * small click region shows a shrunken ball, and a second click there grows it to full size. The
 * rope used on the full-size ball swaps it for a second stage, and the hook swaps that for a
 * draggable third stage. Dragging that ball down into a narrow slot and releasing it reveals the
 * key, which rises into view. Using the key on the entry opens it once.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class level069 extends GameScene
{	
	private Entity hook;
	private Entity rope;
	private Sprite sprBall4;
	private Sprite sprBall3;
	private Sprite sprBall2;
	private Entity ball1;
	private Region region;
	private Entry entry;
	private Keyboard keyboard;
	private boolean isSuccess;
	private Entity key;
	
	public level069(){
		super();
		levelId = 69;
	}
	
	@Override
	public void create(){
		isSuccess = false;
		
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(121f,130f, 236f, 130f);
		// Only a tap made while the key is the active item counts. checkSuccess opens the entry at
		// most once.
		entry.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				if(getInventory().isActiveItemEquals(key)){
					checkSuccess();
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		addActor(entry);

		sprBall2 = new Sprite(levelId,"ball2.png");
		sprBall2.setPosition(362f, 291f);
		// The origin is centred horizontally, so the later scale-up from 0.2 grows the ball
		// outward from its middle.
		sprBall2.setOriginX(sprBall2.getWidth()/2f);
		sprBall2.setScale(0.2f);
		sprBall2.setVisible(false);
		sprBall2.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				// The rope works only on the full-size ball, that is, after the region has grown
				// it from 0.2 to 1.
				if(getInventory().isActiveItemEquals(rope) && sprBall2.getScaleX() == 1f){
					sprBall2.setVisible(false);
					sprBall3.setVisible(true);
					// Uses up the rope by resetting its inventory cell.
					getInventory().getActiveCell().reset();
				}
				AudioManager.getInstance().playClick();
				return super.touchDown(event, x, y, pointer, button);
			}			
		});		
		addActor(sprBall2);
		
		sprBall3 = new Sprite(levelId,"ball3.png");
		sprBall3.setPosition(362f, 158f);
		sprBall3.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				if(getInventory().isActiveItemEquals(hook)){
					getInventory().getActiveCell().reset();
					sprBall3.setVisible(false);
					sprBall4.setVisible(true);
					AudioManager.getInstance().playClick();
					// The third stage appears at y 158 and slides up to y 235 over 0.3 s, the rest
					// height it returns to after every drag.
					sprBall4.addAction(moveTo(sprBall4.getX(),235f,0.3f));
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		sprBall3.setVisible(false);
		addActor(sprBall3);
		
		sprBall4 = new Sprite(levelId,"ball4.png");
		sprBall4.setPosition(362f, 158f);
		sprBall4.setVisible(false);
		sprBall4.addListener(new DragListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Drag deltas are measured from the touch-down point in the ball's own
				// coordinates. Because the ball moves with the finger, that difference is the
				// movement since the last event. Above y 80 the ball moves freely.
				if(sprBall4.getY()>80f){
					sprBall4.moveBy(x-getTouchDownX(), y-getTouchDownY());				
				}else if(sprBall4.getX()>144f && sprBall4.getX()<178f && (sprBall4.getY()+(y-getTouchDownY())>-50f)){
					sprBall4.moveBy(0f, y-getTouchDownY());				
				}else if(y-getTouchDownY()>0f){
					sprBall4.moveBy(0f, y-getTouchDownY());	
				}
				Gdx.app.log("GDXLOG", "x=" + sprBall4.getX() + " Y=" + sprBall4.getY());
				super.touchDragged(event, x, y, pointer);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				// If released in the slot at y 0 or below, the key is centred under the ball, one
				// key-width below it, and then rises to y 175 over 0.3 s. The ball is made
				// untouchable so this cannot happen again.
				if(sprBall4.getX()>144f && sprBall4.getX()<178f && sprBall4.getY()<=0f){
					key.setPosition(sprBall4.getX()+sprBall4.getWidth()/2f-key.getWidth()/2f, sprBall4.getY()-key.getWidth());
					sprBall4.setTouchable(Touchable.disabled);
					key.setVisible(true);
					key.addAction(moveTo(key.getX(), 175f, 0.3f));
				}
				// Every release, whether or not it reveals the key, sends the ball back up to y
				// 235.
				sprBall4.addAction(moveTo(sprBall4.getX(),235f,0.3f));
				super.touchUp(event, x, y, pointer, button);
			}		
		});		
		addActor(sprBall4);
		
		key = new Entity(levelId,"key.png");
		key.setPosition(0f, 0f);
		key.setVisible(false);
		key.addListener(new ClickListener(){
			@Override	
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				// Touching the key sends the ball up to y 600 over 0.3 s.
				sprBall4.addAction(moveTo(sprBall4.getX(),600f,0.3f));
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		addActor(key);
		
		// Added after the key, so it draws over it.
		Sprite sprHole = new Sprite(levelId,"hole.png");
		sprHole.setPosition(188f, 0f);
		addActor(sprHole);
		
		// A 50 by 50 tap area at (400, 277) drives the first two stages.
		region = new Region(400f,277f,50f,50f);
		region.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().playClick();
				// This test runs before ball1 is placed, so the click that places the ball leaves
				// it at scale 0.2. A second click is needed to grow it to 1 over 1 s, and the
				// region is then hidden.
				if(sprBall2.isVisible() && sprBall2.getScaleX()<1f){
					sprBall2.addAction(scaleTo(1f, 1f, 1f));
					region.setVisible(false);
				}
				if(getInventory().isActiveItemEquals(ball1)){
					getInventory().getActiveCell().reset();
					sprBall2.setVisible(true);
				}
				
			}
		});
		addActor(region);
		
		ball1 = new Entity(levelId,"ball1.png");
		ball1.setPosition(255f, 15f);
		addActor(ball1);
		
		rope = new Entity(levelId,"rope.png");
		rope.setPosition(24f, 10f);
		// Rope and hook start fully transparent and become opaque when touched. Scene2d hit tests
		// ignore alpha, so they can be touched while unseen.
		rope.setColor(1f, 1f, 1f, 0f);
		rope.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				rope.setColor(1f, 1f, 1f, 1f);
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		addActor(rope);
		
		hook = new Entity(levelId,"hook.png");
		hook.setPosition(70f, 50f);
		hook.setColor(1f, 1f, 1f, 0f);
		hook.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				hook.setColor(1f, 1f, 1f, 1f);
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		addActor(hook);
	}
	
	/**
	 * Once success has happened this returns false and does nothing, so repeat key taps have no
	 * further effect.
	 */
	private boolean checkSuccess(){
		if(isSuccess){
			return false;
		}else{
			success();
			return true;
		}
	}
	
	private void success(){
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

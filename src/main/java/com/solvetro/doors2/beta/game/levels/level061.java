/*
 * Builds a puzzle room whose exit opens only when the key is used on it, and the key is hidden
 * inside a jug. The player swings a standing sword back and forth by dragging it, and after ten
 * reversals it is replaced by a second sword entity. Sword strikes on the jug region count only
 * after that swap, and the seventh counted strike breaks the jug and reveals the key. The
 * listeners share the step, jugStep and speed fields, so create() must build every actor before
 * input arrives.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class level061 extends GameScene {
	
	private boolean isSuccess;
	private Background bg;
	private Entry entry;
	private Entity key;
	private Keyboard keyboard;
	private Sprite sprJug,sprJug2,sprSpark,sprSword,sprStoun,sprLight;
	private Entity sword1,sword2;
	/**
	 * Counts sword strikes on the jug once the standing sword is gone: the 3rd clears the held
	 * sword and the 7th breaks the jug.
	 */
	private int jugStep=0;
	/**
	 * Number of swing reversals of the standing sword; after 10, the next drag swaps it for
	 * sword2.
	 */
	private int step=0;
	/**
	 * Degrees added to the standing sword's rotation on each drag event; its sign flips at each
	 * reversal.
	 */
	private float speed=1f;
	private Region region;
	
	public level061(){
		super(); 
		levelId=61; 
		// Declares the strike sound among this level's resources, using the same path that play()
		// uses below.
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/sword.ogg");
	}
	
	@Override
	public void create() {
		// Counters are set here as well as in their declarations, so a fresh create() starts the
		// puzzle over.
		step=0;
		jugStep=0;
		isSuccess=false;
		//entity initialization
		bg=new Background(levelId);
		addActor(bg);

		entry=new Entry(levelId);
		entry.setPosition(121f,129f,236f,129f);
		entry.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the key opens the door; resetting the active cell removes the key from the
				// hand, and checkSuccess opens the entry just once.
				if(getInventory().isActiveItemEquals(key)){
					getInventory().getActiveCell().reset();
					checkSuccess();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(entry);
		
		
		sprJug=new Sprite(levelId,"jug.png");
		sprJug.setPosition(377f, 120f);
		addActor(sprJug);
		
		sprJug2=new Sprite(levelId,"jug2.png");
		sprJug2.setPosition(333f, 95f);
		sprJug2.setVisible(false);
		addActor(sprJug2);
		
		sprLight=new Sprite(levelId,"light.png");
		sprLight.setPosition(0f, 312f);
		// Pulses forever, fading to 30% alpha over 3 s and back to 80% over 2 s.
		sprLight.addAction(Actions.repeat(RepeatAction.FOREVER,Actions.sequence(Actions.alpha(0.3f,3f),Actions.alpha(0.8f,2f))));
		addActor(sprLight);
		
		region=new Region(340, 50, 140, 230);
		region.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// While the standing sword is still up, a strike on the jug only flashes the spark
				// and plays the sound, without counting.
				if((getInventory().isActiveItemEquals(sword1) || getInventory().isActiveItemEquals(sword2)) && sprSword.isVisible()){
					sprSpark.clearActions();
					sprSpark.addAction(Actions.sequence(Actions.alpha(1f,0.1f),Actions.alpha(0f,0.1f)));
					AudioManager.getInstance().play("sfx/levels/sword.ogg");
				}
				
				// Counting needs the standing sword gone. For example, strikes 1 and 2 count,
				// strike 3 clears whichever sword is held, so strikes 4 to 7 need the other sword.
				// The seventh also hides the region, so later strikes register nowhere.
				if((sprJug.isVisible() && (getInventory().isActiveItemEquals(sword1) || getInventory().isActiveItemEquals(sword2))) && !sprSword.isVisible()){
					AudioManager.getInstance().play("sfx/levels/sword.ogg");
					jugStep++;
					if(jugStep==3)
						getInventory().getActiveCell().reset();
					if(jugStep>=7){
						sprJug.setVisible(false);
						sprJug2.setVisible(true);
						region.setVisible(false);
						key.setVisible(true);
					}
				}
				
				
			}
		});
		addActor(region);
		
		sprSword=new Sprite(levelId,"sword2.png");
		sprSword.setPosition(370f, 50f);
		sprSword.addListener(new ClickListener(){
			float previousX=0f;
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only sword1 sparks against the standing sword; any other item just reaches the
				// default click handling.
				if(getInventory().isActiveItemEquals(sword1)){
					AudioManager.getInstance().play("sfx/levels/sword.ogg");
					sprSpark.clearActions();
					sprSpark.addAction(Actions.sequence(Actions.alpha(1f,0.1f),Actions.alpha(0f,0.1f)));
				}
				
				super.clicked(event, x, y);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,int pointer) {
				// Once ten reversals are done, the first further drag hides the sprite and shows
				// sword2 at the same angle.
				if(step>=10){
					if(sprSword.isVisible()){
						sprSword.setVisible(false);
						sword2.setRotation(sprSword.getRotation());
						sword2.setVisible(true);
					}
				} else {
					// Reverses the swing beyond ±5 degrees. From rotation 0 with speed 1, drags 1
					// to 6 reach 6. Drag 7 sees 6 > 5, flips speed to -1, counts step 1 and then
					// adds -1, giving 5, and the sword swings down to -6 for step 2.
					if(sprSword.getRotation()<-5f || sprSword.getRotation()>5f){
						speed*=-1;
						step++;
						touchUp(event,x,y,1,1);
					}
						
				}
				// Applied on every drag event, including the one that swaps in sword2.
				sprSword.setRotation(sprSword.getRotation()+speed);
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprSword);
		
		sword2=new Entity(levelId,"sword2.png");
		sword2.setPosition(370f, 60f);
		sword2.setVisible(false);
		addActor(sword2);
		
		
		sprStoun=new Sprite(levelId,"stoun.png");
		sprStoun.setPosition(328f, 32f);
		// Stone and spark ignore touches, so taps on them reach the sword and jug region beneath.
		sprStoun.setTouchable(Touchable.disabled);
		addActor(sprStoun);
		
		sprSpark=new Sprite(levelId,"spark.png");
		sprSpark.setTouchable(Touchable.disabled);
		sprSpark.setPosition(317f, 130f);
		// The spark starts fully transparent; each strike flashes it to opaque and back over 0.2
		// s.
		sprSpark.setColor(1, 1, 1, 0f);
		addActor(sprSpark);
		
		sword1=new Entity(levelId,"sword1.png");
		sword1.setPosition(185f, 30f);
		addActor(sword1);
		
		key=new Entity(levelId,"key.png");
		key.setPosition(363f, 100f);
		// The key stays hidden until the seventh counted strike breaks the jug.
		key.setVisible(false);
		addActor(key);
		
	}
	
	/**
	 * Returns true only on the first call, which opens the entry; later calls change nothing.
	 */
	private boolean checkSuccess(){
		if(!isSuccess){
			success();
			return true;
		}
		else{
			return false;
			
		}
	}
	
	private void success(){
		entry.open();
		isSuccess=true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
	
}

/*
 * Runs a level where three pulsing, roaming sprites must each be hit four times while lom is the
 * active inventory item. Each hit plays a smash sound, lowers that sprite's counter and flashes
 * the shared blood sprite at the sprite's current spot. At zero the sprite is hidden and stops
 * moving. The third sprite stays still until the chair is tapped after the first two are gone, and
 * then it starts roaming. Once all three are hidden, checkSuccess stops the once-per-second error
 * sound, hides the danger sign and opens the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class level068 extends GameScene
{	
	private Sprite sprBlood;
	private Sprite sprM1;
	private Sprite sprM2;
	private Sprite sprM3;
	private Sprite sprChair;
	
	private Entity lom;
	private Sprite sprDanger;
	
	/**
	 * Hits still needed for each sprite. create sets each back to 4, so a re-created level starts
	 * fresh.
	 */
	int tapM1Count = 4;
	int tapM2Count = 4;
	int tapM3Count = 4;
	
	private Region region;	
	private Entry entry;
	private Keyboard keyboard;
	private boolean isSuccess;
	
	public level068(){
		super();
		levelId = 68;

		// Registers the alarm and hit sounds under the SOUND type so the listeners in create can
		// play them by path.
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/error3.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/smash.ogg");
	}
	
	@Override
	public void create(){
		tapM1Count = 4;
		tapM2Count = 4;
		tapM3Count = 4;
		isSuccess = false;
		
		addActor(new Background(levelId));
		
		//////////////// Entry //////////////		
		entry = new Entry(levelId);
		entry.setPosition(122f, 158f, 240f, 158f);
		addActor(entry);
				
		lom = new Entity(levelId,"lom.png");
		lom.setPosition(129f, 14f);
		addActor(lom);

		sprDanger = new Sprite(levelId,"danger.png");
		sprDanger.setPosition(70f, 341f);
		// Pulses the danger sign between half and full opacity, taking 0.5 s each way, until
		// success hides it.
		sprDanger.addAction(repeat(RepeatAction.FOREVER,sequence(alpha(0.5f,0.5f),alpha(1f,0.5f))));
		addActor(sprDanger);		
		
		sprM1 = new Sprite(levelId,"m1.png");
		sprM1.setPosition(59f, 180f);
		sprM1.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				// A hit counts only while lom is the active item. Other taps still reach the
				// default click handling below.
				if(getInventory().isActiveItemEquals(lom)){
					AudioManager.getInstance().play("sfx/levels/smash.ogg");
					tapM1Count--;
					
					// sprBlood is assigned further down in create, but this code runs only on a
					// later touch, so it is set by then. Alpha is forced to 1 and then faded to 0
					// over 0.1 s, which gives a brief flash where the sprite is at that moment.
					sprBlood.setPosition(sprM1.getX(), sprM1.getY());
					sprBlood.setColor(1F, 1F, 1F, 1F);
					sprBlood.addAction(sequence(alpha(0f,0.1f)));
					
					// After four hits the count reaches 0. The sprite is hidden and its roaming
					// actions are cleared so it stops moving.
					if(tapM1Count<=0){
						sprM1.setVisible(false);
						sprM1.getActions().clear();
						checkSuccess();
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		// Scale and path run in parallel. The scale steps total 0.5+0.5+0.5+1+1+0.5+0.5+0.5 = 5 s,
		// and the five 1 s moves also total 5 s and end at the start point (59, 180), so each loop
		// lines up.
		sprM1.addAction(repeat(RepeatAction.FOREVER,parallel(sequence(scaleTo(0.7f,0.9f,0.5f), scaleTo(1f,0.7f,0.5f), 
				scaleTo(0.7f,0.9f,0.5f), scaleTo(1f,0.7f,1f), scaleTo(0.7f,0.9f,1f), 
				scaleTo(1f,0.7f,0.5f), scaleTo(0.5f,0.5f,0.5f), scaleTo(1f,0.7f,0.5f)), 
				sequence(moveTo(270, 60, 1f), moveTo(70, 0, 1f), moveTo(277, 291, 1f), moveTo(106, 374, 1f), moveTo(59, 180, 1f))))
				);
		addActor(sprM1);
		
		sprM2 = new Sprite(levelId,"m1.png");
		sprM2.setPosition(380f, 360f);
		sprM2.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				if(getInventory().isActiveItemEquals(lom)){
					AudioManager.getInstance().play("sfx/levels/smash.ogg");
					tapM2Count--;
					
					sprBlood.setPosition(sprM2.getX(), sprM2.getY());
					sprBlood.setColor(1F, 1F, 1F, 1F);
					sprBlood.addAction(sequence(alpha(0f,0.1f)));

					if(tapM2Count<=0){
						sprM2.setVisible(false);
						sprM2.getActions().clear();
						checkSuccess();
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		// Six 1 s moves take 6 s against the 5 s scale sequence, so each pass holds the last scale
		// for a second. The path ends back at the starting point (380, 360).
		sprM2.addAction(repeat(RepeatAction.FOREVER,parallel(sequence(scaleTo(0.7f,0.9f,0.5f), scaleTo(1f,0.7f,0.5f), 
				scaleTo(0.7f,0.9f,0.5f), scaleTo(1f,0.7f,1f), scaleTo(0.7f,0.9f,1f), 
				scaleTo(1f,0.7f,0.5f), scaleTo(0.5f,0.5f,0.5f), scaleTo(1f,0.7f,0.5f)), 
				sequence(moveTo(400, 300, 1f), moveTo(320, 200, 1f), moveTo(200, 500, 1f), moveTo(100, 300, 1f), moveTo(20, 226, 1f), moveTo(380, 360, 1f))))
				);
		addActor(sprM2);
				
		sprM3 = new Sprite(levelId,"m1.png");
		sprM3.setPosition(340f, 110f);
		sprM3.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				if(getInventory().isActiveItemEquals(lom)){
					AudioManager.getInstance().play("sfx/levels/smash.ogg");
					tapM3Count--;
					
					sprBlood.setPosition(sprM3.getX(), sprM3.getY());
					sprBlood.setColor(1F, 1F, 1F, 1F);
					sprBlood.addAction(sequence(alpha(0f,0.1f)));

					if(tapM3Count<=0){
						sprM3.setVisible(false);
						sprM3.getActions().clear();
						checkSuccess();
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		// No action is added yet, so this sprite stays at (340, 110) until the chair is knocked
		// over.
		addActor(sprM3);
		
		
		// Added after the three sprites so the flash draws over them. It starts fully transparent.
		sprBlood = new Sprite(levelId,"blood.png");
		sprBlood.setPosition(340f, 110f);
		sprBlood.setColor(1F, 1F, 1F, 0F);
		addActor(sprBlood);
		
		sprChair = new Sprite(levelId,"chair.png");
		// The pivot sits at the chair's bottom-right corner, so the rotation tips the chair over
		// that corner.
		sprChair.setOrigin(sprChair.getWidth(),0f);
		sprChair.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,	int pointer, int button) {
				// Works only once the first two sprites are destroyed. Touch is then disabled so
				// the chair cannot fall twice.
				if(!sprM1.isVisible() && !sprM2.isVisible()){
					sprChair.setTouchable(Touchable.disabled);
					
					AudioManager.getInstance().playClick();
					// Rotates to -70 degrees over 0.3 s and then starts the third sprite roaming.
					// Its path ends at (380, 360), not at its start (340, 110), so later passes
					// begin from there.
					sprChair.addAction(sequence(rotateTo(-70,0.3f), run(new Runnable() {
						
						@Override
						public void run() {
							AudioManager.getInstance().playClick();
							sprM3.addAction(repeat(RepeatAction.FOREVER,parallel(sequence(scaleTo(0.7f,0.9f,0.5f), scaleTo(1f,0.7f,0.5f), 
									scaleTo(0.7f,0.9f,0.5f), scaleTo(1f,0.7f,1f), scaleTo(0.7f,0.9f,1f), 
									scaleTo(1f,0.7f,0.5f), scaleTo(0.5f,0.5f,0.5f), scaleTo(1f,0.7f,0.5f)), 
									sequence(moveTo(300, 340, 1f), moveTo(0, 200, 1f), moveTo(407, 500, 1f), moveTo(20, 226, 1f), moveTo(380, 360, 1f))))
									);
						}
					})));
				}
				return super.touchDown(event, x, y, pointer, button);
			}			
		});
		sprChair.setPosition(300f, 95f);
		addActor(sprChair);
		
		// Scene-level loop that plays the error sound every 1 s. checkSuccess clears the scene's
		// actions to stop it.
		addAction(repeat(RepeatAction.FOREVER, sequence(run(new Runnable() {
			
			@Override
			public void run() {
				AudioManager.getInstance().play("sfx/levels/error3.ogg");	
				
			}
		}),delay(1f))));
	}
	
	/**
	 * Needs all three sprites hidden. isSuccess keeps the clear-and-open step from running twice.
	 * Returns whether this call triggered success.
	 */
	private boolean checkSuccess(){
		if(!isSuccess && !sprM1.isVisible() && !sprM2.isVisible() && !sprM3.isVisible()){
			sprDanger.setVisible(false);
			getActions().clear();
			success();
			return true;
		}
		return false;
	}
	
	private void success(){
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

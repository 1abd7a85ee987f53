/*
 * Builds a room whose exit opens after both round buttons at the top are pressed. The lower part
 * sprite is dragged left until its right edge is under x 400 and then locks. The Tilt actor's
 * callback then rolls the skull in beside it. Placed on the wall region, the skull becomes a lever
 * whose sideways swipes slide the two upper doors away. Each line at the top is dragged outward
 * past its round, which makes that round touchable, and pressing a round shrinks it. The listeners
 * read one another's positions and scales, so create() builds every actor before input.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level062 extends GameScene {
	
	private boolean isSuccess;
	private Entry entry;
	private Background bg;
	private Keyboard keyboard;
	private Sprite part,door3,door4;
	private Entity skull;
	private Tilt tilt;
	private Sprite line2,round1,round2,line1;
	private Sprite sprSkull;
	private Region region;
	private int skullTapCount=0;
	
	
	public level062(){
		super(); 
		levelId=62; 
		// Both drag sounds are declared here and match the paths that play() uses below.
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/moving.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND,"sfx/levels/moving2.ogg");
	}
	
	@Override
	public void create() {
		skullTapCount=0;
		isSuccess=false;
		//entity initialization
		bg=new Background(levelId);
		addActor(bg);

		entry=new Entry(levelId);
		entry.setPosition(121f,130f,236f,130f);
		addActor(entry);
		
		part=new Sprite(levelId,"part.png");
		part.addListener(new DragListener(){
			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer) {
				AudioManager.getInstance().play("sfx/levels/moving.ogg");
				super.dragStart(event, x, y, pointer);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// Moves the part by the horizontal drag delta but never left of x 240. For
				// example, at x 250 a delta of -30 would give 220, so it is set to 240 instead.
				if(part.getX()+x-getTouchDownX()>=240f)
					part.moveBy(x-getTouchDownX(),0f);
				else
					part.setX(240f);
				// Keeps the part's right edge from passing the skull's left edge; the skull starts
				// at x 480.
				if(part.getX()+part.getWidth()>skull.getX()){
					part.setX(skull.getX()-part.getWidth());
				}
				// Once the right edge is left of 400, all listeners are removed and the part stays
				// put; the tilt callback uses the same 400 test.
				if(part.getX()+part.getWidth()<400f){
					part.clearListeners();
				}
				
				super.touchDragged(event, x, y, pointer);
			}
		});
		part.setPosition(380f, 3f);
		addActor(part);
		
		
		sprSkull=new Sprite(levelId,"skull.png");
		sprSkull.setPosition(27f, 248f);
		sprSkull.setOriginToCenter();
		sprSkull.setVisible(false);
		sprSkull.addListener(new ClickListener(){
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// This fires on every drag event more than 10 units from the touch-down point, so
				// one long swipe can queue several actions and raise skullTapCount more than once.
				// A left swipe slides door3 off to the left by its own width.
				if(x-getTouchDownX()<-10f){
					AudioManager.getInstance().play("sfx/levels/moving2.ogg");
					sprSkull.addAction(Actions.sequence(Actions.rotateTo(30f,0.5f),Actions.rotateTo(0f,0.5f)));
					door3.addAction(Actions.moveTo(-door3.getWidth(), door3.getY(), 0.5f));
					skullTapCount++;
				}
				if(x-getTouchDownX()>10f){
					AudioManager.getInstance().play("sfx/levels/moving2.ogg");
					sprSkull.addAction(Actions.sequence(Actions.rotateTo(-30f,0.5f),Actions.rotateTo(0f,0.5f)));
					// A right swipe moves door4 to x 480.
					door4.addAction(Actions.moveTo(480f, door4.getY(), 0.5f));
					skullTapCount++;
				}
				
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(sprSkull);
		
		line1=new Sprite(levelId,"line.png");
		line1.setPosition(4f, 346f);
		line1.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				AudioManager.getInstance().playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// line1 moves only leftward. Once its right edge is left of round1, round1 becomes
				// touchable.
				if(x-getTouchDownX()<00f){
					line1.moveBy(x-getTouchDownX(), 0f);
				}
				if(line1.getX()+line1.getWidth()<round1.getX()){
					round1.setTouchable(Touchable.enabled);
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(line1);
		
		line2=new Sprite(levelId,"line.png");
		line2.setPosition(391f, 346f);
		line2.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				AudioManager.getInstance().playClick();
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				// This mirrors line1: line2 moves only rightward, and once its left edge passes
				// round2's right edge, round2 becomes touchable.
				if(x-getTouchDownX()>00f){
					line2.moveBy(x-getTouchDownX(), 0f);
				}	
				if(line2.getX()>round2.getX()+round2.getWidth()){
					round2.setTouchable(Touchable.enabled);
				}
				super.touchDragged(event, x, y, pointer);
			}
		});
		addActor(line2);
		
		round1=new Sprite(levelId,"round.png");
		round1.setPosition(55f, 333f);
		// Stays disabled until its line is dragged clear, and the click handler checks the same
		// position again.
		round1.setTouchable(Touchable.disabled);
		round1.setOriginToCenter();
		round1.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(line1.getX()+line1.getWidth()<round1.getX()){
					AudioManager.getInstance().playClick();
					// Scale 0.8 marks this round as pressed, and checkSuccess reads scaleX to
					// tell.
					round1.setScale(0.8f);
					checkSuccess();
				}
				super.clicked(event, x, y);
			}
		});
		addActor(round1);
		
		round2=new Sprite(levelId,"round.png");
		round2.setPosition(406f,333f);
		round2.setTouchable(Touchable.disabled);
		round2.setOriginToCenter();
		round2.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(line2.getX()>round2.getX()+round2.getWidth()){
					round2.setScale(0.8f);
					AudioManager.getInstance().playClick();
					checkSuccess();
				}
				super.clicked(event, x, y);
			}
		});
		addActor(round2);
		
		
		// The doors are added after the lines and rounds, so they are drawn above them and scene2d
		// hit-tests them first where they overlap.
		door3=new Sprite(levelId,"door3.png");
		door3.setPosition(0f,328f);
		addActor(door3);
		
		door4=new Sprite(levelId,"door4.png");
		door4.setPosition(390f,328f);
		addActor(door4);
		
		// Acts only once the part is locked left of 400. The skull turns half a circle over 1 s
		// while moving to the part's right edge, and the Tilt actor is removed so this happens
		// once.
		tilt=new Tilt(new float[]{-3.0f},new Runnable(){
			@Override
			public void run() {
				if(part.getX()+part.getWidth()<400f){
					AudioManager.getInstance().play("sfx/levels/moving2.ogg");
					skull.addAction(Actions.parallel(Actions.rotateBy(180f,1f),Actions.moveTo(part.getX()+part.getWidth(), skull.getY(), 1f)));
					tilt.remove();
				}
			}
		},2.0f,-1.0f);
		addActor(tilt);
		
		region=new Region(18f,256f, 66f, 60f);
		region.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Placing the skull shows the wall skull, hides this region so the skull cannot be
				// placed again, and resets the active cell.
				if(getInventory().isActiveItemEquals(skull)){
					AudioManager.getInstance().playClick();
					sprSkull.setVisible(true);
					region.setVisible(false);
					getInventory().getActiveCell().reset();
				}
			}
		});
		addActor(region);
		
		skull=new Entity(levelId,"skull.png");
		// Waits at x 480 until the tilt callback rolls it to the part.
		skull.setPosition(480f, 4f);
		skull.setOriginToCenter();
		skull.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Touching the skull turns it upright over 0.1 s, undoing the half turn from
				// rolling in.
				skull.addAction(Actions.rotateTo(0f, 0.1f));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		addActor(skull);
		
	}
	
	/**
	 * Returns true whenever the entry is not yet open, even if only one round is pressed. For
	 * example, with round1 at 0.8 and round2 at 1 nothing opens, but pressing round2 puts both
	 * below 1 and calls success().
	 */
	private boolean checkSuccess(){
		if(!isSuccess){
			if(round1.getScaleX()<1f && round2.getScaleX()<1f)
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

/*
 * Builds a horizontal carousel of stage buttons inside a ScrollPane, with a row of clickable dots
 * and a moving indicator below it. create() must run before update(), act() or isLocked(), because
 * the constructor leaves every field unset. Fling and flick scrolling are turned off: scrolling
 * comes from the drag listener and from scrollToStage. On release, a drag snaps to the
 * neighbouring stage or back to the current one. Each frame, act() rescales the buttons nearest
 * the visual scroll position and moves the indicator. Only the active button accepts touches.
 */
package com.solvetro.doors2.beta.entities.gui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.StagesManager;

public class StagesList extends Group{

	private float checkingDistance;
	private float buttonWidth;
	private float buttonAllWidth;
	private ScrollPane scrollPane;
	private Array<StageButton> stageButtons;
	private int activeStageIndex = 0;
	
	private Group indicatorGroup;
	private Image indicator;
	private float indMaxX;
	private float indX;
	private float indY;
	private Array<Image> indicatorHolders;
	
	private boolean isLocked;
	
	private final float paddingBottom = 270;
	private final float buttonPadding = -20;
	private final float tablePadding = 120;
	
	private final float minStageScale = 0.5f;
	/**
	 * With a minimum scale of 0.5 this is 0.5, the most a button can grow above its minimum.
	 */
	private final float deltaStageScale = 1 - this.minStageScale;
	
	public StagesList(){
		//Every thing else at create() method
	}
		
	public void create(){
		this.stageButtons = new Array<StageButton>();
		for(int i=1; i<=Config.STAGES_COUNT; i++){ 
			Stage s = StagesManager.getInstance().getStage(i);
			StageButton sb = new StageButton(s);
			sb.setOrigin(sb.getWidth()/2, sb.getHeight()/2);
			// Buttons start at the minimum scale around their centre; scaleAction enlarges the
			// ones nearest the scroll position.
			sb.setScale(this.minStageScale);
			this.stageButtons.add(sb);
		}
		this.buttonWidth = this.stageButtons.first().getWidth();
		// This is the step between neighbouring buttons: the negative padding makes them overlap,
		// so 300 + (-20)*2 = 260.
		this.buttonAllWidth = this.buttonWidth+buttonPadding*2;
		this.checkingDistance = this.buttonAllWidth;
		Table stagesButotnsTable = new Table();
		// bottom alignment
		stagesButotnsTable.align(Align.bottom);
		stagesButotnsTable.padLeft(tablePadding).padRight(tablePadding);
		for(StageButton it: this.stageButtons){
			stagesButotnsTable.add(it).pad(0, buttonPadding, 0, buttonPadding);
		}
		this.scrollPane = new ScrollPane(stagesButotnsTable);
		this.scrollPane.setPosition(0, this.paddingBottom);
		this.scrollPane.setSize(Config.SCREEN_WIDTH, 600);
		this.scrollPane.setCancelTouchFocus(false);
		this.scrollPane.setVelocityY(0);
		this.scrollPane.setFlingTime(0);
		this.scrollPane.setFlickScroll(false);
		this.scrollPane.addListener(new DragListener(){
			private float minDragRange = 50;
			// This is read when the listener is built, after buttonAllWidth is set, so it equals
			// one step of 260.
			private float maxDragRange = StagesList.this.buttonAllWidth;
			private boolean isCancelled = false;
			@Override
			public void dragStart(InputEvent event, float x, float y,
					int pointer) {
				// Sets buttons up to two positions either side of the active one back to the
				// minimum scale before scrolling starts.
				StagesList.this.resetScaleForNearButtons(StagesList.this.activeStageIndex);
				this.isCancelled = false;
				StagesList.this.isLocked = true;
			}
			@Override
			public void drag(InputEvent event, float x,
					float y, int pointer) {
				if(!this.isCancelled){
					// Scroll moves opposite to the finger, so dragging left (negative delta)
					// increases scrollX.
					StagesList.this.scrollPane.setScrollX(StagesList.this.scrollPane.getScrollX()-this.getDeltaX());
					// When the finger moves more than one step from its touch-down point, the drag
					// is ended early through touchUp and isCancelled blocks any further scrolling.
					if(Math.abs(this.getTouchDownX() - x) > maxDragRange){
						super.touchUp(event, x, y, pointer, this.getButton());
						this.isCancelled = true;
					}
				}
			}
			@Override
			public void dragStop(InputEvent event, float x, float y,
					int pointer) {
				// Positive deltaX means the finger moved left. For example, touch-down at 300 and
				// release at 220 gives 80, which is over 50, so the next stage is chosen; moves of
				// 50 or less snap back to the current stage.
				float deltaX = this.getTouchDownX()-x;
				int newStageId = StagesList.this.activeStageIndex;
				if(deltaX > this.minDragRange){
					//to right
					newStageId++;
				}else if(deltaX < -this.minDragRange){
					//to left
					newStageId--;
				}
				// The index can reach -1 or one past the end here; scrollToStage ignores an
				// out-of-range index and re-snaps to the current stage.
				StagesList.this.scrollToStage(newStageId);
				StagesList.this.isLocked = false;
			}			
		});
		// Laying out now makes the preferred width and max scroll valid for the scaleAction call
		// at the end of create().
		this.scrollPane.layout();
		this.addActor(this.scrollPane);
		
		float indicatorsAreaWidth = 220;
		float paddingRelative = 4f/5f;
		// Caps the indicator's travel at 220 * 4/5 = 176 pixels.
		this.indMaxX = indicatorsAreaWidth*paddingRelative;
		this.indX = 15;
		this.indY = 24;
		this.indicatorGroup = new Group();
		// Centres the indicator area on x = 240, so its left edge is at 130.
		this.indicatorGroup.setPosition(240-indicatorsAreaWidth/2, 250);
		this.indicatorHolders = new Array<Image>();
		int stages = Config.STAGES_COUNT;
		for(int i=0;i<stages;i++){
			Image holder = new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/indicator_holder", "gfx/atlases/gui.atlas"));
			// A final copy lets each click listener capture its own index.
			final int stageIndex = i;
			holder.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					StagesList.this.scrollToStage(stageIndex);
				}				
			});
			this.indicatorHolders.add(holder);
			// Spreads the dots evenly across 220 pixels; for example, 5 stages puts them 44 pixels
			// apart.
			holder.setX(i*indicatorsAreaWidth/stages);
			this.indicatorGroup.addActor(holder);
		}
		this.indicator = new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/indicator", "gfx/atlases/gui.atlas"));
		this.indicator.setY(this.indY);
		this.indicator.setTouchable(Touchable.disabled);
		this.indicatorGroup.addActor(this.indicator);
		this.addActor(this.indicatorGroup);
		
		// Sets the button scales and the indicator position before the first frame.
		this.isLocked = false;
		this.activeStageIndex = 0;
		this.scaleAction();
	}
		
	public void update(){
		for(StageButton sb:this.stageButtons){
			sb.update();
		}
		// Re-snaps and re-logs the current stage after the buttons refresh their state.
		this.scrollToStage(this.activeStageIndex);
		
	}
	
	public void setActiveStage(int id){
		// Takes a 1-based id and ignores values out of range; it only stores the index, and the
		// list scrolls there on the next update().
		if(id > 0 && id <= Config.STAGES_COUNT){
			this.activeStageIndex = id-1;
		}
	}
	
	public boolean isLocked(){
		// Touch counts as locked while a drag is in progress or while the pane is still panning.
		return this.isLocked || this.scrollPane.isPanning();
	}
	
	private void resetScaleForNearButtons(int index){
		int size = 2;
		int first = Math.max(0, index-size);
		int last = Math.min(this.stageButtons.size-1, index+size);
		for(int i = first; i <= last; i++){
			if(i == index){
				continue;
			}else{
				StageButton sb = this.stageButtons.get(i);
				sb.setScale(this.minStageScale);
			}
		}
	}
	
	private void scrollToStage(int index){
		// Only indices 0 to 4 are accepted. Any other index keeps the current one, but the method
		// still scrolls, sets the active id and logs.
		if(index >= 0 && index <= 4){
			this.activeStageIndex = index;
			Touchable t;
			for(int i=0; i<this.stageButtons.size; i++){
				if(i == this.activeStageIndex){
					t = Touchable.enabled;
				}else{
					t = Touchable.disabled;
				}
				this.stageButtons.get(i).setTouchable(t);
			}
		}
		// The scroll offset is index times the step, so index 2 gives 520.
		this.scrollPane.setScrollX(this.activeStageIndex*this.buttonAllWidth);
		int stageId = this.activeStageIndex+1;
		// StagesManager keeps the 1-based id, unlike the 0-based index used here.
		StagesManager.getInstance().setActiveStageId(stageId);
		Game.getInstance().getActivity().logEvent("selStage", "id", String.valueOf(stageId), "balance ", String.valueOf(ProgressManager.getInstance().getOpenedLevelsCount()));		
	}
	
	
	private void scaleAction(){
		// Uses the visual (smoothed) scroll, so the scales follow what is on screen during
		// animation.
		float scrollX = this.scrollPane.getVisualScrollX();
		float prev = scrollX - this.checkingDistance;
		float cur = scrollX;
		float next = scrollX + this.checkingDistance;
		
		// Maps scroll to a fraction of the scrollable range, shortened by 20, then into the
		// 176-pixel track offset by 15.
		float percentX = scrollX/(this.scrollPane.getMaxX()+this.buttonPadding);
		this.indicator.setX(this.indMaxX*percentX+this.indX);
		
		int prevS = this.getStageIndex(prev);
		int curS = this.getStageIndex(cur);
		int nextS = this.getStageIndex(next);
		
		// At scroll 0, prev is -260 and gives -1, cur gives 0 and next gives 1. When two probes
		// land in the same slot, the duplicate is dropped so no button is rescaled twice.
		if(prevS == curS){
			curS = -1;
		}
		if(curS == nextS){
			nextS = -1;	
		}
		
		if(prevS != -1){
			StageButton sb = this.stageButtons.get(prevS);
			sb.setScale(this.getScale(prevS, scrollX));
		}
		if(curS != -1){
			StageButton sb = this.stageButtons.get(curS);
			sb.setScale(this.getScale(curS, scrollX));
		}
		if(nextS != -1){
			StageButton sb = this.stageButtons.get(nextS);
			sb.setScale(this.getScale(nextS, scrollX));
		}
	}
	
	private float getScale(int index, float x){
		// Example: index 1 (x = 260) at scroll 130 gives a distance of 130, so r = 0.5 and scale =
		// 0.5 + 0.5*0.5 = 0.75. At a distance of 0 the scale is 1, and from one step on it is 0.5.
		float curPos = Math.abs(index*this.buttonAllWidth - x);
		float r = Math.max(0, 1-curPos/this.buttonAllWidth);
		return this.minStageScale + (r*this.deltaStageScale);
	}
	
	private int getStageIndex(float x){
		// Valid positions span the table's content width without the side padding; anything
		// outside gives -1.
		if(x >= 0 && x < this.scrollPane.getPrefWidth()-this.tablePadding*2){
			return (int) (x / this.buttonAllWidth);
		}else{
			return -1;
		}
	}
	
	private StageButton getStageButton(float x){
		return this.stageButtons.get(this.getStageIndex(x));
	}
	
	public ScrollPane getScrollPane(){
		return this.scrollPane;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Rescales the buttons every frame, so the scales track drags and scroll animation
		// continuously.
		this.scaleAction();
	}
}

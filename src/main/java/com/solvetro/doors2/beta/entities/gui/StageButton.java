/*
 * Shows one stage card as a scene2d group: three state images stacked on top of each other, plus a
 * lock icon and label grouped in the top area. A click acts on the attached stage's state. An
 * opened stage becomes the active stage and the scene switches to the stage scene. A closed stage
 * is bought with game money if possible, otherwise the stages scene shows its dialog. All images
 * stay visible until update() is called, which shows only the image for the current state and
 * rewrites the label.
 */
package com.solvetro.doors2.beta.entities.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.managers.StagesManager;
import com.solvetro.doors2.beta.scenes.StageScene;
import com.solvetro.doors2.beta.scenes.StagesScene;

import java.util.HashMap;
import java.util.Map;

public class StageButton extends Group{

	/**
	 * Keyed by stage state; update() makes only the image whose key equals the current state
	 * visible.
	 */
	private HashMap<State, Image> images;
	private Stage stage;
	private Image lock;
	private Label lockCount;
	/**
	 * Holds the lock icon and its label so that both move and scale together.
	 */
	private Group lockGroup;
	
	public StageButton(final Stage attachedStage){
		this.stage = attachedStage;
		// The lock group position and the list spacing in StagesList are both derived from this
		// fixed 300 by 400 size.
		this.setSize(300, 400);
		initImages();
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().play("sfx/main/button_menu.ogg");
				// The click sound plays first, but nothing else happens while the stages scene
				// reports touch as locked.
				if(!((StagesScene)SceneManager.getInstance().getScene(StagesScene.class)).isTouchLocked()){
					if(stage.getState() == State.OPENED){
						Game.getInstance().getActivity().logEvent("clkStage", "id", String.valueOf(stage.getId()), "balance ", String.valueOf(ProgressManager.getInstance().getOpenedLevelsCount()));
						StagesManager.getInstance().setActiveStageId(stage.getId());
						SceneManager.getInstance().changeScene(StageScene.class);
					}else if(stage.getState() == State.CLOSED){
						// The stage is recorded as opened and set to OPENED only when spending its
						// cost succeeds; update() then swaps the image and label, and the active
						// scene is rebuilt through create().
						if(ProgressManager.getInstance().spendGameMoney(stage.getCost())){
							ProgressManager.getInstance().setOpenedStage(stage.getId());
							stage.setState(State.OPENED);
							StageButton.this.update();
							SceneManager.getInstance().getActiveScene().create();
						}else{
							Scene stagesScene = SceneManager.getInstance().getScene(StagesScene.class);
							// The instanceof check keeps the cast from throwing if the scene
							// registered for that class is of another type.
							if(stagesScene instanceof StagesScene){
								((StagesScene)stagesScene).showNeedMoreLocksDialog();
							}
						}
					}
				}
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Press feedback: alpha drops to 0.8 while the finger is down and goes back to 1
				// on touchUp.
				StageButton.this.getColor().a = 0.8f;
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				StageButton.this.getColor().a = 1f;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		this.lock = new Image(ResourcesManager.getInstance().get("gfx/gui/main/lock", "gfx/atlases/preload.atlas"));
		Label.LabelStyle labelStyle = new Label.LabelStyle(ResourcesManager.getInstance().getFont("largeButton"), Color.WHITE);
		this.lockCount = new Label(""+attachedStage.getCost(), labelStyle);
		// Places the label to the right of the lock, one tenth of the lock's width past its edge.
		this.lockCount.setPosition(this.lock.getWidth()*1.1f, 15);
		this.lockGroup = new Group();
		// Puts the group's left edge at the lock width plus 20 left of the button centre, with the
		// lock flush with the top edge.
		this.lockGroup.setPosition(this.getWidth()/2f-this.lock.getWidth()-20, this.getHeight()-this.lock.getHeight());
		this.lockGroup.addActor(lockCount);
		// The label is added before the lock, so the lock is drawn above it.
		this.lockGroup.addActor(lock);
		this.addActor(lockGroup);
	}
	
	private void initImages(){
		// The id is appended after "stage0", so id 3 gives "stage03", while id 10 would give
		// "stage010".
		String texturesPath = "gfx/gui/stages_scene/stage0"+this.stage.getId();
		this.images = new HashMap<State, Image>();
		this.images.put(State.OPENED, new Image(ResourcesManager.getInstance().get(texturesPath, "gfx/atlases/gui.atlas")));
		this.images.put(State.CLOSED, new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/stage_closed", "gfx/atlases/gui.atlas")));
		// MISSING uses the same texture as CLOSED; the two states differ only in the label text.
		this.images.put(State.MISSING, new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/stage_closed", "gfx/atlases/gui.atlas")));
		for(Image i : this.images.values()){
			this.addActor(i);
		}
	}
	
	/**
	 * Sizes each state image from its preferred size; the lock group and the button's own 300 by
	 * 400 size are left unchanged.
	 */
	public void setMainScale(float factor){
		for(Image i : this.images.values()){
			i.setSize(i.getPrefWidth()*factor, i.getPrefHeight()*factor);
		}
	}
	
	public void update(){
		State s = this.stage.getState();
		for(Map.Entry<State, Image> e : this.images.entrySet()){
			if(e.getKey()==s){
				e.getValue().setVisible(true);
			}else{
				e.getValue().setVisible(false);
			}
		}
		// For an opened stage the label turns into progress, "opened levels / STAGE_LEVELS_COUNT",
		// and the group shifts left by the label's width so the text stays near the centre.
		if(s == State.OPENED){
			this.lock.setVisible(false);
			this.lockCount.setText(ProgressManager.getInstance().getOpenedLevelsCountOnStage(this.stage.getId())+" / "+Config.STAGE_LEVELS_COUNT);
			this.lockGroup.setPosition(this.getWidth()/2f-this.lockCount.getPrefWidth()-25, this.getHeight()-this.lock.getHeight());
		}
		if(s == State.MISSING){
			String text = "AVAILABLE AFTER UPDATES";
			// The text comparison skips setText and the repositioning when the message is already
			// shown.
			if(!this.lockCount.textEquals(text)){
				this.lockCount.setText(text);
				this.lockGroup.setPosition(this.getWidth()/2f-this.lock.getWidth()-136, this.getHeight()-this.lock.getHeight());
				this.lockGroup.setScale(0.78f);
			}
		}
	}
	
	public Stage getButtonStage(){
		return this.stage;
	}
	
}

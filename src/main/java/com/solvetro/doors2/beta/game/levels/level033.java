/*
 * A password level with four tap regions that append the letters a to d to the player's input.
 * After every tap, `validatePassword` compares the input with the start of the stored sequence. A
 * wrong letter plays an error sound, clears the input and flashes the four hidden figure sprites
 * one after another. Entering the full sequence opens the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level033 extends GameScene {
	
	private Sprite spr1;
	private Entry entry;
	private boolean isSuccess;
	/**
	 * The input so far, built one letter per tap and cleared on any wrong letter.
	 */
	private String currentPassword = "";
	private String correctPassword = "badc";
	private Sprite spr2;
	private Region region1;
	private Sprite spr3;
	private Sprite spr4;
	private Region region2;
	private Region region3;
	private Region region4;
	
	
	public level033() {
		levelId = 33;
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/main/error.ogg");
	}
	
	@Override
	public void create() {
		currentPassword ="";
		
		isSuccess = false;
		
		addActor(new Background(levelId));
		
		entry = new Entry(levelId);
		entry.setPosition(124, 130, 238, 130);
		addActor(entry);
		
		spr1 = new Sprite(levelId, "figure1.png");
		spr1.setPosition(76, 39);
		addActor(spr1);
		
		spr2 = new Sprite(levelId, "figure2.png");
		spr2.setPosition(117, 104);
		addActor(spr2);
		
		spr3 = new Sprite(levelId, "figure3.png");
		spr3.setPosition(76, 38);
		addActor(spr3);
		
		spr4 = new Sprite(levelId, "figure4.png");
		spr4.setPosition(75, 38);
		addActor(spr4);
		
		// The four 55×55 regions sit in one row at y = 458, mapped from left to right to the
		// letters a, b, c and d.
		region1 = new Region(107, 458, 55, 55);
		region1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				currentPassword +="a";
				validatePassword();
			}
		});
		
		// The figures start fully transparent and only become visible during the failure flash.
		spr1.setColor(1, 1, 1, 0);
		spr2.setColor(1, 1, 1, 0);
		spr3.setColor(1, 1, 1, 0);
		spr4.setColor(1, 1, 1, 0);
		addActor(region1);
		region2 = new Region(176, 458, 55, 55);
		region2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				currentPassword +="b";
				validatePassword();
			}
		});
		addActor(region2);
		region3 = new Region(246, 458, 55, 55);
		region3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				currentPassword +="c";
				validatePassword();
			}
		});
		addActor(region3);
		region4 = new Region(314, 458, 55, 55);
		region4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				currentPassword +="d";
				validatePassword();
			}
		});
		addActor(region4);
		
	}

	
	private void validatePassword(){
		// The length bounds mean that once all four correct letters are in, further taps make the
		// input longer than the sequence, so nothing but the click happens.
		if(currentPassword.length() > 0 && currentPassword.length()<=correctPassword.length() ){
			// Checking a prefix lets partial input wait for more taps. For example, "ba" is
			// accepted and waits, while "bac" fails because the sequence's third letter is "d".
			if(correctPassword.substring(0, currentPassword.length()).equals(currentPassword)){//password ok
				if(correctPassword.length()==currentPassword.length()) success();
			}else{//password fail
				AudioManager.getInstance().play("sfx/main/error.ogg");
				currentPassword = "";
				// Each figure fades in over 0.2 s and out over 0.1 s, and its final run action
				// starts the next one, so the flash takes about 1.2 s.
				spr1.addAction(Actions.sequence(
					Actions.alpha(1, 0.2f),
					Actions.alpha(0, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							spr2.addAction(Actions.sequence(
								Actions.alpha(1, 0.2f),
								Actions.alpha(0, 0.1f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										spr3.addAction(Actions.sequence(
												Actions.alpha(1, 0.2f),
												Actions.alpha(0, 0.1f),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														spr4.addAction(Actions.sequence(
												Actions.alpha(1, 0.2f),
												Actions.alpha(0, 0.1f)));
													}
												})
												));
									}
								})
								));
												
						}
					})
					));
				
			}
		}
		// The click plays on every tap, whether the letter was right or wrong.
		AudioManager.getInstance().playClick();
	}

	

	/**
	 * Unlike level 32, there is no guard here; repeat calls are avoided only because the length
	 * check stops a second full match.
	 */
	private void success(){
		entry.open();
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
		
	}
	

}

/*
 * Builds a puzzle room whose exit opens only after a chain of item uses, each handled by a click
 * listener on a sprite. The poker breaks the ice into ice2, ice2 fills the pail, and the filled
 * pail douses the fireplace, which starts a timed Santa animation that ends by making the gift
 * clickable. Opening the gift reveals the key, and using the key on the exit region calls
 * checkSuccess. The flags isSuccess and pailInInventory and the item entities are shared between
 * listeners, so each step only reacts once the previous one has changed that state.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level057 extends GameScene {

	/**
	 * Guards checkSuccess so that success() runs at most once per create().
	 */
	private boolean isSuccess;

	// Entities
	private Entry entry;
	private Region region;

	private Sprite sprIce, sprFireplace, sprSanta1, sprSanta2, sprSanta3,
			sprPail, sprPail2, sprGift, sprGift2, sprNet;

	/**
	 * Set only after the pail2 fade ends and pail3 becomes touchable; the net listener checks it
	 * before it will slide.
	 */
	private boolean pailInInventory;

	/**
	 * The listeners compare the active inventory item against these instances with
	 * isActiveItemEquals, so each step needs the exact object created below.
	 */
	private Entity poker, ice2, pail3, key;

	public level057() {
		levelId = 57;

		// Resources
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/woodHit.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/moving.ogg");
		resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/water.ogg");

	}

	@Override
	public void create() {
		isSuccess = false;
		pailInInventory = false;
		
		// Background
		addActor(new Background(levelId));

		entry = new Entry(levelId);
		entry.setPosition(120, 130, 235 + 1, 130);
		addActor(entry);

		sprIce = new Sprite(levelId, "ice.png");
		sprIce.setPosition(172, 30);
		sprIce.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// With the poker active, the ice fades to half alpha over 0.2s and is then swapped
				// for ice2, which is the item the pail listener expects.
				if (getInventory().isActiveItemEquals(poker)) {
					AudioManager.getInstance().playClick();
					sprIce.addAction(Actions.sequence(Actions.alpha(0.5f, 0.2f),
							new Action() {
								@Override
								public boolean act(float dlt) {
									ice2.setVisible(true);
									sprIce.setVisible(false);
									return true;
								}
							}));
					// The active cell is reset at once, while the fade is still running; clicks
					// without the poker fall through to super.clicked only.
					getInventory().getActiveCell().reset();
				}

				super.clicked(event, x, y);
			}

		});
		addActor(sprIce);

		sprFireplace = new Sprite(levelId, "fireplace.png");
		sprFireplace.setPosition(390, 80);
		// Starts fully transparent but stays touchable and visible, and scene2d hit testing
		// ignores alpha, so the invisible fireplace still receives the pail3 click.
		sprFireplace.setColor(1f, 1f, 1f, 0f);
		sprFireplace.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Only the filled pail (pail3) triggers the scene; the cell is reset before the 1s
				// fade-in starts.
				if (getInventory().isActiveItemEquals(pail3)) {
					AudioManager.getInstance().play("sfx/levels/water.ogg");
					getInventory().getActiveCell().reset();

					// Actions
					sprFireplace.addAction(Actions.sequence(Actions.alpha(1f,
							1f), new Action() {
						@Override
						public boolean act(float dlt) {

							// Timeline after the fireplace appears: santa1 to half alpha in 0.2s,
							// then santa1 out while santa2 fades in over 0.5s, then santa2 out and
							// santa3 in while the gift fades in over 0.6s.
							sprSanta1.addAction(Actions.sequence(
									Actions.alpha(0.5f, 0.2f), new Action() {
										@Override
										public boolean act(float dlt) {
											sprSanta1.addAction(Actions.alpha(0f, 0.1f));
											sprSanta2.addAction(Actions.sequence(
													Actions.alpha(1f, 0.5f),
													new Action() {
														@Override
														public boolean act(float dlt) {
															AudioManager.getInstance().play("sfx/levels/woodHit.ogg");
															sprSanta2.addAction(Actions.alpha(0f, 0.3f));
															sprSanta3.addAction(Actions.alpha(1f, 0.6f));

															sprGift.addAction(Actions.sequence(Actions.alpha(1f, 0.6f), new Action() {
																@Override
																public boolean act(float dlt) {
																	AudioManager.getInstance().play("sfx/levels/woodHit.ogg");

																	// Runs santa3's 0.5s fade-out in parallel with
																	// starting santa2's fade-in, whose inner action
																	// immediately starts santa1's fade-in; once santa1
																	// is opaque, both santa1 and santa2 fade out.
																	sprSanta3.addAction(Actions.parallel(Actions.alpha(0f, 0.5f),
																			Actions.sequence(new Action() {
																				@Override
																				public boolean act(float dlt) {
																					sprSanta2.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1f, 0.5f),
																							new Action() {
																								@Override
																								public boolean act(float dlt) {
																									sprSanta1.addAction(Actions.parallel(Actions.sequence(Actions.alpha(1f, 0.5f),
																											new Action() {
																												@Override
																												public boolean act(float dlt) {
																													AudioManager.getInstance().play("sfx/levels/woodHit.ogg");
																													sprSanta2.addAction(Actions.alpha(0f, 0.5f));
																													sprSanta1.addAction(Actions.sequence(Actions.alpha(0f, 0.5f),
																															new Action() {
																																@Override
																																public boolean act(float dlt) {
																																	// The last step of the chain, so the gift becomes
																																	// clickable only after the whole animation has
																																	// finished.
																																	sprGift.setTouchable(Touchable.enabled);
																																	return true;
																																}
																															}));
																													return true;
																												}
																											})));
																									return true;
																								}
																							})));
																					return true;
																				}
																			})));
																	return true;
																}
															}));
															return true;
														}
													}));
											return true;
										}
									}));
							return true;
						}
					}));
				}

				super.clicked(event, x, y);
			}

		});
		addActor(sprFireplace);

		sprNet = new Sprite(levelId, "net.png");
		sprNet.setPosition(347, 66);
		sprNet.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {

				// Before the pail has been filled, clicking the net does nothing but call
				// super.clicked.
				if (pailInInventory) {
					AudioManager.getInstance().play("sfx/levels/moving.ogg");
					sprNet.addAction(Actions.moveTo(291, 90, 0.3f));
					// Disabled after one slide, so the 0.3s move to (291, 90) happens only once.
					sprNet.setTouchable(Touchable.disabled);
				}

				super.clicked(event, x, y);
			}

		});
		addActor(sprNet);

		// Invisible click area at the exit; it is hidden in success() so it stops catching clicks
		// afterwards.
		region = new Region(120, 130, 230, 306);
		region.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only the key counts here; no super.clicked is made, and any other active item is
				// ignored.
				if (getInventory().isActiveItemEquals(key)) {
					checkSuccess();
				}
			}
		});
		addActor(region);

		poker = new Entity(levelId, "poker.png");
		poker.setPosition(395, 40);
		addActor(poker);

		ice2 = new Entity(levelId, "ice2.png");
		ice2.setPosition(146, 14);
		ice2.setVisible(false);
		addActor(ice2);

		sprPail = new Sprite(levelId, "pail.png");
		sprPail.setPosition(374, 16);
		sprPail.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Using ice2 on the pail shows pail3 and pail2 in its place, with pail2 drawn over
				// pail3 at the same spot.
				if (getInventory().isActiveItemEquals(ice2)) {
					AudioManager.getInstance().playClick();
					sprPail.setVisible(false);
					sprPail2.setVisible(true);
					pail3.setVisible(true);
					getInventory().getActiveCell().reset();
					// pail2 fades out over 1s to reveal pail3; only when the fade ends does pail3
					// accept touches and the net unlock.
					sprPail2.addAction(Actions.sequence(Actions.alpha(0f, 1f),
							new Action() {
								@Override
								public boolean act(float dlt) {
									pailInInventory = true;
									pail3.setTouchable(Touchable.enabled);
									sprPail2.setVisible(false);
									return true;
								}
							}));

				}

				super.clicked(event, x, y);
			}

		});
		addActor(sprPail);

		pail3 = new Entity(levelId, "pail3.png");
		// Untouchable until the pail2 fade completes, so it cannot be taken mid-animation.
		pail3.setTouchable(Touchable.disabled);
		pail3.setVisible(false);
		pail3.setPosition(374, 16);
		addActor(pail3);

		// Added after pail3 so it is drawn on top of it at the same position (374, 16) and hides
		// it until its fade-out.
		sprPail2 = new Sprite(levelId, "pail2.png");
		sprPail2.setPosition(374, 16);
		sprPail2.setVisible(false);
		addActor(sprPail2);

		sprSanta1 = new Sprite(levelId, "santa1.png");
		sprSanta1.setPosition(356, 77);
		// Each Santa frame starts transparent and untouchable so it never blocks clicks on the
		// fireplace or the gift below it.
		sprSanta1.setColor(1f, 1f, 1f, 0f);
		sprSanta1.setTouchable(Touchable.disabled);
		addActor(sprSanta1);

		sprSanta2 = new Sprite(levelId, "santa2.png");
		sprSanta2.setPosition(234, 15);
		sprSanta2.setColor(1f, 1f, 1f, 0f);
		sprSanta2.setTouchable(Touchable.disabled);
		addActor(sprSanta2);
		
		sprSanta3 = new Sprite(levelId, "santa3.png");
		sprSanta3.setPosition(234, 15);
		sprSanta3.setColor(1f, 1f, 1f, 0f);
		sprSanta3.setTouchable(Touchable.disabled);
		addActor(sprSanta3);
		
		sprGift = new Sprite(levelId, "gift.png");
		sprGift.setPosition(132, 0);
		sprGift.setColor(1f, 1f, 1f, 0f);
		// Enabled only by the final action of the fireplace animation.
		sprGift.setTouchable(Touchable.disabled);
		sprGift.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.getInstance().playClick();
				// Crossfades gift into gift2 over 0.5s; the key becomes visible only after gift2
				// is fully opaque.
				sprGift.addAction(Actions.alpha(0f, 0.5f));
				sprGift2.addAction(Actions.sequence(Actions.alpha(1f, 0.5f), new Action(){
					@Override
					public boolean act(float dlt) {
						key.setVisible(true);
						return true;
					}
				}
				));
			
				super.clicked(event, x, y);
			}
			
		});
		addActor(sprGift);
		
		sprGift2 = new Sprite(levelId, "gift2.png");
		sprGift2.setPosition(60, 0);
		sprGift2.setColor(1f, 1f, 1f, 0f);
		sprGift2.setTouchable(Touchable.disabled);
		addActor(sprGift2);
		
		key = new Entity(levelId, "key.png");
		// Hidden until the gift is opened; it is added last, so it is drawn above both gift
		// sprites.
		key.setVisible(false);
		key.setPosition(165, 30);
		addActor(key);
	}


	/**
	 * Returns true only on the first call; later calls return false and change nothing.
	 */
	private boolean checkSuccess() {
		if (!isSuccess) {
			success();
			return true;
		}

		return false;
	}

	/**
	 * Opens the entry, hides the exit region and sets the flag that blocks further calls.
	 */
	private void success() {
		entry.open();
		region.setVisible(false);
		isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}

	
}

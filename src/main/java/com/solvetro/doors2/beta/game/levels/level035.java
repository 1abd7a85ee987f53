/*
 * Runs a chain of taps: the tap region turns on the water and fades in the drops and rainbow, and
 * a shovel used on the ground after the rainbow is fully shown reveals gold. The gold yields a
 * coin, and the coin used on the target region opens the entry. Each step hides the region just
 * used and shows the next, while the inventory's active item decides whether a tap counts.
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
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level035 extends GameScene {

	/**
	 * Guards checkSuccess so that the entry is opened only once.
	 */
	private boolean isSuccess;

	private Entry entry;
	private Sprite sprWater;
	private Sprite sprDrip1;
	private Sprite sprDrip2;
	private Sprite sprDrip3;
	private Sprite sprRinbow;
	private Sprite sprGold;

	private Region region;
	private Region region2;
	private Region region3;
	private Region region4;

	private Entity shovel;
	private Entity coin;

	private Keyboard keyboard;

	public level035() {
		super();
		this.levelId = 35;
	}

	@Override
	public void create() {
		// Background
		this.addActor(new Background(this.levelId));

		// Entry
		this.entry = new Entry(this.levelId);
		this.entry.setPosition(109f, 136f, 225f, 136f);
		this.addActor(this.entry);

		this.isSuccess = false;

		// elements
		this.sprWater = new Sprite(this.levelId, "water.png");
		this.sprWater.setPosition(2f, 85f);
		this.sprWater.setTouchable(Touchable.disabled);
		this.addActor(this.sprWater);

		this.sprDrip1 = new Sprite(this.levelId, "waterDrop1.png");
		this.sprDrip1.setPosition(0, 231f);
		this.sprDrip1.setTouchable(Touchable.disabled);
		this.addActor(this.sprDrip1);

		this.sprDrip2 = new Sprite(this.levelId, "waterDrop2.png");
		this.sprDrip2.setPosition(0, 400f);
		this.sprDrip2.setTouchable(Touchable.disabled);
		this.addActor(this.sprDrip2);

		this.sprDrip3 = new Sprite(this.levelId, "waterDrop3.png");
		this.sprDrip3.setPosition(102f, 0);
		this.sprDrip3.setTouchable(Touchable.disabled);
		this.addActor(this.sprDrip3);

		this.sprRinbow = new Sprite(this.levelId, "rainbow.png");
		this.sprRinbow.setPosition(-50f, 0);
		this.sprRinbow.setTouchable(Touchable.disabled);
		this.addActor(this.sprRinbow);

		this.sprGold = new Sprite(this.levelId, "gold.png");
		this.sprGold.setPosition(196f, 0f);
		this.sprGold.setTouchable(Touchable.disabled);
		this.addActor(this.sprGold);
		// Gold starts hidden and fully transparent so that the dig can show it and fade it in.
		this.sprGold.setVisible(false);
		this.sprGold.setColor(1f, 1f, 1f, 0f);

		// Drips and rainbow start transparent, and the tap region fades them to full alpha.
		this.sprDrip1.setColor(1f, 1f, 1f, 0f);
		this.sprDrip2.setColor(1f, 1f, 1f, 0f);
		this.sprDrip3.setColor(1f, 1f, 1f, 0f);
		this.sprRinbow.setColor(1f, 1f, 1f, 0f);

		this.sprWater.setVisible(false);

		// regions
		this.region = new Region(14f, 193f, 60f, 60f);
		this.region.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// Hiding this region makes the tap one-shot; the water then pulses between alpha
				// 0.7 and 1 every 0.6 seconds forever, while the drips and rainbow fade in over
				// 0.9 seconds.
				level035.this.sprWater.setVisible(true);
				level035.this.sprWater.clearActions();
				level035.this.region.setVisible(false);
				level035.this.sprWater.addAction(Actions.repeat(RepeatAction.FOREVER, (Actions.sequence(Actions.alpha(0.7f, 0.3f), Actions.alpha(1f, 0.3f)))));
				level035.this.sprDrip1.addAction(Actions.sequence(Actions.alpha(1f, 0.9f)));
				level035.this.sprDrip2.addAction(Actions.sequence(Actions.alpha(1f, 0.9f)));
				level035.this.sprDrip3.addAction(Actions.sequence(Actions.alpha(1f, 0.9f)));
				level035.this.sprRinbow.addAction(Actions.alpha(1f, 0.9f));
			}
		});
		this.addActor(this.region);
		this.region2 = new Region(280f, 30f, 160f, 130f);
		this.region2.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// The rainbow alpha must be exactly 1, so digging works only once its 0.9 second
				// fade has finished, and only with the shovel active.
				if (level035.this.getInventory().isActiveItemEquals(level035.this.shovel) && level035.this.sprRinbow.isVisible()
						&& level035.this.sprRinbow.getColor().a == 1f) {
					// Resetting the active cell takes the shovel out of use; the gold then fades
					// in over 0.2 seconds, and the coin region replaces the dig region.
					level035.this.getInventory().getActiveCell().reset();
					level035.this.sprGold.setVisible(true);
					level035.this.sprGold.addAction(Actions.alpha(1f, 0.2f));
					level035.this.region3.setVisible(true);
					level035.this.region2.setVisible(false);
				}
				super.clicked(event, x, y);
			}
		});
		this.addActor(this.region2);
		this.region3 = new Region(355f, 51f, 90f, 90f);
		this.region3.setVisible(false);
		this.region3.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// The coin is placed at the gold before it is pushed to the inventory, and the
				// check plus the hidden region prevent a second pickup.
				if (!level035.this.coin.isInInventory()) {
					level035.this.coin.setPosition(380f, 90f);
					level035.this.coin.pushToInventory();
					level035.this.region3.setVisible(false);
				}
				super.clicked(event, x, y);
			}
		});
		this.addActor(this.region3);
		this.region4 = new Region(350f, 245f, 80f, 110f);
		this.region4.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				// Only a tap with the coin as the active item counts; checkSuccess ignores any
				// repeats.
				if (level035.this.getInventory().isActiveItemEquals(level035.this.coin)) {
					level035.this.checkSuccess();
				}
				super.clicked(event, x, y);
			}
		});
		this.addActor(this.region4);

		// items
		this.shovel = new Entity(this.levelId, "shovel.png");
		this.shovel.setPosition(151f, 53f);
		this.addActor(this.shovel);
		this.coin = new Entity(this.levelId, "coin.png");
	}

	private boolean checkSuccess() {
		if (this.isSuccess) {
			return false;
		}
		this.success();
		return true;
	}

	private void success() {
		this.entry.open();
		this.isSuccess = true;
		LogManager.getInstance().debugLog("SUCCESS");
	}
}

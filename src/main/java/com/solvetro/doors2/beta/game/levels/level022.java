/*
 * Runs a dark-room puzzle in which a translucent black overlay hides the scene until a bulb is
 * fitted into the socket region. Clicking the loose bulb sprite hides it and puts the bulb entity
 * into the inventory. Using that bulb on the socket shows the lit bulb, removes the overlay and
 * makes the crowbar pickable. Using the crowbar on the entry opens it through checkSuccess, which
 * lets success run at most once per create.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level022 extends GameScene {

    private Entry entry;
    private Region region;
    private Sprite darkness;

    /**
     * bulb1 is the clickable bulb lying in the room and bulb2 is the one shown in the socket; bulb
     * is the inventory item, kept hidden until it is picked up.
     */
    private Sprite bulb1;
    private Sprite bulb2;
    private Entity bulb;

    private Entity crowbar;

    private boolean isSuccess;

    public level022() {
        levelId = 22;
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 236, 130);
        entry.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // Only the crowbar counts as the active item here; its cell is cleared before the
                // entry opens, so the item is used up.
                if (getInventory().isActiveItemEquals(crowbar)) {
                    getInventory().getActiveCell().reset();
                    checkSuccess();
                }
            }
        });
        addActor(entry);

        bulb2 = new Sprite(levelId, "bulb2.png");
        bulb2.setVisible(false);
        bulb2.setPosition(349, 497);
        addActor(bulb2);

        crowbar = new Entity(levelId, "crowbar.png", new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // Clicks made before the socket bulb is lit are ignored, so the crowbar can be
                // taken only after the light is on.
                if (bulb2.isVisible()) crowbar.pushToInventory();
            }
        });
        crowbar.setPosition(304, 19);
        addActor(crowbar);

        region = new Region(280, 460, 120, 120);
        region.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                if (getInventory().isActiveItemEquals(bulb)) {
                    AudioManager.getInstance().playClick();
                    getInventory().getActiveCell().reset();
                    bulb2.setVisible(true);
                    // Hiding the overlay is what ends the dark; nothing in this level shows it
                    // again.
                    darkness.setVisible(false);
                }
            }
        });
        addActor(region);

        bulb1 = new Sprite(levelId, "bulb1.png");
        bulb1.setPosition(97, 36);
        bulb1.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                bulb1.setVisible(false);
                bulb.setVisible(true);
                bulb.pushToInventory();
            }
        });
        addActor(bulb1);

        // Stretched over the 480 by 600 scene at 0.8 alpha, with touch disabled so clicks fall
        // through to the actors beneath it.
        darkness = new Sprite("gfx/game/elements/basic/point.png");
        darkness.setSize(480, 600);
        darkness.setTouchable(Touchable.disabled);
        darkness.setColor(0,0,0,0.8f);
        addActor(darkness);

        bulb = new Entity(levelId, "bulb2.png");
        bulb.setVisible(false);
        bulb.setPosition(130, 50);
        // Added after the overlay, so the item is drawn undimmed while it is visible.
        addActor(bulb);

        isSuccess = false;
    }

    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        } else {
            return false;
        }
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

}

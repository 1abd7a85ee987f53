/*
 * An inventory puzzle where items are used on scene hotspots in a fixed chain until the door
 * opens. Using lasor2 on the region swaps it for lasor1 there. Using lasor1 on the crystal image
 * shows a second crystal picture and makes a crystal entity visible. Using that crystal entity on
 * the region shows a pulsing crystal and calls checkSuccess, which opens the entry at once. Each
 * step resets the active inventory cell, and the listeners compare the active item by reference
 * against the entity fields.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import com.solvetro.doors2.beta.scenes.GameScene;

public class level055 extends GameScene {

    private Keyboard keyboard;
    private Entry entry;
    private Region region;
    private Region region2;
    private Entity entitylasor1;
    private Entity entitylasor2;
    private Entity entityCrystal;
    private Sprite imgCrystal;
    private Sprite imgCrystal2;
    private Sprite imgCrystal3;
    /**
     * Becomes true in success(), after which checkSuccess returns false without acting.
     */
    private boolean isSuccess;

    public level055() {
        levelId = 55;
    }

    @Override
    public void create() {
        isSuccess = false;
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121,130, 236,130);
        addActor(entry);


        imgCrystal = new Sprite(levelId, "crystal1.png");
        imgCrystal.setPosition(0,35);
        // The listener reads entitylasor1, imgCrystal2 and entityCrystal, which are assigned later
        // in create. This works because it runs only when clicked, after create has finished.
        imgCrystal.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only the lasor1 item does anything here. Clicking with any other item, or with
                // none, does nothing and plays no sound.
                if(getInventory().isActiveItemEquals(entitylasor1)){
                    getInventory().getActiveCell().reset();
                    // Swaps the crystal picture and reveals the crystal entity at (90,10), which
                    // the region later accepts.
                    imgCrystal2.setVisible(true);
                    imgCrystal.setVisible(false);
                    entityCrystal.setVisible(true);
                    AudioManager.getInstance().playClick();
                }
                super.clicked(event, x, y);
            }
        });



        addActor(imgCrystal);

        imgCrystal3 = new Sprite(levelId, "crystal.png");
        imgCrystal3.setPosition(390,265);
        // Stays hidden until the crystal entity is used on the region.
        imgCrystal3.setVisible(false);
        addActor(imgCrystal3);

        imgCrystal2 = new Sprite(levelId, "crystal2.png");
        imgCrystal2.setPosition(0,30);
        imgCrystal2.setVisible(false);
        addActor(imgCrystal2);

        // Covers x 386 to 449 and y 270 to 350, the area where lasor1 at (405,273) and the placed
        // crystal at (390,265) appear.
        region = new Region(386,270,63,80);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the crystal listener, this plays the click sound on every click, whether
                // or not an item matches.
                AudioManager.getInstance().playClick();
                // First step of the chain: lasor2 is replaced by lasor1 drawn at the region.
                if(getInventory().isActiveItemEquals(entitylasor2)){
                    getInventory().getActiveCell().reset();
                    entitylasor1.setVisible(true);
                    entitylasor2.setVisible(false);
                }
                // This is a separate check from the one above, so a single click runs whichever
                // branch matches the active item at that moment.
                if(getInventory().isActiveItemEquals(entityCrystal)){
                    getInventory().getActiveCell().reset();
                    imgCrystal3.setVisible(true);
                    // Pulses between half and full opacity, with 2 s each way, for as long as the
                    // scene lives.
                    imgCrystal3.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.alpha(0.5f, 2f),Actions.alpha(1f, 2f))));
                    // The crystal placement is the last step, so checkSuccess needs no further
                    // condition to open the door.
                    checkSuccess();
                }
            }
        });
        addActor(region);

        entitylasor2 = new Entity(levelId, "lasor2.png");
        entitylasor2.setPosition(360,60);
        addActor(entitylasor2);

        entitylasor1 = new Entity(levelId, "lasor1.png");
        entitylasor1.setPosition(405,273);
        entitylasor1.setVisible(false);
        addActor(entitylasor1);

        entityCrystal = new Entity(levelId, "crystal.png");
        entityCrystal.setPosition(90,10);
        entityCrystal.setOriginToCenter();
        // Rotated a quarter turn about its centre so the inventory crystal lies sideways in the
        // scene.
        entityCrystal.setRotation(-90);
        entityCrystal.setVisible(false);
        addActor(entityCrystal);
    }

    private boolean checkSuccess() {
        // The only condition is the flag, so the first call opens the door and later calls do
        // nothing.
        if (isSuccess)
            return false;
        else {
            success();
        }
        return true;
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }


}

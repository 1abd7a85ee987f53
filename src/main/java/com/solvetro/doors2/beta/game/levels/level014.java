/*
 * Builds a room where nippers cut a lock on a box and the opened box leads to the exit. The first
 * click on the closed box door with the nippers active uses them up. It swaps the normal lock for
 * a broken one, which drops away with sounds. A later click, once the broken lock is visible,
 * fades the box door from closed to open. When that fade ends, a region over the box becomes
 * visible, and clicking it opens the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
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

public class level014 extends GameScene {
    private boolean isSuccess;
    private Sprite lockNormal;
    private Sprite lockBroken;
    /**
     * The nippers item. The box door compares it against the active inventory item.
     */
    private Entity entity;
    private Region region;
    private Entry entry;
    private Sprite boxDoorClosed;
    private Sprite boxDoorOpened;

    public level014() {
        levelId = 14;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/tick.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));
        entry = new Entry(levelId);
        entry.setPosition(120, 130, 235, 130);
        addActor(entry);

        boxDoorClosed = new Sprite(levelId, "boxDoorClosed.png");
        boxDoorClosed.setPosition(387, 238);
        boxDoorClosed.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Consumes the nippers and breaks the lock. This is also the branch taken while
                // the nippers stay active, so it is checked before the broken-lock branch.
                if (getInventory().isActiveItemEquals(entity)) {
                    getInventory().getActiveCell().reset();
                    AudioManager.getInstance().play("sfx/levels/tick.ogg");
                    lockNormal.setVisible(false);
                    lockBroken.setVisible(true);
                    // The broken lock falls to (363, 92) over 0.4 seconds with a pow4In ease,
                    // accelerating to the end. The break sound plays only after the move
                    // completes.
                    lockBroken.addAction(Actions.sequence(Actions.moveTo(363, 92, 0.4f, Interpolation.pow4In),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    AudioManager.getInstance().play("sfx/levels/break.ogg");
                                }
                            })));
                } else if (lockBroken.isVisible()) {
                    AudioManager.getInstance().playClick();
                    // Disabling touch here stops further clicks during the half-second fade from
                    // restarting both fades.
                    boxDoorClosed.setTouchable(Touchable.disabled);
                    boxDoorClosed.addAction(Actions.sequence(Actions.alpha(0, 0.5f), Actions.hide()));
                    // Alpha is zeroed before the sprite is made visible, so the open door fades in
                    // rather than flashing at full opacity.
                    boxDoorOpened.getColor().a = 0;
                    boxDoorOpened.setVisible(true);
                    boxDoorOpened.addAction(Actions.sequence(Actions.alpha(1, 0.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // The region is made visible only after the open door has fully faded
                            // in, so the exit cannot be reached mid-animation.
                            region.setVisible(true);
                        }
                    })));
                }
            }
        });
        addActor(boxDoorClosed);

        boxDoorOpened = new Sprite(levelId, "boxDoorOpened.png");
        boxDoorOpened.setPosition(450, 236);
        boxDoorOpened.setVisible(false);
        addActor(boxDoorOpened);

        lockNormal = new Sprite(levelId, "lockNormal.png");
        lockNormal.setPosition(369, 242);
        // This sprite is drawn over the closed door. Turning off its touch lets clicks on the lock
        // reach the door's listener beneath.
        lockNormal.setTouchable(Touchable.disabled);
        addActor(lockNormal);

        lockBroken = new Sprite(levelId, "lockBroken.png");
        lockBroken.setPosition(378, 248);
        lockBroken.setVisible(false);
        addActor(lockBroken);

        // Uses the same bounds as the closed box door. Because it is added after the box sprites,
        // it takes clicks in that area once it is visible.
        region = new Region(387, 238, 80, 100);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                entry.open();
            }
        });
        region.setVisible(false);
        addActor(region);

        entity = new Entity(levelId, "nippers.png");
        entity.setPosition(51, 41);
        addActor(entity);

        isSuccess = false;
    }

    /**
     * Calls success and returns true only while isSuccess is false, so entry.open runs once
     * through this path.
     */
    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        }
        return false;
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

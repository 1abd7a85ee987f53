/*
 * Runs a valve puzzle level whose steps must happen in order on one region. The spanner unscrews
 * screw1, which becomes the inventory item screw2; the oiler, used while screw2 is held, sets
 * isOiled; placing screw2 brings screw1 back at scale 1.2; and the spanner tightens it back to
 * scale 1. Only then does holding the region turn the valve, and once its rotation reaches 1000
 * the entry opens. Each step is blocked while screw1 still has an animation running.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.VibrateManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level038 extends GameScene {
    private Sprite valve;
    private Entity spanner;
    private Entry entry;
    private Sprite screw1;
    private Entity screw2;
    private Region region;
    private boolean isSuccess;
    private Entity oiler;
    /**
     * Set by using the oiler. It switches the spanner from unscrewing to tightening and is
     * required before the valve will turn.
     */
    private boolean isOiled;

    public level038() {
        super();
        levelId = 38;
    }

    public void create() {

        isSuccess = false;
        isOiled = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 235, 130);
        addActor(entry);

        valve = new Sprite(levelId, "valve.png");
        valve.setPosition(17,267);
        valve.setOriginToCenter();
        addActor(valve);

        screw1 = new Sprite(levelId, "screw1.png");
        screw1.setPosition(43, 292);
        screw1.setOriginToCenter();
        addActor(screw1);

        region = new Region(0, 220, 100, 150);
        region.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Together these conditions mean the screw is tightened and idle. A scale of
                // exactly 1 is reached only when the tightening tween in the spanner step
                // completes.
                if (!isSuccess && isOiled && screw1.getScaleX() == 1 && screw1.getActions().size == 0) {
                    AudioManager.getInstance().playClick();
                    VibrateManager.getInstance().vibrate();
                    // pow2In starts slowly. The target is taken from the current rotation, so a
                    // release keeps the partial turn and the next press adds another 1000. For
                    // example, holds reaching 600 and then 400 more also pass.
                    valve.addAction(Actions.sequence(Actions.rotateTo(valve.getRotation() + 1000, 8, Interpolation.pow2In), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            checkSuccess();
                        }
                    })));
                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Releasing stops the turn in place and tests the rotation reached so far; without
                // clearActions the valve would keep turning after release.
                if (isOiled && screw1.getActions().size == 0) {
                    valve.clearActions();
                    checkSuccess();
                }

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // screw2 in the inventory means screw1 has already been removed, so oiling can
                // only follow the first spanner use.
                if (getInventory().isActiveItemEquals(oiler) && screw2.isInInventory() && screw1.getActions().size == 0) {
                    getInventory().getActiveCell().reset();
                    isOiled = true;
                    AudioManager.getInstance().playClick();
                } else if (getInventory().isActiveItemEquals(spanner) && !screw2.isInInventory() && screw1.getActions().size == 0) {
                    // Unscrew step. The instant scaleTo(1, 1) resets the scale so the grow tween
                    // always starts from 1. screw1 then grows to 1.2 while turning two full
                    // circles in one second, and at the end it is swapped for screw2 in the
                    // inventory.
                    if (!isOiled && screw1.getScaleX() <= 1) {
                        AudioManager.getInstance().playClick();
                        screw1.addAction(Actions.sequence(Actions.scaleTo(1, 1), Actions.parallel(Actions.scaleTo(1.2f, 1.2f, 1, Interpolation.sineOut), Actions.rotateBy(720, 1, Interpolation.sineOut)), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                screw2.setVisible(true);
                                screw2.pushToInventory();
                                screw1.setVisible(false);
                            }
                        })));
                    } else if (screw1.getScaleX() >= 1.2f) {
                        AudioManager.getInstance().playClick();
                        if (isOiled) {
                            getInventory().getActiveCell().reset();
                        }
                        screw1.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 1, Interpolation.sineOut), Actions.rotateBy(-720, 1, Interpolation.sineOut))));
                    }
                    // Every spanner use ends with the inventory deselected, whichever branch ran.
                    getInventory().deselectAll();
                } else if (getInventory().isActiveItemEquals(screw2)) {
                    AudioManager.getInstance().playClick();
                    getInventory().getActiveCell().reset();
                    // Scale 1.2 is the value the tightening branch above tests for.
                    screw1.setScale(1.2f);
                    screw1.setVisible(true);
                }
            }

        });
        addActor(region);

        // screw2, oiler and spanner are created after the region listener. The listener reads them
        // only when input arrives, by which time create has assigned them.
        screw2 = new Entity(levelId, "screw2.png");
        screw2.setPosition(30, 280);
        screw2.setVisible(false);
        addActor(screw2);

        oiler = new Entity(levelId, "oiler.png");
        oiler.setPosition(413, -3);
        addActor(oiler);

        spanner = new Entity(levelId, "spanner.png");
        spanner.setPosition(221, 11);
        addActor(spanner);
    }

    /**
     * Called both when a full 1000-degree turn ends and on release. It returns true only on the
     * call that triggers success, so the entry opens once.
     */
    private boolean checkSuccess() {
        if (!isSuccess) {
            // 1000 matches the turn added in touchDown.
            if (valve.getRotation() < 1000) {
                return false;
            } else {
                success();
                return true;
            }
        }
        return false;
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

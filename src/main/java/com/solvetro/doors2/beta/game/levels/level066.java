/*
 * Builds a puzzle level whose door opens only after a chain of inventory uses. The pistol sits
 * under a draggable barrel; using it on the cow drops rog from the top of the screen; rog goes
 * into a click region, pail1 goes onto the shown sprRog2, and three stones go into the pail. Each
 * stage is a listener that checks the active inventory item, consumes it with
 * getActiveCell().reset(), and makes the next actor visible or touchable. The pail2 and pail3
 * listeners share the step counter, and the third stone calls checkSuccess, which opens the entry
 * once.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level066 extends GameScene {

    /**
     * Set by success(); checkSuccess reads it so the door-opening path runs a single time.
     */
    private boolean isSuccess;

    /**
     * Number of stones dropped into the pail, shared by the pail2 and pail3 listeners; it goes
     * from 0 to 3 and create() resets it to 0.
     */
    int step;
    private Keyboard keyboard;
    private Entry entry;
    private Entity pistol;
    private Region region;
    private Entity stoun1;
    private Entity stoun2;
    private Entity stoun3;
    private Sprite sprPail2;
    private Sprite sprPail3;
    private Sprite sprPail4;
    private Sprite sprRog2;
    private Entity rog;
    private Sprite sprCow;
    private Sprite sprBarrel;
    private Entity pail1;

    public level066() {
        this.levelId = 66;

        // Sound paths go into the resources map inherited from GameScene; both are played later by
        // listeners built in create().
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/tick.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
    }

    @Override
    public void create() {
        // Resetting both progress fields makes every call to create() start the puzzle from the
        // beginning.
        isSuccess = false;
        step = 0;

        addActor(new Background(levelId));

        /* Entry */
        entry = new Entry(levelId);
        entry.setPosition(121, 130, 236, 130);
        addActor(entry);

        /* Pistol */
        pistol = new Entity(levelId, "pistol.png");
        pistol.setPosition(10, 10);
        addActor(pistol);

        /* Rog */
        rog = new Entity(levelId, "rog.png");
        // Rog starts high up and untouchable, so it cannot be taken until the cow listener drops
        // it and enables it.
        rog.setTouchable(Touchable.disabled);
        rog.setPosition(167, 516);
        addActor(rog);

        /* Stoun1 */
        stoun1 = new Entity(levelId, "stoun1.png");
        // The three stones stay untouchable until pail1 is placed on sprRog2, which is the only
        // place that enables them.
        stoun1.setTouchable(Touchable.disabled);
        stoun1.setPosition(365, 40);
        addActor(stoun1);

        /* Stoun2 */
        stoun2 = new Entity(levelId, "stoun1.png");
        stoun2.setTouchable(Touchable.disabled);
        // Stoun2 and stoun3 reuse the stoun1.png image at 0.9 and 0.7 scale.
        stoun2.setScale(.9f);
        stoun2.setPosition(427, 10);
        addActor(stoun2);

        /* Stoun3 */
        stoun3 = new Entity(levelId, "stoun1.png");
        stoun3.setTouchable(Touchable.disabled);
        stoun3.setScale(.7f);
        stoun3.setPosition(411, 39);
        addActor(stoun3);

        /* Pail 1 */
        pail1 = new Entity(levelId, "pail1.png");
        pail1.setPosition(0, 226);
        addActor(pail1);


        /* Barrel */
        sprBarrel = new Sprite(levelId, "barrel.png");
        // The barrel is added after the pistol at nearly the same spot, so it is drawn over it and
        // must be dragged aside first.
        sprBarrel.setPosition(7,8);
        sprBarrel.addListener(new DragListener() {

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // A drag that goes below the touch-down point moves the barrel only sideways.
                // Example: touch-down at (20,20) and a drag to (50,5) gives dy = -15 < 0, so
                // moveBy(30, 0).
                if (y - getTouchDownY() < 0) {
                    sprBarrel.moveBy(x - getTouchDownX(), 0);
                } else {
                    sprBarrel.moveBy(x - getTouchDownX(), y - getTouchDownY());
                }

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // On release the barrel slides back to y 8 over 0.1 s, keeping its new x, and the
                // tick plays once it lands, so it cannot be left hanging in the air.
                sprBarrel.addAction(sequence(moveTo(sprBarrel.getX(), 8f, .1f),
                        run(new Runnable() {

                            @Override
                            public void run() {
                                AudioManager.getInstance().play("sfx/levels/tick.ogg");
                            }
                        })));
                super.touchUp(event, x, y, pointer, button);
            }
        });

        addActor(sprBarrel);

        /* Cow */
        sprCow = new Sprite(levelId, "cow.png");
        // The rotation pivot sits at two thirds of the width and half the height; for a 90 px wide
        // cow that is x = 60.
        sprCow.setOrigin(sprCow.getWidth() - sprCow.getWidth() / 3, sprCow.getHeight() / 2);
        sprCow.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the pistol triggers this, and reset() consumes it, so the branch runs once.
                if (getInventory().isActiveItemEquals(pistol)) {
                    getInventory().getActiveCell().reset();

                    AudioManager.getInstance().play("sfx/levels/break.ogg");

                    // The cow tilts to 30 degrees in 0.1 s, then sways forever: 1 s to 25 degrees
                    // and 1.5 s back to 30.
                    sprCow.addAction(sequence(rotateTo(30, .1f),
                            repeat(RepeatAction.FOREVER, sequence(rotateTo(25f, 1.0f), rotateTo(30f, 1.5f)))));

                    // Rog falls to y 10 in 0.2 s and becomes touchable only in the closing run(),
                    // so it cannot be picked up mid-fall.
                    rog.addAction(sequence(moveTo(rog.getX(), 10f, .2f),
                            run(new Runnable() {

                        @Override
                        public void run() {
                            rog.setTouchable(Touchable.enabled);
                            AudioManager.getInstance().play("sfx/levels/tick.ogg");

                        }
                    })));
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        sprCow.setPosition(188, 444);
        addActor(sprCow);

        /* Region */
        region = new Region(386, 343, 50, 60);
        // This listener and the ones below use sprRog2 and the pail sprites, which are assigned
        // further down. That works because listeners only run on input after create() has
        // returned.
        region.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getInventory().isActiveItemEquals(rog)) {
                    AudioManager.getInstance().playClick();
                    getInventory().getActiveCell().reset();

                    sprRog2.setVisible(true);
                    // Hiding the region stops it receiving further clicks, so rog can be placed
                    // only once.
                    region.setVisible(false);
                }
            }
        });
        addActor(region);

        /* Rog 2 */
        sprRog2 = new Sprite(levelId, "rog2.png");
        sprRog2.setPosition(398, 357);
        sprRog2.setVisible(false);
        sprRog2.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Placing pail1 on the shown sprRog2 reveals pail2 and makes all three stones
                // pickable.
                if (getInventory().isActiveItemEquals(pail1)) {
                    getInventory().getActiveCell().reset();

                    AudioManager.getInstance().playClick();

                    sprPail2.setVisible(true);

                    stoun1.setTouchable(Touchable.enabled);
                    stoun2.setTouchable(Touchable.enabled);
                    stoun3.setTouchable(Touchable.enabled);
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        addActor(sprRog2);

        /* Pail 2 */
        sprPail2 = new Sprite(levelId, "pail2.png");
        sprPail2.setPosition(380,306);
        sprPail2.setVisible(false);
        sprPail2.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Any of the three stones counts, and each consumed stone adds one to the shared
                // step.
                if (getInventory().isActiveItemEquals(stoun1) || getInventory().isActiveItemEquals(stoun2) ||
                        getInventory().isActiveItemEquals(stoun3)) {
                    step++;
                    getInventory().getActiveCell().reset();
                    AudioManager.getInstance().playClick();

                    // Step rises by exactly one per tap, so at most one branch runs. Step 1 lowers
                    // pail2 by 5 and turns sprRog2 by -10. Step 2 swaps pail2 for pail3 and turns
                    // sprRog2 another -5.
                    if (step == 2) {
                        sprPail3.setVisible(true);
                        sprPail2.setVisible(false);
                        sprRog2.rotateBy(-5f);
                        sprPail2.moveBy(0f, -5f);
                    }

                    if (step == 1) {
                        sprPail2.moveBy(0f, -5f);
                        sprRog2.rotateBy(-10f);
                    }
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        addActor(sprPail2);

        /* Pail 3 */
        sprPail3 = new Sprite(levelId, "pail3.png");
        sprPail3.setPosition(385,299);
        sprPail3.setVisible(false);
        sprPail3.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // After step 2, pail2 is hidden and no longer receives touches, so the third stone
                // must be dropped on pail3.
                if (getInventory().isActiveItemEquals(stoun1) || getInventory().isActiveItemEquals(stoun2) ||
                        getInventory().isActiveItemEquals(stoun3)) {

                    AudioManager.getInstance().playClick();
                    step++;
                    getInventory().getActiveCell().reset();

                    // At step 3 sprRog2 has turned -10 - 5 - 5 = -20 degrees in all. Pail3 is
                    // replaced by pail4, which has no listener, so the chain ends here.
                    if (step == 3) {
                        sprRog2.rotateBy(-5f);
                        sprPail3.setVisible(false);
                        sprPail4.setVisible(true);
                        checkSuccess();
                    }
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        addActor(sprPail3);

        /* Pail 4 */
        sprPail4 = new Sprite(levelId, "pail4.png");
        sprPail4.setPosition(390,292);
        sprPail4.setVisible(false);
        addActor(sprPail4);
    }

    /**
     * Returns true only on the call that triggers success() and false on every call after it.
     */
    private boolean checkSuccess() {
        if (isSuccess) {
            return false;
        } else {
            success();
            return true;
        }
    }

    /**
     * Opens the door, then records success so checkSuccess will not repeat this.
     */
    private void success() {
        entry.open();

        isSuccess = true;

        LogManager.getInstance().debugLog("SUCCESS");
    }
}

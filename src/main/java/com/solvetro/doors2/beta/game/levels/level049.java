/*
 * Builds a rope-and-lift puzzle scene. The player uses the saw, then the pliers, then the saw
 * again on region2 to swap through four stacked overlays, and the last cut reveals a hook that
 * drops down. Using the hook on the rope swaps in the rope-with-hook entity, and using that on the
 * swaying lift pulls the lift into the doorway and calls entry.showNextLevel(). Progress lives in
 * the actors' own visibility and alpha values, and each stage checks the state the previous one
 * left. A separate region opens the door through entry.openDoor().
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
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level049 extends GameScene {

    private boolean isSuccess;
    private Keyboard keyboard;
    private Entry entry;

    private Sprite sprbg;
    private Region region;

    private Sprite sprRope;
    private Entity ropehook;

    private Sprite tr1;
    private Sprite tr2;
    private Sprite tr3;
    private Sprite tr4;
    private Entity pliers;
    private Entity saw;
    private Entity hook;
    private Region region2;

    private Sprite lift;

    public level049() {
        super();
        levelId = 49;

    }

    @Override
    public void create() {
        isSuccess = false;


        // Added first so it is drawn beneath every other actor.
        addActor(new Background(levelId));

        // LIFT
        lift = new Sprite(levelId, "lift.png");
        // Half size while waiting; the click handler later scales it back to 1 as it moves into
        // the doorway.
        lift.setScale(0.5F);
        lift.layout();
        lift.setPosition(125F, 220F);
        lift.setOriginToCenter();
        // Endless 8-second cycle. The four 1-second rotations end after 4 seconds and the lift
        // holds at -1 degree until the four 2-second moves finish. Move targets are computed once
        // from the start position (125, 220), so every cycle visits (128, 215), (125, 225), (128,
        // 215), (122, 225) and never drifts.
        lift.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.rotateTo(2, 1),
                                Actions.rotateTo(-2, 1),
                                Actions.rotateTo(1, 1),
                                Actions.rotateTo(-1, 1)
                        ),
                        Actions.sequence(
                                Actions.moveTo(lift.getX() + 3, lift.getY() - 5, 2),
                                Actions.moveTo(lift.getX(), lift.getY() + 5, 2),
                                Actions.moveTo(lift.getX() + 3, lift.getY() - 5, 2),
                                Actions.moveTo(lift.getX() - 3, lift.getY() + 5, 2)
                        )
                )
        )));
        // Added before sprbg, so the overlay art is drawn over the lift; sprbg ignores touches
        // below so clicks still reach this actor.
        addActor(lift);

        lift.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reacts only when the rope-with-hook entity is the active inventory item; any
                // other click just falls through to the default handler.
                if (getInventory().isActiveItemEquals(ropehook)) {
                    // The looping sway must be removed first, or it would keep moving and rotating
                    // the lift while it is pulled into place.
                    lift.getActions().clear();
                    // Straightens the lift, then grows it to full scale while moving it to (118,
                    // 128), and asks the entry for the next level only after both finish.
                    lift.addAction(Actions.sequence(
                            Actions.rotateTo(0, 0.1F),
                            Actions.parallel(
                                    Actions.scaleTo(1, 1, 0.4F),
                                    Actions.moveTo(118, 128, 0.4F)
                            ),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    entry.showNextLevel();
                                }
                            })
                    ));
                    // Consumes the item at once, before the animation completes.
                    getInventory().getActiveCell().reset();
                }
                super.clicked(event, x, y);
            }
        });

        // ENTRY
        entry = new Entry(levelId);
        entry.setPosition(120, 130, 236, 130);
        addActor(entry);

        sprbg = new Sprite(levelId, "bg049.png");
        // This art covers the lift, so it must ignore touches for the lift listener to fire.
        sprbg.setTouchable(Touchable.disabled);
        sprbg.setPosition(0, 0);
        addActor(sprbg);

        sprRope = new Sprite(levelId, "rope.png");
        sprRope.setPosition(8, 130);
        sprRope.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Attaching the hook: the rope fades out over 0.1 s and is then hidden so it takes
                // no more clicks, while the ropehook entity at the same spot (8, 130) is shown and
                // faded in.
                if (getInventory().isActiveItemEquals(hook)) {
                    AudioManager.getInstance().playClick();
                    getInventory().getActiveCell().reset();
                    sprRope.addAction(Actions.sequence(
                            Actions.alpha(0, 0.1F),
                            Actions.hide()
                    ));
                    ropehook.setVisible(true);
                    ropehook.addAction(Actions.alpha(1, 0.1F));
                }
                super.clicked(event, x, y);
            }
        });
        addActor(sprRope);

        ropehook = new Entity(levelId, "ropeHook.png");
        // Starts transparent and hidden; the rope click makes it visible and fades it to alpha 1.
        ropehook.setColor(1, 1, 1, 0);
        ropehook.setVisible(false);
        ropehook.setPosition(8, 130);
        addActor(ropehook);

        // Four overlays stacked at the bottom left, swapped by region2 clicks: tr1 to tr2 by saw,
        // tr2 to tr3 by pliers, tr3 to tr4 by saw.
        tr1 = new Sprite(levelId, "1.png");
        tr1.setPosition(25, 0);
        addActor(tr1);
        tr2 = new Sprite(levelId, "2.png");
        tr2.setPosition(27, 0);
        addActor(tr2);
        tr3 = new Sprite(levelId, "3.png");
        tr3.setPosition(26, 0);
        addActor(tr3);
        tr4 = new Sprite(levelId, "4.png");
        tr4.setPosition(23, 0);
        addActor(tr4);

        // Only tr1 starts opaque. region2 compares alpha with 1 to find the current stage, so
        // these zeros stop tr3 from being cut before the pliers step.
        tr2.setColor(1, 1, 1, 0);
        tr3.setColor(1, 1, 1, 0);
        tr4.setColor(1, 1, 1, 0);

        // They are visuals only; region2 handles the clicks on this area.
        tr1.setTouchable(Touchable.disabled);
        tr2.setTouchable(Touchable.disabled);
        tr3.setTouchable(Touchable.disabled);
        tr4.setTouchable(Touchable.disabled);


        // Opens the door at once, with no item check.
        region = new Region(387, 250, 50, 60);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                entry.openDoor();
            }
        });
        addActor(region);

        pliers = new Entity(levelId, "pliers.png");
        pliers.setPosition(350, 0);
        addActor(pliers);

        saw = new Entity(levelId, "saw.png");
        saw.setPosition(430, 110);
        addActor(saw);

        hook = new Entity(levelId, "hook.png");
        // Transparent and hidden until the final saw cut reveals it.
        hook.setColor(1, 1, 1, 0);
        hook.setVisible(false);
        hook.setPosition(27, 275);
        addActor(hook);

        // Spans x 0 to 100 and y 260 to 460. Each item branch below tests a different overlay, so
        // no item can skip a stage.
        region2 = new Region(0, 260, 100, 200);
        region2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // On the first saw click tr3 is still at alpha 0, so only the tr1 branch runs. The
                // tr3 branch needs tr3 fully faded in, which happens only after the pliers step.
                if (getInventory().isActiveItemEquals(saw)) {
                    if (tr1.isVisible()) {
                        tr1.addAction(Actions.sequence(
                                Actions.alpha(0, 0.2F),
                                Actions.hide()
                        ));
                        tr2.addAction(Actions.sequence(
                                Actions.alpha(1, 0.2F)
                        ));
                    }
                    if (tr3.isVisible() && tr3.getColor().a == 1) {
                        tr3.addAction(Actions.sequence(
                                Actions.alpha(0, 0.2F),
                                Actions.hide()
                        ));
                        tr4.addAction(Actions.sequence(
                                Actions.alpha(1, 0.2F)
                        ));
                        // The hook appears at (27, 275), fades in, drops to (174, 0) and clicks.
                        // Hiding region2 afterwards stops any further item clicks on the overlays.
                        hook.setVisible(true);
                        hook.addAction(Actions.sequence(
                                Actions.alpha(1, 0.1F),
                                Actions.moveTo(174, 0, 0.2F),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        AudioManager.getInstance().playClick();
                                    }
                                })
                        ));
                        region2.setVisible(false);
                    }
                }
                // Pliers act only once tr2 has fully faded in, so they do nothing before the first
                // saw cut or after tr2 has been replaced.
                if (getInventory().isActiveItemEquals(pliers)) {
                    if (tr2.isVisible() && tr2.getColor().a == 1) {
                        tr2.addAction(Actions.sequence(
                                Actions.alpha(0, 0.2F),
                                Actions.hide()
                        ));
                        tr3.addAction(Actions.sequence(
                                Actions.alpha(1, 0.2F)
                        ));
                    }
                }
            }
        });
        addActor(region2);

    }
}

/*
 * Builds a puzzle room where the exit opens only after a chain of clicks done in order. First the
 * woods item is used on the furnace, which shows the wood inside. A second furnace click swaps the
 * open furnace door for the closed one. With the door closed, a valve click spins the valve and
 * raises the plane over five seconds. Only after that delay does the button region open the entry.
 * The flags isValveRotate and isPlaneOpened, plus the visibility of woodsInside and doorClosed,
 * carry the progress between the three click listeners.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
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
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level013 extends GameScene {
    private boolean isSuccess;
    private Entity woods;
    /**
     * Set on the first valve turn and never cleared afterwards, so the valve and plane animation
     * can run only once per create.
     */
    private boolean isValveRotate;
    /**
     * Becomes true only through the delayed action queued by the valve click, and it is the only
     * gate on the button region.
     */
    private boolean isPlaneOpened;
    private Sprite rope;
    private Sprite plane;
    private Group planeGroup;
    private Sprite valve;
    private Sprite woodsInside;
    private Sprite doorClosed;
    private Sprite doorOpened;
    private Region furnace;
    private Region button;
    private Entry entry;

    public level013() {
        levelId = 13;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/steelChainHardClicking.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));
        entry = new Entry(levelId);
        entry.setPosition(119, 131, 234, 131);
        addActor(entry);
        woodsInside = new Sprite(levelId, "woodsInside.png");
        woodsInside.setPosition(26, 152);
        woodsInside.setVisible(false);
        addActor(woodsInside);
        doorClosed = new Sprite(levelId, "doorClosed.png");
        doorClosed.setPosition(27, 151);
        doorClosed.setVisible(false);
        addActor(doorClosed);
        doorOpened = new Sprite(levelId, "doorOpened.png");
        doorOpened.setPosition(-3, 136);
        addActor(doorOpened);
        valve = new Sprite(levelId, "valve.png");
        valve.setPosition(26, 384);
        // Centering the origin makes rotateBy spin the valve in place instead of swinging it
        // around its corner.
        valve.setOrigin(valve.getWidth() / 2, valve.getHeight() / 2);
        valve.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The valve does nothing until the furnace door has been closed. The rotate flag
                // stops repeated clicks from stacking more turns and plane moves.
                if (doorClosed.isVisible() && !isValveRotate) {
                    isValveRotate = true;
                    AudioManager.getInstance().playClick();
                    AudioManager.getInstance().play("sfx/levels/steelChainHardClicking.ogg");
                    valve.addAction(Actions.rotateBy(1000, 5, Interpolation.sine));
                    // The plane is referenced here although it is assigned further down in create,
                    // which works because the listener runs only on a click after create has
                    // finished.
                    plane.addAction(Actions.moveBy(0, 76, 5, Interpolation.sine));
                    //Plane Opened after animation
                    addAction(Actions.delay(5, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // This runs five seconds after the click, the same length as the
                            // rotate and move above, so the button answers only once the plane has
                            // stopped. Keep the three durations in step.
                            isPlaneOpened = true;
                        }
                    })));
                }
            }
        });
        addActor(valve);

        rope = new Sprite(levelId, "rope.png");
        rope.setPosition(27, 78);
        plane = new Sprite(levelId, "plane.png");
        plane.setPosition(0, 0);
        planeGroup = new Group();
        // The plane sits at the group's origin, and moveBy(0, 76) is relative, so it ends 76 units
        // above its start inside the group.
        planeGroup.setPosition(391, 284);
        planeGroup.addActor(rope);
        planeGroup.addActor(plane);
        addActor(planeGroup);

        furnace = new Region(0, 100, 140, 200);
        furnace.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Using woods consumes the active inventory cell and reveals the wood in the
                // furnace. No other state changes, so this branch can repeat while woods is the
                // active item.
                if (getInventory().isActiveItemEquals(woods)) {
                    AudioManager.getInstance().playClick();
                    getInventory().getActiveCell().reset();
                    woodsInside.setVisible(true);
                } else if (woodsInside.isVisible() && !doorClosed.isVisible()) {
                    AudioManager.getInstance().playClick();
                    doorOpened.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.hide()));

                    // Alpha is set to 0 before show, so the closed door fades in over one second
                    // instead of appearing at full opacity.
                    doorClosed.addAction(Actions.sequence(Actions.alpha(0), Actions.show(), Actions.alpha(1, 1)));
                }
            }
        });
        addActor(furnace);

        button = new Region(381, 282, 80, 80);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (isPlaneOpened) {
                    checkSuccess();
                }
            }
        });
        button.setVisible(true);
        addActor(button);

        woods = new Entity(levelId, "woods.png");
        woods.setPosition(325, 24);
        // Added last, so scene2d hit-testing, which checks children from last to first, gives this
        // item touches before the regions beneath it.
        addActor(woods);
        isSuccess = false;
        isValveRotate = false;
        isPlaneOpened = false;
    }

    /**
     * Calls success and returns true only on the first call. Later calls return false, so the
     * entry is opened once.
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

/*
 * Builds a room whose exit opens when the on-screen Keyboard, built with a code string, runs its
 * callback. The keypad appears when its wall region is clicked. Tapping a box four times within
 * one second opens it and reveals an energy item. Using that item on the robot swaps in a
 * draggable robot whose message fades in and then pulses. act() advances a tap timer every frame,
 * and the box listener reads and resets the same currentTap and deltaTime fields, so together they
 * enforce the tap window. On success the message and robot fade out and the robot stops taking
 * input.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.solvetro.doors2.beta.scenes.GameScene;

public class level045 extends GameScene {
    private Entry entry;
    private Entity entity;
    private Keyboard keyboard;
    private Region region, regionRobot;
    private Sprite sprRobot, sprRobot1, sprMessage, spr4, spr4_1;
    /**
     * maxDeltaTime is the tap window in seconds, currentTap counts box taps in the current run,
     * and deltaTime holds the seconds since that run began, advanced in act().
     */
    private float maxDeltaTime, currentTap, deltaTime;
    private boolean isSuccess;

    public level045() {
        levelId = 45;
    }

    @Override
    public void create() {
        maxDeltaTime = 1.0F;
        currentTap = 0.0F;
        deltaTime = 0.0F;
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121,130,235,130);
        addActor(entry);

        region = new Region(39,190,51,81);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens the keypad only when it is not already showing and the level is unsolved.
                if (!keyboard.isVisible() && !isSuccess)
                    keyboard.show();
            }
        });
        addActor(region);

        sprRobot = new Sprite(levelId, "robot1.png");
        sprRobot.setPosition(-5, 32);
        addActor(sprRobot);

        sprMessage = new Sprite(levelId, "message.png");
        sprMessage.setPosition(68, 182);
        sprMessage.setTouchable(Touchable.disabled);
        // Starts fully transparent; it fades in when the energy item is used on the robot.
        sprMessage.setColor(1, 1, 1, 0);
        addActor(sprMessage);

        sprRobot1 = new Sprite(levelId, "robot2.png");
        sprRobot1.setPosition(-5, 32);
        sprRobot1.setVisible(false);
        sprRobot1.addListener(new DragListener(){
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // The robot and its message move together along x while the robot is at x <= 150.
                // Because the check happens before the move, one drag step can carry it a little
                // past 150, after which it stops moving.
                if (sprRobot1.getX() <= 150){
                    sprRobot1.moveBy(x - getTouchDownX(), 0);
                    sprMessage.moveBy(x - getTouchDownX(), 0);
                }
                super.drag(event, x, y, pointer);
            }
        });
        addActor(sprRobot1);

        spr4 = new Sprite(levelId, "box1.png");
        spr4.setPosition(345,76);
        spr4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // The first tap of a run restarts the clock. Example: taps at 0, 0.3, 0.6 and 0.9s
                // count 1 to 4 and open the box. If the fourth tap comes at 1.2s, act() has
                // already reset currentTap to 0 after one second, so that tap starts a new run at
                // 1.
                if (currentTap == 0) deltaTime = 0;
                if (deltaTime > maxDeltaTime) currentTap = 0; else
                    currentTap++;
                if (currentTap >= 4) {
                    // Cross-fades the closed box to the open one over 0.2s and fades the energy
                    // item in over 0.3s. spr4_1 and entity both start hidden at alpha 0, so each
                    // needs both setVisible and the alpha action.
                    spr4.addAction(Actions.alpha(0, 0.2F));
                    spr4_1.setVisible(true);
                    spr4_1.addAction(Actions.alpha(1, 0.2F));
                    entity.setVisible(true);
                    entity.addAction(Actions.alpha(1, 0.3F));
                }
                super.clicked(event, x, y);
            }
        });
        addActor(spr4);

        spr4_1 = new Sprite(levelId, "box2.png");
        spr4_1.setColor(1,1,1,0);
        spr4_1.setVisible(false);
        spr4_1.setPosition(345,76);
        addActor(spr4_1);

        // The keypad callback runs checkSuccess, which opens the exit at most once.
        keyboard = new Keyboard("5134", new Runnable() {
            @Override
            public void run() {
                checkSuccess();
            }
        });
        keyboard.setVisible(false);
        addActor(keyboard);

        entity = new Entity(levelId, "energy.png");
        entity.setColor(1,1,1,0);
        entity.setVisible(false);
        entity.setPosition(371,83);
        addActor(entity);

        // Drop target over the robot, added last so it is hit before the sprites beneath it. It is
        // hidden after use so that drags can then reach sprRobot1 where the two overlap.
        regionRobot = new Region(22,174,105,105);
        regionRobot.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getInventory().isActiveItemEquals(entity)) {
                    getInventory().getActiveCell().reset();
                    sprRobot1.setVisible(true);
                    sprRobot.setVisible(false);
                    regionRobot.setVisible(false);
                    // The message fades in over 0.5s, then loops forever through alpha 0.7, 1.0
                    // and 0.5 (0.8s per cycle) until success() clears it.
                    sprMessage.addAction(Actions.sequence(Actions.alpha(1.0F, 0.5F), Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.alpha(0.7F, 0.2F), Actions.alpha(1.0F, 0.3F), Actions.alpha(0.5F, 0.3F)))));
                    AudioManager.getInstance().playClick();
                }
            }
        });
        addActor(regionRobot);
    }

    /**
     * Calls success() and returns true only while unsolved; the keyboard callback ignores the
     * result.
     */
    private boolean checkSuccess() {
        boolean result = false;
        if (isSuccess) {
        } else {
            success();
            result = true;
        }
        return result;
    }

    private void success() {
        entry.open();
        isSuccess = true;
        // The pulsing loop is cleared first; otherwise the forever action would keep setting alpha
        // alongside the fade-out.
        sprMessage.getActions().clear();
        sprMessage.addAction(Actions.alpha(0.0F, 0.2F));
        // Disabling touch on the robot ends any further dragging.
        sprRobot1.setTouchable(Touchable.disabled);
        sprRobot1.getActions().clear();
        sprRobot1.addAction(Actions.alpha(0.0F, 0.2F));
        LogManager.getInstance().debugLog("SUCCESS");
    }

    @Override
    public void act(float delta) {
        // Accumulates the time since the current tap run started. Once more than one second has
        // passed, any partial count is dropped, so slow taps never reach four.
        deltaTime += delta;
        if (deltaTime > maxDeltaTime) {
            currentTap = 0;
        }
        super.act(delta);
    }
}

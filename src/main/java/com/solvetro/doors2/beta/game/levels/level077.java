/*
 * Runs a puzzle in which the player drags a core sideways against a lock, crossing its centre to
 * strike it repeatedly until the lock shifts. A tap on the lower door then releases a box, a ghost
 * and finally a key, and the key used on the entry opens it. The step counter orders everything: 0
 * to 19 count lock hits, 20 moves the lock, and 21 arms the door tap. The nested action sequences
 * run the release scene one stage after another.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level077 extends GameScene {

    private Entry entry;
    private Entity key;
    private Sprite sprBox, sprGhost, spSpark, sprLock, sprCore, sprDoor3;
    private boolean isSuccess;
    /**
     * Steps 0 to 19 count alternating hits, 20 means ready to shift the lock, 21 means the door
     * can be tapped, and 22 means the scene has been released.
     */
    private int step = 0;

    public level077() {
        levelId = 77;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/sword.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/moving.ogg");
    }

    @Override
    public void create() {
        step = 0;
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 238, 130);
        // The entry opens only when touched with the key as the active item.
        entry.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (getInventory().isActiveItemEquals(key)) {
                    checkSuccess();
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(entry);

        sprDoor3 = new Sprite(levelId, "door3.png");
        sprDoor3.setPosition(40, 0);
        sprDoor3.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();
                // Only at step 21, after the lock has shifted; step moves to 22, so further taps
                // do nothing.
                if (step == 21) {
                    AudioManager.getInstance().play("sfx/levels/moving.ogg");
                    step++;
                    // The door slides below the screen. Then the box grows to full height, the
                    // ghost dips, pauses and leaves, the box leaves, and the key slides in. Each
                    // stage starts from the previous stage's run callback.
                    sprDoor3.addAction(sequence(moveTo(sprDoor3.getX(), -sprDoor3.getHeight(), 0.5f), run(new Runnable() {
                        @Override
                        public void run() {
                            sprBox.addAction(sequence(scaleTo(1, 1, 0.5f), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Stops the endless hover loop, which would otherwise fight
                                    // the scripted moves.
                                    sprGhost.clearActions();
                                    sprGhost.addAction(sequence(moveTo(-16, -150, 1), delay(0.5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            sprGhost.addAction(moveTo(512, 192, 1.5f));
                                            sprBox.addAction(moveTo(654, 240, 1.5f));

                                            // The key slides from (490, 300) to (338, -5) in 0.5s,
                                            // then clicks.
                                            key.addAction(sequence(moveTo(338, -5, 0.5f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AudioManager.getInstance().playClick();
                                                }
                                            })));
                                        }
                                    })));
                                }
                            })));
                        }
                    })));
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(sprDoor3);

        sprLock = new Sprite(levelId, "lock.png");
        sprLock.setPosition(170, 24);
        sprLock.setTouchable(Touchable.disabled);
        addActor(sprLock);

        sprBox = new Sprite(levelId, "box.png");
        sprBox.setPosition(107, 0);
        // The box starts with a Y scale of 0, flat and unseen, until the release scales it to 1.
        sprBox.setScale(1, 0);
        sprBox.setTouchable(Touchable.disabled);
        addActor(sprBox);

        sprGhost = new Sprite(levelId, "ghost.png");
        sprGhost.setPosition(9, 38);
        // Hovers forever by cycling through four positions near (9, 38).
        sprGhost.addAction(repeat(RepeatAction.FOREVER, sequence(moveTo(0, 40, 2), moveTo(9, 36, 2), moveTo(5, 36, 1), moveTo(12, 40, 1.5f))));
        sprGhost.setTouchable(Touchable.disabled);
        addActor(sprGhost);

        spSpark = new Sprite(levelId, "spark.png");
        spSpark.setPosition(142, 24);
        // The spark starts fully transparent; each hit flashes it to alpha 1 and back over 0.2s.
        spSpark.setColor(1, 1, 1, 0);
        addActor(spSpark);

        sprCore = new Sprite(levelId, "core.png");
        sprCore.setPosition(420, 5);
        sprCore.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // x is in the core's local coordinates, so x - getTouchDownX() is the finger's
                // offset from the grab point. If the core is grabbed at local x 10 and the finger
                // moves to local 15, the core moves 5 right and the grab point is under the finger
                // again. The move is skipped if it would put the core's left edge below 0 or its
                // right edge past 480.
                if (sprCore.getX() + (x - getTouchDownX()) >= 0 && sprCore.getX() + sprCore.getWidth() + (x - getTouchDownX()) <= 480) {
                    sprCore.moveBy(x - getTouchDownX(), 0);
                }
                // Vertical moves are allowed only while the core's bottom stays above y 5, its
                // rest height.
                if (sprCore.getY() + (y - getTouchDownY()) > 5) {
                    sprCore.moveBy(0, y - getTouchDownY());
                }
                //hit the lock
                if (sprCore.getY() < sprLock.getY() + sprLock.getHeight()) {
                    // A hit counts only when the core has crossed to the opposite side of the
                    // lock's centre from the last hit. Even steps need the core's centre left of
                    // the lock's centre, and odd steps need it to the right. Staying on one side,
                    // or sliding while touching, adds nothing.
                    if (step < 20) {
                        if (sprLock.getX() + sprLock.getWidth() / 2 > sprCore.getX() + sprCore.getWidth() / 2) {
                            if (step % 2 == 0) {
                                spSpark.addAction(sequence(alpha(1, 0.1f), alpha(0, 0.1f)));
                                AudioManager.getInstance().play("sfx/levels/sword.ogg");
                                step++;
                            }
                        } else {
                            if (step % 2 != 0) {
                                spSpark.addAction(sequence(alpha(1, 0.1f), alpha(0, 0.1f)));
                                AudioManager.getInstance().play("sfx/levels/sword.ogg");
                                step++;
                            }
                        }
                    } else if (step == 20) {
                        // Once 20 hits are reached, the next contact shifts the lock 30 left and
                        // 20 up, once, and arms the door at step 21.
                        sprLock.setPosition(sprLock.getX() - 30, sprLock.getY() + 20);
                        step++;
                    }
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // On release, the core's actions are cleared and it drops back to y 5 in 0.2s at
                // its current x, then clicks.
                sprCore.clearActions();
                sprCore.addAction(sequence(moveTo(sprCore.getX(), 5, 0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().playClick();
                    }
                })));
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(sprCore);

        key = new Entity(levelId, "key.png");
        key.setPosition(490, 300);
        key.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touching the key clears its actions, which stops its slide where it was grabbed.
                key.clearActions();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(key);
    }

    /**
     * Calls success only on the first call and returns true then; the isSuccess flag makes later
     * touches with the key return false without reopening the entry.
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

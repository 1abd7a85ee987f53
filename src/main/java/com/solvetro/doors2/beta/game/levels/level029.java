/*
 * Runs a level where a draggable weight breaks a box to reveal a key that opens the exit. The
 * weight's release handler reads its drop position: high enough over the box and it falls, hides
 * the box, and shows three draggable fragments and the key. The fragments stay hidden until then.
 * Clicking the region near the exit with the key as the active inventory item uses up that item
 * and calls success(), which opens the entry and sets isSuccess. The fragments and the weight all
 * share the same drag-and-clamp logic.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level029 extends GameScene {

    private Entry entry;
    private Region region;
    /**
     * Hidden until the box breaks; the key region compares the active inventory item against this
     * instance.
     */
    private Entity key;

    private Sprite sprBox;
    private Sprite sprPart1;
    private Sprite sprPart2;
    private Sprite sprPart3;

    /**
     * Draggable weight whose release position decides whether it falls to the floor, rests on the
     * box, or breaks it.
     */
    private Sprite sprWeight;
    /**
     * Set by success(); checkSuccess() reads it so that only the first call succeeds.
     */
    private boolean isSuccess;

    public level029() {
        levelId = 29;

        // Registers the break sound under the SOUND type, using the same path that the break
        // callback later plays.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));
        isSuccess = false;

        entry = new Entry(levelId);
        entry.setPosition(121, 130, 234, 130);
        addActor(entry);

        key = new Entity(levelId, "key.png");
        key.setPosition(390, 40);
        // Stays hidden until the weight's break callback reveals it.
        key.setVisible(false);
        addActor(key);

        sprBox = new Sprite(levelId, "box.png");
        sprBox.setPosition(318, 30);
        addActor(sprBox);

        // box's parts
        sprPart1 = new Sprite(levelId, "boxPart1.png");
        // All three fragments start at (350, 30) inside the box area and stay hidden until the
        // break (see the setVisible(false) calls after the third part).
        sprPart1.setPosition(350, 30);
        sprPart1.addListener(new DragListener() {

            // The touch point at touchDown, in the sprite's own coordinates; each drag step is
            // measured from it.
            float startX;
            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                startX = x;
                startY = y;
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                // Listener coordinates are local to the sprite, so the offset from the grab point
                // is how far the finger has moved since the last event. Grabbing at x=10 and
                // dragging until the local x reads 25 moves the sprite 15 right, which puts the
                // grab point back at local x=10.
                sprPart1.moveBy(x - startX, y - startY);

                // Keeps the sprite at or above the floor line y=25 and its left edge at or right
                // of x=0.
                if (sprPart1.getY() < 25) {
                    sprPart1.setY(25);
                }
                if (sprPart1.getX() < 0) {
                    sprPart1.setX(0);
                }
                // Keeps the right edge at or left of x=480; a sprite 60 wide is held at x ≤ 420.
                if (sprPart1.getX() > 480 - sprPart1.getWidth()) {
                    sprPart1.setX(480 - sprPart1.getWidth());
                }

                // Passing the event to DragListener keeps its own drag state current for touchUp.
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // On release the fragment slides down to y=25 over 0.2 s at its current x, and the
                // click plays only once it lands. A piece lifted anywhere therefore falls back to
                // the floor.
                sprPart1.addAction(Actions.sequence(
                        Actions.moveTo(sprPart1.getX(), 25, 0.2f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                AudioManager.getInstance().playClick();
                            }
                        })));

                super.touchUp(event, x, y, pointer, button);
            }

        });
        addActor(sprPart1);

        // Part2
        sprPart2 = new Sprite(levelId, "boxPart2.png");
        sprPart2.setPosition(350, 30);
        // Same drag, clamp and fall-on-release behaviour as the first fragment, applied to the
        // second.
        sprPart2.addListener(new DragListener() {

            float startX;

            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                startX = x;
                startY = y;
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                sprPart2.moveBy(x - startX, y - startY);

                if (sprPart2.getY() < 25) {
                    sprPart2.setY(25);
                }
                if (sprPart2.getX() < 0) {
                    sprPart2.setX(0);
                }
                if (sprPart2.getX() > 480 - sprPart2.getWidth()) {
                    sprPart2.setX(480 - sprPart2.getWidth());
                }

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                sprPart2.addAction(Actions.sequence(
                        Actions.moveTo(sprPart2.getX(), 25, 0.2f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                AudioManager.getInstance().playClick();
                            }
                        })));

                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(sprPart2);

        // Part3
        sprPart3 = new Sprite(levelId, "boxPart3.png");
        sprPart3.setPosition(350, 30);
        // Same drag, clamp and fall-on-release behaviour as the first fragment, applied to the
        // third.
        sprPart3.addListener(new DragListener() {

            float startX;

            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                startX = x;
                startY = y;
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                sprPart3.moveBy(x - startX, y - startY);

                if (sprPart3.getY() < 25) {
                    sprPart3.setY(25);
                }
                if (sprPart3.getX() < 0) {
                    sprPart3.setX(0);
                }
                if (sprPart3.getX() > 480 - sprPart3.getWidth()) {
                    sprPart3.setX(480 - sprPart3.getWidth());
                }

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                sprPart3.addAction(Actions.sequence(
                        Actions.moveTo(sprPart3.getX(), 25, 0.2f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                AudioManager.getInstance().playClick();

                            }
                        })));

                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(sprPart3);

        // The fragments stay hidden and so cannot be dragged until the box breaks.
        sprPart1.setVisible(false);
        sprPart2.setVisible(false);
        sprPart3.setVisible(false);

        // weight
        sprWeight = new Sprite(levelId, "weight.png");
        // Starts at the left side; the drag handlers below clamp it exactly as they do the
        // fragments.
        sprWeight.setPosition(25, 50);
        sprWeight.addListener(new DragListener() {

            float startX;

            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startX = x;
                startY = y;
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                sprWeight.moveBy(x - startX, y - startY);

                if (sprWeight.getY() < 25) {
                    sprWeight.setY(25);
                }
                if (sprWeight.getX() < 0) {
                    sprWeight.setX(0);
                }
                if (sprWeight.getX() > 480 - sprWeight.getWidth()) {
                    sprWeight.setX(480 - sprWeight.getWidth());
                }

                super.touchDragged(event, x, y, pointer);
            }

            // Three outcomes apply only when x > 300 and the box is still visible. Released above
            // y=400, the weight falls to 25 and breaks the box. Released below y=130, it falls to
            // 25. Anywhere between, it settles at y=140 on the box, so a release at y=200 rests at
            // 140. Once the box is hidden, every release falls to 25.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // is weight above the unbroken box on X axis?
                if (sprWeight.getX() > 300 && sprBox.isVisible()) {

                    // is up
                    if (sprWeight.getY() > 400) {
                        // break
                        sprWeight.addAction(Actions.sequence(
                                Actions.moveTo(sprWeight.getX(), 25, 0.2f),
                                Actions.run(new Runnable() {

                                    // Runs only after the 0.2 s fall finishes, so the break sound
                                    // and the reveal happen on landing.
                                    @Override
                                    public void run() {

                                        AudioManager.getInstance().play("sfx/levels/break.ogg");

                                        // Hiding the box fails the sprBox.isVisible() test from
                                        // now on, so the box can break only once.
                                        sprBox.setVisible(false);
                                        sprPart1.setVisible(true);
                                        sprPart2.setVisible(true);
                                        sprPart3.setVisible(true);

                                        // Revealing the key makes it reachable for the player.
                                        key.setVisible(true);
                                    }
                                })));
                    }

                    // if down
                    else if (sprWeight.getY() < 130) {
                        // return to bottom
                        sprWeight.addAction(Actions.sequence(
                                Actions.moveTo(sprWeight.getX(), 25, 0.2f),
                                Actions.run(new Runnable() {

                                    @Override
                                    public void run() {
                                        AudioManager.getInstance().playClick();
                                    }
                                })));
                    }

                    // middleground
                    else {
                        // rest on the box
                        sprWeight.addAction(Actions.sequence(
                                Actions.moveTo(sprWeight.getX(), 140, 0.2f),
                                Actions.run(new Runnable() {

                                    // Plays the click when the weight settles at y=140.
                                    @Override
                                    public void run() {

                                        AudioManager.getInstance().playClick();
                                    }
                                })));
                    }
                }
                // if invalid place
                else {
                    // return to bottom
                    sprWeight.addAction(Actions.sequence(
                            Actions.moveTo(sprWeight.getX(), 25, 0.2f),
                            Actions.run(new Runnable() {

                                @Override
                                public void run() {
                                    AudioManager.getInstance().playClick();
                                }
                            })));
                }

                // Passed to DragListener last so that its drag state ends after the landing action
                // has been queued.
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(sprWeight);

        // key Region
        region = new Region(370, 230, 60, 80);
        // The 60x80 area at (370, 230) reacts only to clicks made while the key is the active
        // inventory item.
        region.addListener(new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {

                // The key's inventory cell is cleared before success() opens the entry, so the key
                // is used up.
                if (getInventory().isActiveItemEquals(key)) {

                    // remove item
                    getInventory().getActiveCell().reset();

                    success();
                }
            }
        });
        addActor(region);

    }

    /**
     * Returns true and calls success() on the first call, then returns false on every later call
     * once isSuccess is set.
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
     * Opens the entry, records that the level is solved, and writes a debug log line.
     */
    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

}

/*
 * Builds a swipe puzzle over the entry's two doors, where the exit opens after eight throws in one
 * exact order. Each Door group holds a stack of two copies of its image. Dragging the top copy
 * past a threshold throws it off-screen along the dominant axis. The door index and direction are
 * then appended to solution, and the copy is recycled to the bottom of the stack. Releasing before
 * the threshold slides the copy back instead. Every append runs checkSuccess, which compares
 * solution pair by pair with requirement. A throw of door 0 to the left clears solution first and
 * starts a new attempt.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

import java.util.Stack;

public class level015 extends GameScene {
    private Entry entry;
    private boolean isSuccess;
    private Door door1;
    private Door door2;
    /**
     * Ordered (door index, direction) pairs. The same key appears several times, which an ArrayMap
     * allows through insert.
     */
    private ArrayMap<Integer, Route> requirement;
    private ArrayMap<Integer, Route> solution;
    /**
     * The opening move of the sequence. Throwing this door this way wipes any earlier progress.
     */
    private ObjectMap.Entry<Integer, Route> startValue;

    public level015() {
        levelId = 15;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/wipe4.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));
        entry = new Entry(levelId);
        entry.setPosition(121, 131, 235, 131);
        addActor(entry);

        door1 = new Door(0, levelId, "door1.jpg");
        door2 = new Door(1, levelId, "door2.jpg");
        door1.setPosition(121, 131);
        door2.setPosition(235, 131);
        addActor(door1);
        addActor(door2);

        // Built in an instance initializer, where size is the map's own count. Each insert(size,
        // ...) therefore appends without replacing an earlier entry with the same key.
        requirement = new ArrayMap<Integer, Route>() {{
            insert(size, 0, Route.LEFT);
            insert(size, 1, Route.LEFT);
            insert(size, 0, Route.DOWN);
            insert(size, 0, Route.RIGHT);
            insert(size, 1, Route.DOWN);
            insert(size, 0, Route.UP);
            insert(size, 1, Route.DOWN);
            insert(size, 1, Route.RIGHT);
        }};
        solution = new ArrayMap<Integer, Route>();
        startValue = new ObjectMap.Entry<Integer, Route>();
        startValue.key = 0;
        startValue.value = Route.LEFT;
        isSuccess = false;
    }

    private boolean checkSuccess() {
        if (!isSuccess) {
            // Pairs are compared only when the lengths match. A wrong eighth throw leaves solution
            // longer than requirement, so nothing matches until door 0 is thrown left again and
            // the list restarts.
            if (requirement.size == solution.size) {
                for (int i = 0, n = solution.size; i < n; i++) {
                    if (!requirement.getKeyAt(i).equals(solution.getKeyAt(i)) || !requirement.getValueAt(i).equals(solution.getValueAt(i))) {
                        return false;
                    }
                }
                success();
                return true;
            }
        }
        return false;
    }

    private void success() {
        // Both doors are hidden, so their sprites no longer cover the entry once it opens.
        door1.setVisible(false);
        door2.setVisible(false);

        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * Maps an axis and sign to a direction. For example, horizontal with -1 gives LEFT and
     * vertical with +1 gives UP, since y grows upward in scene2d.
     */
    private void addDoorToSolution(int doorIndex, boolean isHorizontal, int routeInt) {
        Route route;
        if (isHorizontal) {
            if (routeInt == -1) {
                route = Route.LEFT;
            } else {
                route = Route.RIGHT;
            }
        } else {
            if (routeInt == -1) {
                route = Route.DOWN;
            } else {
                route = Route.UP;
            }
        }
        // Clearing before the insert makes the restart move the first element of the new attempt.
        // This matches requirement, which begins with door 0 LEFT.
        if (startValue.key == doorIndex && startValue.value == route) {
            solution.clear();
        }
        // insert at the end rather than put, because put would overwrite the earlier entry for the
        // same door index.
        solution.insert(solution.size, doorIndex, route);
        checkSuccess();
    }

    public enum Route {
        LEFT, RIGHT, UP, DOWN
    }

    private class Door extends Group {
        private final int index;
        private float count;
        private float range;
        private float throwDistance;
        private Stack<Sprite> sprites;
        private boolean isLocked;

        /**
         * A door is a group of two identical non-touchable sprites. The group itself receives the
         * drag, and its sprite stack holds the copies that are not currently in flight.
         */
        private Door(int index, int levelId, String file) {
            this.index = index;
            // count is the number of copies, range is the drag distance that triggers a throw, and
            // throwDistance is how far a thrown copy travels.
            count = 2;
            range = 50;
            throwDistance = 400;

            isLocked = false;
            sprites = new Stack<Sprite>();
            for (int i = 0; i < count; i++) {
                Sprite sprite = new Sprite(levelId, file);
                // A centered origin makes the 1.1 to 1.2 drag scaling grow around the middle of
                // the sprite.
                sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
                sprite.setTouchable(Touchable.disabled);
                addActor(sprite);
                sprites.push(sprite);
            }
            // The group is sized to one sprite because its children ignore touch, so the group's
            // own bounds are what catch the drag.
            setSize(sprites.peek().getWidth(), sprites.peek().getHeight());

            addListener(new DragListener() {
                private Sprite hitSprite;
                private boolean isHorizontal;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Both copies are in flight, so the touch is refused and no drag starts until
                    // a copy returns to the stack.
                    if (sprites.empty()) {
                        return false;
                    }
                    AudioManager.getInstance().playClick();
                    return super.touchDown(event, x, y, pointer, button);
                }

                @Override
                public void dragStart(InputEvent event, float x, float y, int pointer) {
                    if (!isLocked) {
                        hitSprite = sprites.pop();
                        hitSprite.setScale(1.1f);
                        hitSprite.addAction(Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut));

                        // Raising the group and the lifted copy keeps the dragged sprite drawn
                        // above the other door and above its own twin.
                        setZIndex(100);
                        hitSprite.setZIndex(100);
                        // The axis is fixed once per drag by the larger offset. For example,
                        // moving 12 across and 5 up from the touch-down point makes the drag
                        // horizontal.
                        isHorizontal = Math.abs(x - getTouchDownX()) > Math.abs(y - getTouchDownY());
                    }
                }

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    if (!isLocked) {
                        float translateValue;
                        if (isHorizontal) {
                            // The sprite follows the movement since the last event, while the
                            // throw test uses the total offset from touch-down.
                            translateValue = getDeltaX();
                        } else {
                            translateValue = getDeltaY();
                        }
                        float delta = isHorizontal ? (x - getTouchDownX()) : (y - getTouchDownY());
                        translate(translateValue, delta, hitSprite, isHorizontal);
                    }
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    if (!isLocked) {
                        // Only a copy released before the threshold is slid back. A thrown copy
                        // returns through throwDoor instead.
                        revertDoor(hitSprite);
                    }

                    // Unlocks on every release, so the next drag can start even while the thrown
                    // copy is still flying.
                    isLocked = false;
                }
            });
        }

        private void translate(float translateValue, float deltaValue, Sprite hitSprite, boolean isHorizontal) {
            if (isHorizontal) {
                hitSprite.moveBy(translateValue, 0);
            } else {
                hitSprite.moveBy(0, translateValue);
            }
            // With range 50, a horizontal drag from x=10 to x=-45 gives an offset of -55, which
            // throws the copy with a sign of -1, meaning LEFT.
            if (Math.abs(deltaValue) > range) {
                throwDoor(hitSprite, isHorizontal, deltaValue < 0 ? -1 : 1);
            }
        }

        private void throwDoor(final Sprite hitSprite, final boolean isHorizontal, final int route) {
            // Locking stops the later drag events of the same gesture from moving the copy or
            // throwing it a second time.
            isLocked = true;
            AudioManager.getInstance().play("sfx/levels/wipe4.ogg");
            // Horizontal throws fly 400 units and vertical throws fly 800, both signed by
            // direction. For example, UP targets (0, 800) relative to the group.
            float x = (isHorizontal ? throwDistance : 0) * route;
            float y = (isHorizontal ? 0 : 2 * throwDistance) * route;
            hitSprite.clearActions();
            hitSprite.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(x, y, 0.6f, Interpolation.sineOut), Actions.scaleTo(1, 1, 0.6f, Interpolation.sineOut)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The throw is recorded when the flight ends. The copy is then reset and
                    // placed at the bottom of the stack, so it reappears beneath its twin.
                    addDoorToSolution(index, isHorizontal, route);
                    hitSprite.setPosition(0, 0);
                    sprites.add(0, hitSprite);
                }
            })));
        }

        private void revertDoor(final Sprite hitSprite) {
            hitSprite.clearActions();
            hitSprite.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0, 0, 0.3f, Interpolation.sineOut), Actions.scaleTo(1, 1, 0.3f, Interpolation.sineOut)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // A reverted copy goes back on top, so the next drag picks up the same sprite.
                    sprites.push(hitSprite);
                }
            })));
        }
    }
}

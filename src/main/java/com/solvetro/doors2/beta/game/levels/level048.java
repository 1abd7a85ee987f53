/*
 * Builds a level whose door is opened by breaking three vases with a slingshot. Clicking the stone
 * pile puts a stone into the inventory. With the stone active, dragging on the slingshot group
 * uses it up, stretches and aims the rubber, and releasing launches a small stone image whose
 * position is hit-tested against the vase group every frame. A hit vase falls, shows its broken
 * image and increments a shared counter. The third break places the key beside the last vase and
 * reveals the lock region, where using the key opens the door once.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

public class level048 extends GameScene {

    /**
     * Incremented by each Vase when its fall ends; reaching 3 reveals the key and the lock region.
     * It is reset to 0 in create().
     */
    private int vaseCount;
    private Group vasesGroup;
    private Entry entry;
    private Vase vase1, vase2, vase3;
    private Entity key, stone;
    private Sprite stones;
    private Slingshot slingshot;
    private Region regionLock;
    private boolean isSuccess;


    public level048() {
        levelId = 48;

        // Both sounds are registered in the constructor; Vase.breakVase plays them.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/excellent.ogg");
    }


    @Override
    public void create() {

        isSuccess = false;
        vaseCount = 0;

        addActor(new Background(levelId));


        entry = new Entry(levelId);
        entry.setPosition(127, 129, 241, 129);
        addActor(entry);


        stones = new Sprite(levelId, "stones.png");
        stones.setPosition(210, 0);
        // stone is assigned further down. The listener only runs on a click, after create() has
        // finished.
        stones.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Prevents a second stone from being taken while one is already in the inventory.
                if (!stone.isInInventory()) {
                    // Copies x from the pile but keeps the stone's own current y.
                    stone.setPosition(stones.getX(), stone.getY());
                    stone.setVisible(true);
                    stone.pushToInventory();
                }

            }
        });
        addActor(stones);


        stone = new Entity(levelId, "stone.png");
        stone.setVisible(false);
        addActor(stone);


        vase1 = new Vase(1, 359, 385);
        addActor(vase1);

        vase2 = new Vase(2, 348, 287);
        addActor(vase2);

        vase3 = new Vase(3, 364, 189);
        addActor(vase3);

        // A libGDX Group.addActor first removes the actor from its previous parent. After these
        // calls the vases belong only to vasesGroup, which stays at (0, 0) and is the group that
        // Slingshot.act hit-tests.
        vasesGroup = new Group();
        vasesGroup.addActor(vase1);
        vasesGroup.addActor(vase2);
        vasesGroup.addActor(vase3);
        addActor(vasesGroup);


        regionLock = new Region(170, 210, 150, 150);
        // Hidden until the third vase has broken.
        regionLock.setVisible(false);
        regionLock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Uses up the key; checkSuccess() makes sure success() runs once.
                if (getInventory().isActiveItemEquals(key)) {

                    getInventory().getActiveCell().reset();

                    AudioManager.getInstance().playClick();
                    checkSuccess();
                }

            }
        });
        addActor(regionLock);


        key = new Entity(levelId, "key.png");
        key.setVisible(false);
        addActor(key);


        slingshot = new Slingshot();
        slingshot.setPosition(20, 30);
        addActor(slingshot);
    }


    private boolean checkSuccess() {
        if (!isSuccess) {
            success();

            return true;
        }
        return false;
    }


    /**
     * Plays no sound itself; the lock region's click handler plays the click before calling
     * checkSuccess().
     */
    private void success() {
        regionLock.setVisible(false);
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }


    /**
     * The fields are declared at the end of the class, but their initializers still run before the
     * constructor body, so setScaleX(minScale) receives 0.4.
     */
    private class Slingshot extends Group {

        private Slingshot() {

            setSize(150, 150);

            stoneImg = new Sprite(levelId, "stone.png");
            stoneImg.setOriginToCenter();
            stoneImg.setScale(0.6f);
            stoneImg.setVisible(false);
            addActor(stoneImg);


            rubber = new Sprite(levelId, "rubber.png");
            rubber.setPosition(0, 53);
            // Puts the pivot near the rubber's top-right corner, so stretching along x and
            // rotating both keep that point fixed at the frame.
            rubber.setOrigin(rubber.getWidth() * 0.95f, rubber.getHeight() * 0.85f);
            rubber.setScaleX(minScale);
            addActor(rubber);


            slingshot = new Sprite(levelId, "slingshot.png");
            slingshot.setPosition(108, 0);
            addActor(slingshot);


            DragListener dragListener = new DragListener() {

                private float power;
                private float rotate;
                // Drag bounds are in this group's local coordinates. With these values multiplierX
                // is 1 and multiplierY is 100/150.
                private float minX = 20;
                private float maxX = 120;
                private float minY = 0;
                private float maxY = 150;
                private float multiplierX = 100 / (maxX - minX);
                private float multiplierY = 100 / (maxY - minY);
                private float rotateFix = 50;

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false refuses the touch, so DragListener delivers no drag events
                    // unless the group is unlocked and the stone is the active item.
                    return !isLocked && getInventory().isActiveItemEquals(stone) ? super.touchDown(event, x, y, pointer, button) : false;
                }

                @Override
                public void dragStart(InputEvent event, float x, float y, int pointer) {
                    // Uses up the stone and locks the slingshot until the rubber's spring-back
                    // finishes in shot().
                    getInventory().getActiveCell().reset();
                    isLocked = true;
                    isStoneHit = false;
                    power = 0;
                    rotate = 0;
                }

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {

                    // x = 70 gives power 50 and rubber scaleX 0.4 + 0.5 × 0.6 = 0.7. An x outside
                    // (20, 120) keeps the last power.
                    if (x > minX && x < maxX) {
                        power = ((maxX - x) * multiplierX);
                        rubber.setScaleX(minScale + ((power / 100) * (1 - minScale)));
                    }

                    // y = 75 gives rotation 0; y = 0 gives 50; y near 150 approaches -50. A y
                    // outside the range keeps the last rotation.
                    if (y > minY && y < maxY) {
                        rotate = (y - minY) * multiplierY;
                        rotate = -rotate + rotateFix;
                        rubber.setRotation(rotate);
                        stoneImg.setRotation(rotate);
                    }

                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    // Passes the rubber's rotation minus 50, which lies in (-100, 0]; a rotation
                    // of 0 becomes -50.
                    shot(power, rubber.getRotation() - rotateFix);
                }
            };

            // Dragging starts only after the pointer moves more than 5 px from where it touched
            // down.
            dragListener.setTapSquareSize(5);
            addListener(dragListener);
        }


        private void shot(float power, float rotate) {

            LogManager.getInstance().debugLog("power", power);

            float duration = 0.8f;

            // isLocked is cleared only after the 0.8 s elastic spring-back, so the next shot must
            // wait for it.
            rubber.addAction(Actions.sequence(
                    Actions.parallel(Actions.scaleTo(minScale, 1, duration, Interpolation.elasticOut), Actions.rotateTo(0, duration, Interpolation.elasticOut)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isLocked = false;
                        }
                    }))
            );


            // Drops any unfinished flight and restarts the stone at (120, 100) in this group.
            stoneImg.clearActions();
            stoneImg.setPosition(120, 100);
            stoneImg.show();
            float endX = 480;
            float endY = 800 + (9 * rotate);


            // Example with rotate -50 and power 50: endY = 350, and stoneDuration = 0.8 × 20000 /
            // 22500 ≈ 0.711, minus 0.2, which is about 0.511 s.
            float stoneDuration = duration * ((22500 - (rotate * rotate)) / 22500);
            stoneDuration -= (power / 100) * 0.4f;

            // The two moveBy actions add up. The first moves linearly by (360, 250) to reach (480,
            // 350). The second drops by min(-100, -175) = -175 with pow2In, mostly late, so the
            // path arcs and ends at y 175.
            stoneImg.addAction(Actions.parallel(
                    Actions.moveBy(endX - stoneImg.getX(), endY - stoneImg.getY(), stoneDuration),
                    Actions.moveBy(0, Math.min(-100, -endY / 2), stoneDuration, Interpolation.pow2In)));

        }


        @Override
        public void act(float delta) {
            super.act(delta);

            // Adding the slingshot's position to the stone's local position gives the stone's
            // bottom-left corner in the shared parent's space. That space matches vasesGroup's
            // local space because the group sits at (0, 0). Passing true skips untouchable actors.
            Actor actor = vasesGroup.hit(getX() + stoneImg.getX(), getY() + stoneImg.getY(), true);

            // isStoneHit limits each shot to one broken vase; dragStart resets it.
            if (actor != null && !isStoneHit) {
                // The hit returns the touchable whole-vase sprite, and its parent is the Vase;
                // vasesGroup holds only Vase groups.
                Vase vase = (Vase) actor.getParent();
                stoneImg.clearActions();
                stoneImg.hide();
                vase.breakVase();
                isStoneHit = true;
            }

        }


        private Sprite rubber, slingshot, stoneImg;
        private boolean isLocked;
        private boolean isStoneHit;
        private float minScale = .4f;
    }


    // =========================================================
    //          INNER CLASS VASE
    // =========================================================
    private class Vase extends Group {

        /**
         * The whole image is offset 30 px right; the broken image sits at the group's origin and
         * takes no touches.
         */
        private Vase(int number, float x, float y) {

            wholeVase = new Sprite(levelId, "vase" + number + ".png");
            wholeVase.setX(30);
            wholeVase.setTouchRegionSize(150, 100);
            addActor(wholeVase);

            brokenVase = new Sprite(levelId, "vase" + number + "Broken.png");
            brokenVase.setVisible(false);
            brokenVase.setTouchable(Touchable.disabled);
            addActor(brokenVase);

            setPosition(x, y);
        }


        public void breakVase() {


            AudioManager.getInstance().play("sfx/levels/break.ogg");
            // Disabling touch makes hit() skip this vase, so later stones pass through it.
            setTouchable(Touchable.disabled);
            // Drops the vase to a random x in 250..350 and y in 0..60 with accelerating pow4In
            // motion, then swaps in the broken image once it lands.
            addAction(Actions.sequence(
                            Actions.moveTo(MathUtils.random(250, 350), MathUtils.random(60), 0.4f, Interpolation.pow4In),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {

                                    AudioManager.getInstance().play("sfx/levels/break.ogg");
                                    wholeVase.setVisible(false);
                                    brokenVase.setVisible(true);

                                    // The counter is shared by all three vases. On the third
                                    // landing the key is placed relative to this vase's final
                                    // position: a vase landing at (300, 40) puts the key at (250,
                                    // 70).
                                    vaseCount++;

                                    if (vaseCount >= 3) {
                                        AudioManager.getInstance().play("sfx/levels/excellent.ogg");
                                        key.setPosition(Vase.this.getX() - 50, Vase.this.getY() + 30);
                                        key.setVisible(true);
                                        regionLock.setVisible(true);
                                    }
                                }
                            })
                    )
            );
        }


        private Sprite wholeVase, brokenVase;

    }

}

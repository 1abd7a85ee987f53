/*
 * A drag-the-gem puzzle in which four laser guns swing their beams back and forth, and any beam
 * touching the held gem knocks it back to its start. Each Lazors actor turns around its default
 * angle every frame and tests its beam segment against two segments across the gem using
 * getIntersektion. The drag listener and the lasers share isTouchid and isKill: hits count only
 * while the gem is held, and a hit freezes dragging. Releasing the gem in the upper-left zone
 * swaps the button images and calls success(), which shrinks the first three beams and opens the
 * entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class level042 extends GameScene {

    private Region region;
    private Sprite sprButton1;
    private Sprite sprButton2;
    private Sprite sprButton3;
    private Sprite sprButton4;

    private Keyboard keyboard;
    private Entry entry;

    private boolean isSuccess;
    private Entity entity;

    Lazors laser1;
    Lazors laser2;
    Lazors laser3;
    Lazors laser4;
    private Sprite sprdDiamond;
    /**
     * Set by a laser hit and cleared by the next touchDown; while true, drag moves are ignored and
     * no further hit is counted.
     */
    boolean isKill = false;
    /**
     * True from touchDown to touchUp, so a beam crossing a resting gem has no effect.
     */
    boolean isTouchid = false;


    /**
     * Inset in pixels that keeps the gem's hit segments off its transparent edges.
     */
    float padding = 5;

    public level042() {
        this.levelId = 42;
        // The sound that act plays on a beam hit is listed with the scene resources.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/error2.ogg");
    }
    @Override
    public void create() {
        isSuccess = false;
        isKill = false;
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(120, 130, 236, 130);
        addActor(entry);

        sprButton1 = new Sprite(levelId, "button2.png");
        sprButton1.setPosition(402, 51);
        addActor(sprButton1);

        // sprButton3 sits hidden under sprButton2, and sprButton4 sits transparent over
        // sprButton1; a successful drop reveals them while fading the others, so each button
        // changes image.
        sprButton3 = new Sprite(levelId, "button2.png");
        sprButton3.setPosition(14, 51);
        sprButton3.setVisible(false);
        addActor(sprButton3);

        sprButton2 = new Sprite(levelId, "button1.png");
        sprButton2.setPosition(14, 51);
        addActor(sprButton2);

        sprButton4  = new Sprite(levelId, "button1.png");
        sprButton4.setColor(1f, 1f, 1f, 0f);
        sprButton4.setPosition(402, 51);
        addActor(sprButton4);

        laser1 = new Lazors(levelId, "laserGun.png", -55);
        // Pushes the first gun a quarter of its width past the left edge.
        laser1.setPosition(-laser1.getWidth()/4, 100);
        laser1.setLazorsLenght(300);
        addActor(laser1);

        laser2 = new Lazors(levelId, "laserGun.png", 180);
        laser2.setPosition(83, 424);
        laser2.setLazorsLenght(300);
        addActor(laser2);

        laser3 = new Lazors(levelId, "laserGun.png", 90);
        // Uses laser2's width, which matches because all four guns load the same image; 480 is the
        // right edge also used by the drag clamps.
        laser3.setPosition(480 - laser2.getWidth(), 300);
        laser3.setLazorsLenght(280);
        // Widens this gun's swing to 20 degrees either side, against the default 15.
        laser3.setMaxDelta(20);
        addActor(laser3);

        laser4 = new Lazors(levelId, "laserGun.png", 160);
        laser4.setPosition(380, 430);
        laser4.setLazorsLenght(280);
        laser4.setMaxDelta(20);
        addActor(laser4);

        sprdDiamond = new Sprite(levelId, "gem.png");
        sprdDiamond.setPosition(407, 168);
        addActor(sprdDiamond);

        sprdDiamond.addListener(new DragListener() {
            float startX, startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isKill = false;
                isTouchid = true;
                // x and y are local to the gem, so keeping the grab offset and moving by the
                // difference holds the grabbed point under the finger.
                startX = x;
                startY = y;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!isKill){
                    sprdDiamond.moveBy(x - startX, y - startY);
                }
                // Clamps the gem to y ≥ 25 and to 0 ≤ x ≤ 480 minus its width; the top is not
                // clamped.
                if (sprdDiamond.getY() < 25) {
                    sprdDiamond.setY(25);
                }
                if (sprdDiamond.getX() < 0) {
                    sprdDiamond.setX(0);
                }
                if (sprdDiamond.getX() > 480 - sprdDiamond.getWidth()) {
                    sprdDiamond.setX(480 - sprdDiamond.getWidth());
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                isTouchid = false;
                if (isKill && sprdDiamond.hasActions()) {
                    // A beam is still throwing the gem back: it is dropped nowhere.
                } else if (sprdDiamond.getX() > 375 && sprdDiamond.getY() > 175) {
                    sprdDiamond.addAction(Actions.sequence(Actions.moveTo(sprdDiamond.getX(), 175, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            AudioManager.getInstance().playClick();
                        }
                    })));

                } else if (sprdDiamond.getX() < 50 && sprdDiamond.getY() > 220) {
                    sprdDiamond.addAction(Actions.sequence(Actions.moveTo(sprdDiamond.getX(), 175, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            sprButton3.setVisible(true);
                            sprButton2.addAction(Actions.alpha(0f, 0.05f));

                            sprButton4.setVisible(true);
                            sprButton4.addAction(Actions.alpha(1f, 0.05f));

                            sprButton1.addAction(Actions.alpha(0f, 0.05f));
                            success();
                            AudioManager.getInstance().playClick();
                        }
                    })));

                } else {
                    // Anywhere else the gem drops to the floor at y 25 over 0.2 s.
                    sprdDiamond.addAction(Actions.sequence(Actions.moveTo(sprdDiamond.getX(), 25, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            AudioManager.getInstance().playClick();
                        }
                    })));
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Check success
     */
    private boolean checkSuccess() {
        // Returns true and calls success() only on the first call; after that it returns false.
        if (!isSuccess) {
            success();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Success
     */
    private void success() {
        // Pending beam actions are cleared first so none can undo the shrink; scaleY goes to 0.01
        // over 0.1 s, and a length of 1 makes each hit test a 1-pixel segment.
        laser1.sprLazor.getActions().clear();
        laser2.sprLazor.getActions().clear();
        laser3.sprLazor.getActions().clear();

        laser1.sprLazor.addAction(Actions.scaleTo(1, 0.01f, 0.1f));
        laser2.sprLazor.addAction(Actions.scaleTo(1, 0.01f, 0.1f));
        laser3.sprLazor.addAction(Actions.scaleTo(1, 0.01f, 0.1f));

        laser1.setLazorsLenght(1);
        laser2.setLazorsLenght(1);
        laser3.setLazorsLenght(1);

        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * A gun sprite that carries its own beam sprite, drawn and swung together; the beam is not
     * added to the stage separately.
     */
    class Lazors extends Sprite {



        float thisX, thisY;
        /**
         * Degrees per second; act flips its sign at each end of the swing.
         */
        float speed = 10;
        float defaultAngle = 0;
        float lazorsLenght = 200;
        float maxDelta = 15;
        Sprite sprLazor;
        public Lazors(int levelId, String path, float defaultAngle) {
            super(levelId, path);
            maxDelta = 15;
            this.defaultAngle = defaultAngle;
            setOriginToCenter();
            setRotation(defaultAngle);
            sprLazor = new Sprite(level042.this.levelId, "laser.png");
            // Bottom-centre origin makes the beam pivot at its base like the gun.
            sprLazor.setOrigin(sprLazor.getWidth() / 2, 0);
            sprLazor.setHeight(lazorsLenght);
            sprLazor.setPosition(thisX,thisY);
            sprLazor.setRotation(defaultAngle);
            vector2 = new Vector2();
        }

        public Vector2 vector2;

        void setLazorsLenght(float lazorsLenght) {
            this.lazorsLenght = lazorsLenght;
            sprLazor.setHeight(lazorsLenght);
            vector2.set(vector2.x, vector2.y);
        }

        void setMaxDelta(float maxDelta) {
            this.maxDelta = maxDelta;
        }

        @Override
        public void setPosition(float x, float y) {
            this.thisX = x;
            this.thisY = y;
            // Beam base is centred horizontally on the gun and starts at the gun's vertical
            // middle.
            sprLazor.setPosition(thisX + getWidth() / 2 - sprLazor.getWidth() / 2, thisY + getHeight() / 2);
            // vector2 starts at the beam base; act keeps its length but replaces its direction,
            // and the hit test normalises it.
            vector2.set(sprLazor.getX() + sprLazor.getWidth() / 2, sprLazor.getY());
            sprLazor.layout();
            super.setPosition(x, y);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Beam is drawn first so the gun covers its base.
            sprLazor.draw(batch, parentAlpha);

            super.draw(batch, parentAlpha);
        }

        @Override
        public void act(float delta) {

            // Example with defaultAngle 90, maxDelta 20 and speed 10: rotation climbs past 110,
            // then reverses on the next frame, taking about 4 s for a full sweep.
            if (Math.abs(getRotation() - defaultAngle) > maxDelta) {
                speed *= -1;
            }

            sprLazor.setRotation(getRotation());
            // At rotation 0 the beam points along +y, so its direction angle is rotation + 90.
            vector2.setAngle(getRotation() + 90);
            setRotation(getRotation() + speed * delta);
            // The beam segment runs from its base to lazorsLenght along that direction. It is
            // tested against two segments across the gem, inset by padding. A hit counts only
            // while the gem is held, once per grab.
            if ((getIntersektion(sprLazor.getX(), sprLazor.getY(),
                    sprLazor.getX() + lazorsLenght * vector2.nor().x, sprLazor.getY() + lazorsLenght * vector2.nor().y,
                    sprdDiamond.getX() + padding, sprdDiamond.getY() + padding, sprdDiamond.getX() + sprdDiamond.getWidth() - 2 * padding, sprdDiamond.getY() + 10) != null
                    || getIntersektion(sprLazor.getX(), sprLazor.getY(),
                    sprLazor.getX() + lazorsLenght * vector2.nor().x, sprLazor.getY() + lazorsLenght * vector2.nor().y,
                    sprdDiamond.getX() + padding, sprdDiamond.getY() + sprdDiamond.getHeight() - padding, sprdDiamond.getX() + sprdDiamond.getWidth() - 2 * padding, sprdDiamond.getY() + 1) != null) && isTouchid && !isKill) {
                AudioManager.getInstance().play("sfx/levels/error2.ogg");
                isKill = true;
                // Clearing the gem's actions cancels any pending drop before it is sent back to
                // (407, 180) over 0.3 s.
                sprdDiamond.getActions().clear();
                sprdDiamond.addAction(Actions.moveTo(407, 180, 0.3f));
            }
            super.act(delta);
        }
    }

    /**
     * Интерсекция двух прямых, параметры которых можно считать из начальной и
     * конечной точкек отрезков
     *
     * @param x1 - старотовая точка отрезка 1
     * @param y1 - старотовая точка отрезка 1
     * @param x2 - конечная точка отрезка 1
     * @param y2 - конечная точка отрезка 1
     * @param x3 - старотовая точка отрезка 2
     * @param y3 - старотовая точка отрезка 2
     * @param x4 - конечная точка отрезка 2
     * @param y4 - конечная точка отрезка 2
     * @return - возвращает точку пересечения отрезков. Если они не пересекаются
     * или совпадают или паралельны – то возвращает null
     */
    public Vector2 getIntersektion(float x1, float y1, float x2, float y2,
                                   float x3, float y3, float x4, float y4) {
        float tempx1 = x1, tempx2 = x2, tempx3 = x3, tempx4 = x4, tempy1 = y1, tempy2 = y2, tempy3 = y3, tempy4 = y4;
        // Orders both segments left to right so that x1 ≤ x2 and x3 ≤ x4, swapping the y values
        // with them.
        if (x1 >= x2) {
            tempx1 = x2;
            tempx2 = x1;
            tempy1 = y2;
            tempy2 = y1;
        }
        if (x3 >= x4) {
            tempx3 = x4;
            tempx4 = x3;
            tempy3 = y4;
            tempy4 = y3;
        }
        x1 = tempx1;
        x2 = tempx2;
        x3 = tempx3;
        x4 = tempx4;
        y1 = tempy1;
        y2 = tempy2;
        y3 = tempy3;
        y4 = tempy4;
        // Nudging equal coordinates by 1 keeps the slopes finite; a vertical segment from (10,0)
        // to (10,100) becomes slope 100.
        if (y1 == y2) y2++;
        if (y3 == y4) y4++;
        if (x1 == x2) x2++;
        if (x3 == x4) x4++;
        float k1, k2;
        if (y1 == y2) {// первый отрезок горизонтальный
            k1 = 0;
        } else {
            k1 = (y2 - y1) / (x2 - x1);
        }
        if (y3 == y4) {// второй отрезок горизонтальный
            k2 = 0;
        } else {
            k2 = (y4 - y3) / (x4 - x3);
        }
        float b1 = y1 - k1 * x1;
        float b2 = y3 - k2 * x3;
        // Solves k1·x + b1 = k2·x + b2; for (0,0)–(10,10) and (0,10)–(10,0), k1 = 1, b1 = 0, k2 =
        // −1, b2 = 10, giving (5, 5).
        float x = (b2 - b1) / (k1 - k2);
        float y = k1 * x + b1;
        if (k1 == k2) // если линии паралельны
            return null;

        // The point is accepted if x lies in both segments' x-ranges, or y lies in both stored
        // y-ranges.
        if (x1 <= x && x2 >= x && x3 <= x && x4 >= x || y1 <= y && y2 >= y && y3 <= y && y4 >= y)
            return new Vector2(x, y);

        return null;
    }

}

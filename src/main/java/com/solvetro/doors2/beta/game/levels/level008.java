/*
 * Sets up level 8, a tilt puzzle with four locks, two facing left (side 0) and two facing right
 * (side 1). Each Lock is a group whose latch slides sideways with the device accelerometer while
 * the lock shows its opened image. Clicking a lock toggles it between opened and closed images.
 * Closing a lock calls checkSuccess(), which opens the door once every lock is closed with its
 * latch near its end position. The locks share the level's soundMove music and call back into its
 * checkSuccess().
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level008 extends GameScene {

    private boolean isSuccess;
    private Entry entry;
    /**
     * The four locks are checked together in checkSuccess().
     */
    private Lock lockLeft1;
    private Lock lockLeft2;
    private Lock lockRight1;
    private Lock lockRight2;
    private Music soundMove;

    public level008() {
        levelId = 8;
        // Registered as MUSIC because create() stores the loaded object as Music.
        resources.put(ResourcesManager.ResourceType.MUSIC, "sfx/levels/moving.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(108, 133, 229, 133);
        addActor(entry);

        soundMove = ResourcesManager.getInstance().get("sfx/levels/moving.ogg");

        lockLeft1 = new Lock(0);
        lockLeft1.setPosition(30, 150);
        addActor(lockLeft1);

        lockLeft2 = new Lock(0);
        lockLeft2.setPosition(30, 310);
        addActor(lockLeft2);

        lockRight1 = new Lock(1);
        lockRight1.setPosition(360, 150);
        addActor(lockRight1);

        lockRight2 = new Lock(1);
        lockRight2.setPosition(360, 310);
        addActor(lockRight2);

        isSuccess = false;
    }

    private boolean checkSuccess(){
        if(!isSuccess){
            // All four must pass isOpened() at the moment one of them is closed; the check runs
            // only on a closing click.
            if(lockLeft1.isOpened() && lockLeft2.isOpened() && lockRight1.isOpened() && lockRight2.isOpened()){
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

    private class Lock extends Group {

        /**
         * 0 selects the left-facing images and latch range; any other value selects the
         * right-facing ones.
         */
        private int side;
        /**
         * Largest distance from latchEndX at which a closed latch still counts as in place.
         */
        private float range;
        private Sprite latch;
        private float latchStartX;
        private float latchEndX;
        private Sprite lockOpened;
        private Sprite lockClosed;

        private Lock(int side){
            this.side = side;
            range = 20;

            // The group's 100x100 size is its clickable area, because all three child sprites
            // below are made untouchable.
            setSize(100,100);

            latch = new Sprite(levelId, "latch.png");
            latch.setTouchable(Touchable.disabled);
            String lockImgPrefix;
            // Left latches run from 0.1 to -0.5 of the latch width, and right latches from -0.6 to
            // 0. With a 40-wide latch, left clamps to [-20, 4] and isOpened() needs x in (-40, 0),
            // and right clamps to [-24, 0] and needs x in (-20, 0].
            if(this.side == 0){
                lockImgPrefix = "lockLeft";
                latchStartX = latch.getWidth() * 0.1f;
                latchEndX = -latch.getWidth() * 0.5f;
            }else{
                lockImgPrefix = "lockRight";
                latchStartX = -latch.getWidth() * 0.6f;
                latchEndX = 0;
            }
            latch.setPosition(latchStartX, 22);

            lockOpened = new Sprite(levelId, lockImgPrefix + "Opened.png");
            lockOpened.setTouchable(Touchable.disabled);

            lockClosed = new Sprite(levelId, lockImgPrefix + "Closed.png");
            if(side == 0) {
                lockClosed.setPosition(1, 7);
            }else{
                lockClosed.setPosition(0,7);
            }
            // Each lock starts with its opened image visible, so isUnlocked() is true and the
            // latch can move at once.
            lockClosed.setVisible(false);
            lockClosed.setTouchable(Touchable.disabled);

            addActor(latch);
            addActor(lockOpened);
            addActor(lockClosed);

            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().playClick();

                    // Closing runs checkSuccess() because only a closed lock can count as opened;
                    // reopening needs no check.
                    if(isUnlocked()){
                        lock();
                        checkSuccess();
                    }else {
                        unlock();
                    }
                }
            });
        }

        /**
         * Named the other way round from isUnlocked(): true means the lock shows its closed image
         * and the latch has reached its end position.
         */
        public boolean isOpened() {
            return !isUnlocked() && (Math.abs(latch.getX() - latchEndX) < range);
        }

        private void lock(){
            lockClosed.setVisible(true);
            lockOpened.setVisible(false);
        }

        private void unlock(){
            lockClosed.setVisible(false);
            lockOpened.setVisible(true);
        }

        private boolean isUnlocked(){
            return lockOpened.isVisible();
        }

        /**
         * Moves the latch only while the lock is unlocked and clamps it to its track; the min and
         * max bounds swap between sides because the start lies right of the end for side 0 and
         * left of it for side 1.
         */
        private void translate(float x){
            if (isUnlocked()){
                AudioManager.getInstance().playMusic(soundMove);

                float targetX = latch.getX() + x;

                if(side == 0){
                    if(targetX > latchStartX){
                        latch.setX(latchStartX);
                    }else if(targetX < latchEndX){
                        latch.setX(latchEndX);
                    }else{
                        latch.setX(targetX);
                    }
                }else{
                    if(targetX < latchStartX){
                        latch.setX(latchStartX);
                    }else if(targetX > latchEndX){
                        latch.setX(latchEndX);
                    }else{
                        latch.setX(targetX);
                    }
                }
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // The accelerometer X value is negated, so tilting one way moves latches the opposite
            // way along the screen's x axis. Readings up to 2 in magnitude count as rest. Above
            // that, the latch moves by a fifth of the reading each frame; this is not scaled by
            // delta, so a reading of 5 moves it 1 unit per frame.
            float xAccelerometer = -Gdx.input.getAccelerometerX();

            if(Math.abs(xAccelerometer) > 2) {
                translate(xAccelerometer/5);
            }

        }

    }

}

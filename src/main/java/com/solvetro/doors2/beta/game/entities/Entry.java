/*
 * Builds a lift-style entrance from two silent level doors side by side plus a NextLevel actor
 * covering the pair. Each opening method plays a beep, waits 0.4 s, plays a closing sound and
 * opens the doors. They differ only in how the doors move and whether NextLevel is shown one
 * second later. isOpened is set at once, so only the first call of any of them has an effect.
 * Clicks reach open only after addDefaultListener.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.managers.AudioManager;

public class Entry extends Group {

    public Door leftDoor;
    public Door rightDoor;
    private NextLevel nextLevel;
    private boolean isOpened;
    private final InputListener defaultListener;

    public Entry(int levelId){
        this(levelId, false);
    }

    public Entry(int levelId, boolean isPng){

        leftDoor = new Door(levelId, Door.Side.LEFT, isPng);
        // The entry plays its own lift sounds, so the doors' opening sound is switched off.
        leftDoor.setSound("");
        rightDoor = new Door(levelId, Door.Side.RIGHT, isPng);
        rightDoor.setSound("");

        addActor(leftDoor);
        addActor(rightDoor);

        nextLevel = new NextLevel(levelId);
        addActor(nextLevel);

        isOpened = false;

        defaultListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                open();
            }
        };
    }

    public void setPosition(float x, float y, float xRightDoor, float yRightDoor){

        setPosition(x, y);
        // The right door's coordinates are absolute; subtracting the group's origin makes them
        // local. This is its first setPosition, which fixes the door's slide anchor.
        rightDoor.setPosition(xRightDoor - x, yRightDoor - y);

        // Example: x 100, xRightDoor 260 and a 150-wide right door put that door at 160 locally,
        // so the entry is 310 wide.
        setSize(rightDoor.getX() + rightDoor.getWidth(), Math.max(leftDoor.getHeight(), rightDoor.getHeight()));

        // NextLevel covers the same area as both doors.
        nextLevel.setSize(getWidth(), getHeight());
    }

    public void addDefaultListener(){
        addListener(defaultListener);
    }

    public void open(){

        if (!isOpened){
            AudioManager.getInstance().play("sfx/main/lift_beep.ogg");

            // isOpened is set below, before this delayed run fires, so clicks during the 0.4 s
            // wait queue nothing more.
            addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    AudioManager.getInstance().play("sfx/main/lift_close.ogg");
                    leftDoor.open();
                    rightDoor.open();
                    // NextLevel appears 1 s after the doors start their one-second animation.
                    nextLevel.addAction(Actions.delay(1f, Actions.show()));
                }
            })));

            isOpened = true;
        }
    }

    public void openWithoutNextLevel(){

        if (!isOpened){
            AudioManager.getInstance().play("sfx/main/lift_beep.ogg");

            addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    AudioManager.getInstance().play("sfx/main/lift_close.ogg");
                    // Squashes both doors to zero width in 0.5 s directly, leaving each door's own
                    // opened and locked state untouched.
                    leftDoor.addAction(Actions.scaleTo(0, 1, 0.5f));
                    rightDoor.addAction(Actions.scaleTo(0, 1, 0.5f));
                }
            })));

            isOpened = true;
        }
    }

    public void openDoor(){

        if (!isOpened){
            AudioManager.getInstance().play("sfx/main/lift_beep.ogg");

            addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    AudioManager.getInstance().play("sfx/main/lift_close.ogg");
                    leftDoor.open();
                    rightDoor.open();
                }
            })));

            isOpened = true;
        }
    }

    /**
     * No isOpened check here, so each call beeps and queues another delayed show.
     */
    public void showNextLevel(){
        AudioManager.getInstance().play("sfx/main/lift_beep.ogg");
        nextLevel.addAction(Actions.delay(1f, Actions.show()));
    }

}

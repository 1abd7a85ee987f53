/*
 * Slides two door images together to close over the menu and apart to open it. close plays a
 * sound, moves both doors to their closed spots and restarts a delay that lasts the close time
 * plus a hold time. open waits out whatever remains of that delay, then runs its first callback,
 * plays a sound and slides the doors out. It runs its second callback once the slide time has
 * passed. create must run before open or close, since both use the doors and delay it builds.
 */
package com.solvetro.doors2.beta.layers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class MenuInterfaceLayer extends Stage {

    private Door door1;
    private Door door2;
    private float openDuration;
    private float closeDuration;
    private float closedDuration;
    private boolean isVisible = true;
    private DelayAction delayClosed;

    public void create() {

        openDuration = 0.3f;
        closeDuration = 0.3f;
        closedDuration = 0.2f;

        door1 = new Door(ResourcesManager.getInstance().get("gfx/gui/mainWrapper/door1", "gfx/atlases/preload.atlas"));
        door1.setClosedPos(0, 0);
        door1.setOpenedPos(-360f, 0);
        door2 = new Door(ResourcesManager.getInstance().get("gfx/gui/mainWrapper/door2", "gfx/atlases/preload.atlas"));
        door2.setClosedPos(126f, 0);
        door2.setOpenedPos(480f, 0);

        addActor(door1);
        addActor(door2);

        // Lasts 0.3 + 0.2 = 0.5 s: the close slide plus a short pause with the doors shut.
        delayClosed = new DelayAction(closeDuration + closedDuration);
    }

    public void show() {
        isVisible = true;
    }

    public void hide() {
        isVisible = false;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void open(final Runnable callbackBeforeOpen, final Runnable callbackAfterOpen) {

        // For example, with open called 0.2 s after close, the wait is 0.5 - 0.2 = 0.3 s. Once the
        // delay has run out, the wait is 0.
        float delayToOpen = Math.max(0, delayClosed.getDuration() - delayClosed.getTime());

        addAction(Actions.delay(delayToOpen, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (callbackBeforeOpen != null) {
                    callbackBeforeOpen.run();
                }
                // A failed sound is swallowed so the doors still open and the callbacks still run.
                try {
                    AudioManager.getInstance().play("sfx/main/lift_swoosh.ogg");
                } catch (Exception e) {
                }
                door1.open();
                door2.open();

                if (callbackAfterOpen != null) {
                    addAction(Actions.delay(openDuration, Actions.run(callbackAfterOpen)));
                }
            }
        })));
    }

    public void close(Runnable callback) {
        AudioManager.getInstance().play("sfx/main/lift_beep_2.ogg");
        door1.close();
        door2.close();

        if (callback != null) {
            addAction(Actions.delay(closeDuration, Actions.run(callback)));
        }

        // Restarting resets the elapsed time to 0; removing before re-adding keeps a single copy
        // of the action on the root.
        delayClosed.restart();
        getRoot().removeAction(delayClosed);
        addAction(delayClosed);
    }

    private class Door extends Image {

        private Vector2 closedPos;
        private Vector2 openedPos;

        private Door(Texture texture) {
            super(texture);
        }

        private Door(TextureRegion region) {
            super(region);
        }

        public void open() {
            clearActions();
            addAction(Actions.moveTo(openedPos.x, openedPos.y, openDuration, Interpolation.sineIn));
        }

        public void close() {
            clearActions();
            addAction(Actions.moveTo(closedPos.x, closedPos.y, openDuration, Interpolation.sineOut));
        }

        public void setClosedPos(float closedX, float closedY) {
            // Setting the closed spot also moves the door there, so both doors start shut: door1
            // at 0, door2 at 126.
            this.closedPos = new Vector2(closedX, closedY);
            setPosition(closedX, closedY);
        }

        public void setOpenedPos(float openedX, float openedY) {
            this.openedPos = new Vector2(openedX, openedY);
        }
    }
}

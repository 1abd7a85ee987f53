/*
 * Builds a room whose exit opens only after a padlock has been dragged far enough sideways. When
 * the Tilt actor runs its callback, a screwdriver falls and becomes touchable. With the
 * screwdriver active in the inventory, the player first swaps the closed wire panel for the open
 * one, then clicks the exposed area to cut the wire. Cutting the wire stops the looping electric
 * sound, shows the broken wire and stops the lock's jitter. The lock accepts a drag only once the
 * broken wire is visible, and crossing either horizontal limit calls checkSuccess, whose isSuccess
 * flag guards the opening.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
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
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.VibrateManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level044 extends GameScene {
    private Entity screwdriver;
    private Entry entry;
    private Region region;
    private Sprite holderLeft, holderRight, brokenWire, lock, electroDoor1, electroDoor2;
    private Music electric;
    private Tilt tilt;
    /**
     * Set once the lock has been dragged out; it stops any further lock movement and makes
     * checkSuccess a no-op afterwards.
     */
    private boolean isSuccess;

    public level044() {
        levelId = 44;
        // Both audio files are registered before create() runs, under the same paths that create()
        // and the tilt callback later use to fetch and play them.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
        resources.put(ResourcesManager.ResourceType.MUSIC, "sfx/levels/electric.ogg");
    }

    @Override
    public void create() {
        isSuccess = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(121,131,235,131);
        addActor(entry);

        // Wire hit area; its handler checks !electroDoor1.isVisible(), so it stays inert until the
        // closed door's fade-out ends with hide().
        region = new Region(376,276,70,100);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getInventory().isActiveItemEquals(screwdriver) && !electroDoor1.isVisible()) {
                    getInventory().getActiveCell().reset();
                    AudioManager.getInstance().playClick();
                    VibrateManager.getInstance().vibrate();
                    // Cutting the wire silences the loop and clears the lock's forever jitter
                    // action, which leaves the lock wherever the jitter had it; brokenWire
                    // becoming visible is what later lets the lock's drag listener start.
                    electric.stop();
                    brokenWire.setVisible(true);
                    lock.clearActions();
                }
            }
        });
        addActor(region);

        brokenWire = new Sprite(levelId, "brokenWire.jpg");
        brokenWire.setPosition(394,310);
        brokenWire.setVisible(false);
        addActor(brokenWire);

        electroDoor1 = new Sprite(levelId, "electroDoor1.png");
        electroDoor1.setPosition(389,292);
        electroDoor1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The electroDoor2 check makes any click during or after the swap do nothing,
                // because electroDoor2 is shown right at the start of its sequence.
                if (getInventory().isActiveItemEquals(screwdriver) && !electroDoor2.isVisible()) {
                    getInventory().deselectAll();
                    AudioManager.getInstance().playClick();
                    // Cross-fade over 0.5s: door1 fades out and then hides, while door2 is first
                    // made transparent and then shown, so it fades in from zero instead of popping
                    // in.
                    electroDoor1.addAction(Actions.sequence(Actions.alpha(0.0F, 0.5F, Interpolation.sineIn), Actions.hide()));
                    electroDoor2.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.show(), Actions.alpha(1.0F, 0.5F, Interpolation.sineIn)));
                }
            }
        });
        addActor(electroDoor1);

        electroDoor2 = new Sprite(levelId, "electroDoor2.png");
        electroDoor2.setPosition(435,281);
        electroDoor2.setVisible(false);
        addActor(electroDoor2);

        lock = new Sprite(levelId, "lock.png");
        lock.setPosition(8,243);
        lock.setTouchRegionSize(lock.getWidth(), 100);
        // The origin is moved to the centre so the ±0.2 degree jitter below rotates the lock about
        // its middle.
        lock.setOriginToCenter();
        lock.addListener(new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false refuses the touch, so no drag can begin until the wire is cut.
                return !brokenWire.isVisible() ? false : super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                if (!isSuccess) {
                    // Moves only along x by the finger's offset from the touch-down point in the
                    // lock's own coordinates, which keeps the grabbed point under the finger. The
                    // lock starts at x=8, so success needs about 351 px to the left (x < -343) or
                    // 344 px to the right (x > 352).
                    lock.moveBy(x - getTouchDownX(), 0);
                    if (lock.getX() < -343 || lock.getX() > 352) checkSuccess();
                }
            }
        });
        // The jitter endpoints come from the start position. With x=8 the lock swings between 6
        // and 10 and rotates between 0.2 and -0.2 degrees, each half taking 0.2s, repeating until
        // its actions are cleared.
        float px1 = lock.getX() - 2, px2 = lock.getX() + 2;
        float py = lock.getY();
        lock.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.moveTo(px1, py, 0.2F, Interpolation.sine), Actions.moveTo(px2, py, 0.2F, Interpolation.sine)), Actions.sequence(Actions.rotateTo(0.2F, 0.2F, Interpolation.sine), Actions.rotateTo(-0.2F, 0.2F, Interpolation.sine)))));
        addActor(lock);

        electric = ResourcesManager.getInstance().get("sfx/levels/electric.ogg");
        // The looping hum plays from scene creation until the wire is cut.
        electric.setLooping(true);
        AudioManager.getInstance().playMusic(electric);

        // The holders are added after the lock, so they are drawn over it.
        holderLeft = new Sprite(levelId, "holderLeft.png");
        holderLeft.setPosition(56,225);
        addActor(holderLeft);

        holderRight = new Sprite(levelId, "holderRight.png");
        holderRight.setPosition(397,225);
        addActor(holderRight);

        screwdriver = new Entity(levelId, "screwdriver.png");
        screwdriver.setPosition(100,569);
        // Untouchable until it has fallen, so it cannot be taken from its starting spot.
        screwdriver.setTouchable(Touchable.disabled);
        addActor(screwdriver);

        // The callback removes the Tilt actor and then drops the screwdriver to (71,14) over 0.5s
        // on an accelerating pow4In curve. On landing it plays the break sound, vibrates and makes
        // the screwdriver touchable.
        tilt = new Tilt(new float[] { -2.F, 2.F, -2.F, 2.F, -2.F}, new Runnable() {
            @Override
            public void run() {
                tilt.remove();
                screwdriver.addAction(Actions.sequence(Actions.moveTo(71,14, 0.5F, Interpolation.pow4In), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.getInstance().play("sfx/levels/break.ogg");
                        VibrateManager.getInstance().vibrate();
                        screwdriver.setTouchable(Touchable.enabled);
                    }
                })));
            }
        }, 1F, 0F);
        addActor(tilt);
    }

    /**
     * Calls success() and returns true only when the level is still unsolved; any later call
     * returns false without side effects, and the drag handler ignores the result.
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
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

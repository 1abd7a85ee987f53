/*
 * Builds a room where the exit opens only after the dog at the bowl has been given both the
 * sedative and the food. create adds every sprite and a click region over the bowl. Tapping the
 * ambulance door or the icebox door fades it into an open version and uncovers the item drawn
 * behind it. The bowl region takes the active inventory item and records the sedative or shows the
 * food. Once both are there it plays a chained dog animation whose last step calls checkSuccess,
 * which opens the entry.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

public class level040 extends GameScene {
    private Region region;
    private Entry entry;
    private Keyboard keyboard;
    private Entity eat1;
    private Entity sedative;
    private Sprite spDoorAmbulanceClose;
    private Sprite spDoorAmbulanceOpen;
    private Sprite sprIceboxClose;
    private Sprite sprIceboxOpen;
    private Sprite sprEat;
    private Sprite sprDog1;
    private Sprite sprDog2;
    private Sprite sprDog3;
    /**
     * Set by the bowl region when the sedative is used there. Together with sprEat's visibility it
     * is the two-part condition that starts the dog animation.
     */
    private boolean isSedativeInBowl = false;
    /**
     * Set only at the end of the dog animation. It keeps success from running twice and blocks the
     * animation from starting again once the exit is open.
     */
    private boolean isSuccess;

    public level040() {
        super();

        levelId = 40;
        // Registers the growl sound in the scene's resources so it can later be played by path
        // when the first dog is tapped.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/growl.ogg");
    }

    @Override
    public void create() {
        // Both flags are reset here, so each call to create starts the room from scratch.
        isSuccess = false;
        isSedativeInBowl = false;

        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(120, 129, 236, 129);
        addActor(entry);

        // The sedative is added before the closed ambulance door, so the door is drawn over it
        // until that door is hidden.
        sedative = new Entity(levelId, "med.png");
        sedative.setPosition(36, 329);
        addActor(sedative);

        spDoorAmbulanceClose = new Sprite(levelId, "door3.png");
        spDoorAmbulanceClose.setPosition(11, 328);
        spDoorAmbulanceClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The fade-out and the Runnable run side by side, so the open door fades in during
                // the same 0.2 seconds the closed one fades out. hide afterwards keeps the
                // invisible sprite from catching further taps.
                spDoorAmbulanceClose.addAction(Actions.parallel(
                        Actions.sequence(Actions.alpha(0f, 0.2f), Actions.hide()),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                AudioManager.getInstance().playClick();
                                spDoorAmbulanceOpen.addAction(Actions.alpha(1f,0.2f));
                            }
                        }))
                );
                super.clicked(event, x, y);
            }
        });
        addActor(spDoorAmbulanceClose);

        spDoorAmbulanceOpen = new Sprite(levelId, "door4.png");
        spDoorAmbulanceOpen.setPosition(6, 325);
        // Starts fully transparent; only the closed door's listener raises its alpha.
        spDoorAmbulanceOpen.setColor(1,1,1,0);
        addActor(spDoorAmbulanceOpen);

        // Like the sedative, the food item is added before the icebox door that covers it.
        eat1 = new Entity(levelId, "eat1.png");
        eat1.setPosition(367, 193);
        addActor(eat1);

        sprIceboxClose = new Sprite(levelId, "door1.png");
        sprIceboxClose.setPosition(345, 108);
        sprIceboxClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                sprIceboxClose.addAction(Actions.parallel(
                        Actions.sequence(Actions.alpha(0f, 0.2f), Actions.hide()),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                sprIceboxOpen.addAction(Actions.alpha(1f,0.2f));
                            }
                        }))
                );
                super.clicked(event, x, y);
            }
        });
        addActor(sprIceboxClose);

        sprIceboxOpen = new Sprite(levelId, "door2.png");
        sprIceboxOpen.setPosition(449, 76);
        sprIceboxOpen.setColor(1,1,1,0);
        addActor(sprIceboxOpen);

        sprEat = new Sprite(levelId, "eat2.png");
        sprEat.setPosition(11, 109);
        // The food in the bowl stays hidden until eat1 is used on the region. Its visibility
        // doubles as the food-placed flag.
        sprEat.setVisible(false);
        addActor(sprEat);

        sprDog1 = new Sprite(levelId, "dog1.png");
        sprDog1.setPosition(147, 57);
        sprDog1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Tapping the dog only growls. This listener's sprite is made untouchable at the
                // end of the success animation.
                AudioManager.getInstance().play("sfx/levels/growl.ogg");
                super.clicked(event, x, y);
            }
        });
        addActor(sprDog1);

        sprDog2 = new Sprite(levelId, "dog2.png");
        sprDog2.setPosition(6, 46);
        // The two later dog poses start invisible and untouchable, so taps pass through to what
        // lies below them.
        sprDog2.setTouchable(Touchable.disabled);
        sprDog2.setColor(1,1,1,0);
        addActor(sprDog2);

        sprDog3 = new Sprite(levelId, "dog3.png");
        sprDog3.setTouchable(Touchable.disabled);
        sprDog3.setPosition(61, 23);
        sprDog3.setColor(1,1,1,0);
        addActor(sprDog3);

        // Click area over the bowl. Both inventory checks below run on every tap, and the matching
        // active item is taken by resetting its cell.
        region = new Region(5, 75, 105, 100);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getInventory().isActiveItemEquals(sedative)) {
                    AudioManager.getInstance().playClick();
                    isSedativeInBowl = true;
                    getInventory().getActiveCell().reset();
                }

                if (getInventory().isActiveItemEquals(eat1)) {
                    AudioManager.getInstance().playClick();
                    sprEat.setVisible(true);

                    getInventory().getActiveCell().reset();
                }

                // This runs after either item is placed, so the order in which sedative and food
                // arrive does not matter.
                if (sprEat.isVisible() && isSedativeInBowl && !isSuccess) {
                    // Dog1 walks to (6, 46), which is dog2's position, then cross-fades into dog2.
                    // Dog2 wobbles through 2, -2 and 2 degrees and cross-fades into dog3. Each
                    // next fade-in is started by a Runnable running alongside the previous
                    // fade-out, so the poses overlap instead of blinking.
                    sprDog1.addAction(Actions.sequence(
                            Actions.moveTo(6, 46, 0.3f),
                            Actions.parallel(
                                    Actions.alpha(0, 0.2f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            sprDog2.addAction(Actions.sequence(
                                                    Actions.alpha(1, 0.2f),
                                                    Actions.rotateTo(2, 0.2f),
                                                    Actions.rotateTo(-2, 0.2f),
                                                    Actions.rotateTo(2, 0.2f),
                                                    Actions.parallel(
                                                            Actions.alpha(0, 0.2f), Actions.run(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    sprDog3.addAction(
                                                                            Actions.sequence(
                                                                                Actions.alpha(1,0.2f),
                                                                                    Actions.run(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            // checkSuccess runs only after the whole chain has
                                                                                            // played, and dog1 stops responding to taps.
                                                                                            sprDog1.setTouchable(Touchable.disabled);
                                                                                            checkSuccess();
                                                                                        }
                                                                                    })
                                                                            )
                                                                    );
                                                                }
                                                            })
                                                    )
                                            ));
                                        }
                                    }))
                    ));

                }
            }
        });

        addActor(region);
    }

    /**
     * Returns true only on the call that triggers success. Any later call returns false and
     * changes nothing.
     */
    private boolean checkSuccess() {
        if (isSuccess) {
            return false;
        } else {
            success();
        }
        return true;
    }

    private void success() {
        // Opens the exit. Setting the flag right after is what makes later checkSuccess calls
        // return false.
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }
}

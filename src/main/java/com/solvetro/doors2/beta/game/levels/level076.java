/*
 * Runs a three-floor lift puzzle in which clicks on lift buttons, a lamp hotspot, a wall and a
 * floor button advance one shared step counter. The two lift regions animate the entry doors shut,
 * swap the floor scenery while they are closed and then call update to show only the actors of the
 * new floor. On floor 2 the lamp is repaired with tools and a lamp item and then clicked. The
 * button on floor 3 then lights it. The scrap item, used on the floor 1 wall, breaks it and
 * unlocks the entry once step reaches 10.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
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

public class level076 extends GameScene {

    /**
     * Inventory items compared against the active item: scrap shows only on floor 2, and tools and
     * lamp show only on floor 3.
     */
    private Entity scrap, tools, lamp;
    private Sprite sprWall, sprWall2, sprFloor2, sprFloor3, sprButton, sprLamp, sprLamp2, sprDarkness;

    private Entry entry;
    private Keyboard keyboard;

    /**
     * region and region2 are the left and right lift buttons; region3 is the hotspot over the lamp
     * sprites and is visible only on floor 2.
     */
    private Region region, region2, region3;

    private boolean isSuccess;
    /**
     * Floor number 1 to 3; it changes only inside the door callbacks, after the doors have closed.
     */
    private int currentFloor;
    /**
     * Lamp chain: 0 needs tools, 1 needs the lamp item, 2 needs a plain click, 3 needs the button.
     * Scrap hits on the wall add to this same counter once the button is done, so six hits from 4
     * reach 10.
     */
    private int step = 0;


    public level076() {
        // Registers the extra sounds this level plays in the scene's resource list.
        levelId = 76;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/main/lift_beep.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/main/lift_beep_2.ogg");
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/break.ogg");
    }

    @Override
    public void create() {
        // Resets all puzzle state so a re-created level starts on floor 1 at step 0.
        currentFloor = 1;
        step = 0;
        isSuccess = false;

        addActor(new Background(levelId));

        // Floor backdrops start hidden, and floor 1 shows neither; the lift callbacks toggle them.
        sprFloor2 = new Sprite(levelId, "floor2.jpg");
        sprFloor2.setPosition(119, 132);
        sprFloor2.setVisible(false);
        addActor(sprFloor2);

        sprFloor3 = new Sprite(levelId, "floor3.jpg");
        sprFloor3.setVisible(false);
        sprFloor3.setPosition(119, 132);
        addActor(sprFloor3);

        sprWall = new Sprite(levelId, "wall.png");
        sprWall.setVisible(true);
        sprWall.setPosition(132, 148);
        sprWall.setOriginToCenter();
        sprWall.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A hit counts only with scrap active and after the button step (step >= 4), so
                // hits before the lamp is lit do nothing.
                if (getInventory().isActiveItemEquals(scrap) && step >= 4) {
                    AudioManager.getInstance().play("sfx/levels/break.ogg");
                    sprWall.addAction(Actions.sequence(rotateTo(-2, 0.1f), rotateTo(0, 0.1f)));
                    step++;
                }

                // Finishes the level: the intact wall gives way to wall2, all three regions hide
                // so the lift can no longer move, and the entry becomes touchable.
                if (step >= 10) {
                    sprWall.setVisible(false);
                    sprWall2.setVisible(true);
                    region.setVisible(false);
                    region2.setVisible(false);
                    region3.setVisible(false);
                    entry.showNextLevel();
                    entry.setTouchable(Touchable.enabled);
                }
                super.clicked(event, x, y);
            }
        });
        addActor(sprWall);

        sprWall2 = new Sprite(levelId, "wall2.png");
        sprWall2.setVisible(false);
        sprWall2.setPosition(118, 130);
        addActor(sprWall2);

        sprButton = new Sprite(levelId, "button.png");
        sprButton.setVisible(false);
        sprButton.setPosition(230, 308);
        sprButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();
                // A scaleY of -1 flips the button as a pressed look; touchUp's setScale(1)
                // restores both axes.
                sprButton.setScaleY(-1);

                // Only at step 3, after the lamp is fixed and clicked, this stops the flicker,
                // sets full alpha and removes the darkness.
                if (step == 3) {
                    step++;
                    sprLamp.clearActions();
                    sprLamp.setColor(1, 1, 1, 1);
                    sprLamp.setVisible(true);
                    sprLamp2.setVisible(false);
                    sprDarkness.setVisible(false);
                }

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                sprButton.setScale(1);
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addActor(sprButton);

        sprLamp = new Sprite(levelId, "lamp.png");
        sprLamp.setVisible(false);
        sprLamp.setPosition(138, 399);
        // Flickers forever, fading to alpha 0.3 over 0.2s and back to 0.6 over 0.1s, until
        // clearActions in region3 or on the button stops it.
        sprLamp.addAction(repeat(RepeatAction.FOREVER, sequence(alpha(0.3f, 0.2f), alpha(0.6f, 0.1f))));
        addActor(sprLamp);

        sprLamp2 = new Sprite(levelId, "lamp2.png");
        sprLamp2.setVisible(false);
        sprLamp2.setPosition(146, 317);
        addActor(sprLamp2);

        scrap = new Entity(levelId, "scrap.png");
        scrap.setPosition(133, 160);
        addActor(scrap);

        tools = new Entity(levelId, "tools.png");
        tools.setVisible(false);
        tools.setPosition(136, 153);
        addActor(tools);

        // Added after the lamp, scrap and tools, so it is drawn over them; region3 is added later
        // and stays on top for hits.
        sprDarkness = new Sprite(levelId, "darkness.png");
        sprDarkness.setVisible(false);
        sprDarkness.setPosition(117, 132);
        sprDarkness.addAction(repeat(RepeatAction.FOREVER, sequence(alpha(0.98f, 0.2f), alpha(1, 0.1f))));
        addActor(sprDarkness);

        lamp = new Entity(levelId, "lamp3.png");
        lamp.setPosition(317, 143);
        lamp.setVisible(false);
        addActor(lamp);


        // The branches test currentFloor, but the new floor is set only when the Runnable runs
        // after the doors close. Later ifs in the same click therefore still see the old value.
        // For example, on floor 1 only the first branch fires and the floor == 2 branch is
        // skipped.
        region = new Region(121, 280, 45, 52);
        region.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (currentFloor == 1) {
                    AudioManager.getInstance().play("sfx/main/lift_beep_2.ogg");
                    // Both doors scale to full width over 0.5s and hold for 0.3s, then shrink back
                    // to zero. Only the left door's sequence carries the Runnable, so the scenery
                    // swap and update happen once, while the doors are shut.
                    entry.rightDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), scaleTo(0, 1, 0.5f)));
                    entry.leftDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), run(new Runnable() {
                        @Override
                        public void run() {
                            sprFloor2.setVisible(true);
                            currentFloor = 2;
                            update();
                        }
                    }), scaleTo(0, 1, 0.5f)));
                }

                if (currentFloor == 2) {
                    AudioManager.getInstance().play("sfx/main/lift_beep_2.ogg");
                    entry.rightDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), scaleTo(0, 1, 0.5f)));
                    entry.leftDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), run(new Runnable() {
                        @Override
                        public void run() {
                            sprFloor2.setVisible(false);
                            sprFloor3.setVisible(false);
                            currentFloor = 1;
                            update();
                        }
                    }), scaleTo(0, 1, 0.5f)));
                }

                if (currentFloor == 3) {
                    AudioManager.getInstance().play("sfx/main/lift_beep_2.ogg");
                    entry.rightDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), scaleTo(0, 1, 0.5f)));
                    entry.leftDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), run(new Runnable() {
                        @Override
                        public void run() {
                            sprFloor2.setVisible(true);
                            sprFloor3.setVisible(false);
                            currentFloor = 2;
                            update();
                        }
                    }), scaleTo(0, 1, 0.5f)));
                }
            }
        });
        addActor(region);

        // region2 only lifts the cabin from floor 2 to floor 3; on floors 1 and 3 it does nothing.
        region2 = new Region(298, 280, 45, 52);
        region2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (currentFloor == 2) {
                    AudioManager.getInstance().play("sfx/main/lift_beep_2.ogg");
                    entry.rightDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), scaleTo(0, 1, 0.5f)));
                    entry.leftDoor.addAction(sequence(scaleTo(1, 1, 0.5f), delay(0.3f), run(new Runnable() {
                        @Override
                        public void run() {
                            sprFloor2.setVisible(false);
                            sprFloor3.setVisible(true);
                            currentFloor = 3;
                            update();
                        }
                    }), scaleTo(0, 1, 0.5f)));
                }
            }
        });
        addActor(region2);

        region3 = new Region(140, 388, 95, 41);
        region3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // This is checked before the lamp-item branch, so the click that moves step from 1
                // to 2 is not also taken as the plain click.
                if (step == 2) {
                    AudioManager.getInstance().playClick();
                    step++;
                    sprLamp.clearActions();
                    sprLamp.setColor(1, 1, 1, 0.5f);
                    sprLamp.setVisible(true);
                    sprLamp2.setVisible(false);
                }

                // Tools at step 0 replace sprLamp with sprLamp2, advance to step 1 and empty the
                // active cell.
                if ((getInventory().isActiveItemEquals(tools))) {
                    if (step == 0) {
                        AudioManager.getInstance().playClick();
                        sprLamp.setVisible(false);
                        sprLamp2.setVisible(true);

                        step++;
                        getInventory().getActiveCell().reset();
                    }
                }
                // At step 1 the lamp item advances to step 2 and is consumed; the plain click at
                // step 2 is then still needed.
                if (step == 1) {
                    if (getInventory().isActiveItemEquals(lamp)) {
                        AudioManager.getInstance().playClick();
                        step++;
                        getInventory().getActiveCell().reset();
                    }
                }
            }
        });
        addActor(region3);

        entry = new Entry(levelId);
        // The entry ignores touches until the wall is broken at step 10.
        entry.setTouchable(Touchable.disabled);
        entry.setPosition(108, 124, 226, 124);
        addActor(entry);

        // The right door's origin is at its right edge, so its X scaling collapses toward that
        // edge.
        entry.rightDoor.setOriginX(entry.rightDoor.getWidth());
        entry.openWithoutNextLevel();

        // Applies the floor 1 layout and plays the arrival beep.
        update();
    }


    /**
     * Re-applies visibility for currentFloor and is called from create and from the door
     * callbacks. Each floor hides the actors it does not use, so a stale actor from the previous
     * floor never stays visible.
     */
    public void update() {
        AudioManager.getInstance().play("sfx/main/lift_beep.ogg");

        if (currentFloor == 1) {
            sprWall.setVisible(true);
            scrap.setVisible(false);
            sprButton.setVisible(false);
            tools.setVisible(false);
            sprLamp.setVisible(false);
            sprLamp2.setVisible(false);
            lamp.setVisible(false);
            sprDarkness.setVisible(false);
            region3.setVisible(false);

            // Keeps the broken wall and next-level entry if floor 1 is shown with step at 10 or
            // more.
            if (step >= 10) {
                sprWall.setVisible(false);
                sprWall2.setVisible(true);
                entry.showNextLevel();
            }
        }
        if (currentFloor == 2) {
            sprWall.setVisible(false);
            scrap.setVisible(true);
            sprButton.setVisible(false);
            tools.setVisible(false);
            // At steps 1 and 2, where the tools are used but the lamp is not yet lit, sprLamp2
            // shows. Otherwise sprLamp shows, with whatever alpha or flicker region3 or the button
            // last gave it.
            if (!(step == 1 || step == 2)) {
                sprLamp2.setVisible(false);
                sprLamp.setVisible(true);
            } else {
                sprLamp2.setVisible(true);
                sprLamp.setVisible(false);
            }
            lamp.setVisible(false);
            // Darkness is only set visible here, never hidden. Floors 1 and 3 both hide it, so
            // arriving on floor 2 at step 3 or later leaves it hidden.
            if (step < 3) {
                sprDarkness.setVisible(true);
            }
            region3.setVisible(true);
        }
        if (currentFloor == 3) {
            sprWall.setVisible(false);
            scrap.setVisible(false);
            sprButton.setVisible(true);
            tools.setVisible(true);
            sprLamp.setVisible(false);
            sprLamp2.setVisible(false);
            lamp.setVisible(true);
            sprDarkness.setVisible(false);
            region3.setVisible(false);
        }
    }


    /**
     * Calls success only on the first call and returns true then; the isSuccess flag makes later
     * calls return false without reopening the entry.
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

/*
 * Builds a level where using the disk on a click area starts a loop: two zombie images cross-fade,
 * a sound repeats, and a Tilt actor is added. When the Tilt runs its callback, the fades and the
 * sound loop stop, a third zombie image replaces the first two, and the door opens through
 * checkSuccess. The region listener and the Tilt callback share the zombie sprites and the scene's
 * action list.
 */
package com.solvetro.doors2.beta.game.levels;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.game.entities.Tilt;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level067 extends GameScene {

    /**
     * Guard read by checkSuccess so the door opens once.
     */
    private boolean isSuccess;
    private Entry entry;
    private Keyboard keyboard;
    private Region region;
    private Entity disk;
    private Sprite sprZombie3;
    private Sprite sprZombie2;
    private Sprite sprZombie1;
    private Tilt tilt;

    public level067() {
        this.levelId = 67;

        // Registers the looped sound in the resources map inherited from GameScene.
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/hip_hop.ogg");
    }

    @Override
    public void create() {
        isSuccess = false;

        addActor(new Background(levelId));

        /* Entry */
        entry = new Entry(levelId);
        entry.setPosition(121, 130, 235, 130);
        addActor(entry);

        /* Zombie1 */
        sprZombie1 = new Sprite(levelId, "zombie1.png");
        sprZombie1.setPosition(196, 21);
        sprZombie1.setTouchable(Touchable.disabled);
        addActor(sprZombie1);

        /* Zombie2 */
        sprZombie2 = new Sprite(levelId, "zombie2.png");
        // Zombie2 starts at alpha 0, so only zombie1 shows until the fade loop begins.
        sprZombie2.setColor(1, 1, 1, 0);
        sprZombie2.setPosition(206, 21);
        sprZombie2.setTouchable(Touchable.disabled);
        addActor(sprZombie2);

        /* Zombie3 */
        sprZombie3 = new Sprite(levelId, "zombie3.png");
        // Zombie3 stays hidden until the Tilt callback swaps it in.
        sprZombie3.setVisible(false);
        sprZombie3.setPosition(149, 10);
        sprZombie3.setTouchable(Touchable.disabled);
        addActor(sprZombie3);

        /* Region */
        region = new Region(0,36,120, 140);
        region.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The two fades run in opposite order, 0.7 s each way. As zombie1 goes out,
                // zombie2 comes in, giving a 1.4 s cycle.
                if (getInventory().isActiveItemEquals(disk)) {
                    getInventory().getActiveCell().reset();
                    sprZombie1.addAction(repeat(RepeatAction.FOREVER, sequence(alpha(0f, .7f), alpha(1f, .7f))));
                    sprZombie2.addAction(repeat(RepeatAction.FOREVER, sequence(alpha(1f, .7f), alpha(0f, .7f))));
                    // The tilt field is assigned later in create(); this runs on a click, after
                    // create() has returned, so it is already set.
                    addActor(tilt);
                    // The scene-level loop plays the sound and then waits 1.8 s, so the sound
                    // repeats every 1.8 s until the Tilt callback clears the scene's actions.
                    addAction(repeat(RepeatAction.FOREVER, sequence(run(new Runnable() {

                        @Override
                        public void run() {
                            AudioManager.getInstance().play("sfx/levels/hip_hop.ogg");
                        }
                    }), delay(1.8f))));
                    // Hiding the region blocks further clicks, so the loops and the Tilt are
                    // started only once.
                    region.setVisible(false);
                }
            }
        });
        addActor(region);

        /* Tilt */
        tilt = new Tilt(new float[]{4,-4,3,-3}, new Runnable() {

            @Override
            public void run() {
                // Clearing the fade actions stops them changing the sprites' alpha once the
                // sprites are hidden.
                sprZombie1.getActions().clear();
                sprZombie1.setVisible(false);
                sprZombie2.getActions().clear();
                sprZombie2.setVisible(false);
                sprZombie3.setVisible(true);
                checkSuccess();
                removeActor(tilt);
                // Clears the scene's own actions, which include the repeating sound loop added by
                // the region listener.
                getActions().clear();
            }
        }, 3, -1);

        /* Disk */
        disk = new Entity(levelId, "disk.png");
        // The disk is added last, so it is drawn above the zombies and the region.
        disk.setPosition(117, 19);
        addActor(disk);
    }

    private boolean checkSuccess() {
        if (isSuccess) {
            return false;
        } else {
            success();
            return true;
        }
    }

    private void success() {
        entry.open();

        isSuccess = true;

        LogManager.getInstance().debugLog("SUCCESS");
    }
}

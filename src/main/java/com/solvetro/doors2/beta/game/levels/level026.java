/*
 * Runs a power level: a mouse flickers in and out of view at random until it is picked up. Placing
 * it on the wheel starts looped electric music, spins the wheel, wobbles the mouse sprite and sets
 * powerOn. While powered, act grows the power indicator each frame and, once the indicator is
 * full, opens the entry through checkSuccess. The flicker and the charge share act, and powerOn
 * and isSuccess choose which one runs.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level026 extends GameScene {

    /**
     * Set by the wheel listener; act charges the indicator only while this is true and the level
     * is unsolved.
     */
    private boolean powerOn;
    private Sprite powerIndicator;

    private Sprite circle;
    private Sprite holder;

    private Sprite mouseSprite;
    private Entity mouse;
    private Entry entry;
    private boolean isSuccess;

    /**
     * Seconds left before the mouse flips its visibility; it is reset from a random range at each
     * flip.
     */
    private float mouseTime;

    private Music electric;

    public level026() {
        levelId = 26;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/mouse.ogg");
        resources.put(ResourcesManager.ResourceType.MUSIC, "sfx/levels/electric.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(127, 129, 243, 129);
        addActor(entry);

        holder = new Sprite(levelId, "holder.png");
        holder.setPosition(333, 68);
        addActor(holder);

        mouseSprite = new Sprite(levelId, "mouse2.png");
        mouseSprite.setPosition(371, 85);
        mouseSprite.setOrigin(mouseSprite.getWidth()/2, mouseSprite.getHeight()/2);
        mouseSprite.setVisible(false);
        addActor(mouseSprite);

        electric = ResourcesManager.getInstance().get("sfx/levels/electric.ogg");
        // The track is registered as MUSIC in the constructor, so it loads as a Music. It loops
        // until stopped.
        electric.setLooping(true);

        circle = new Sprite(levelId, "circle.png");
        circle.setPosition(335, 83);
        circle.setOrigin(circle.getWidth()/2, circle.getHeight()/2);
        circle.addListener(new ClickListener(){
            @Override
            public void clicked (InputEvent event, float x, float y) {
                if (getInventory().isActiveItemEquals(mouse)) {
                    getInventory().getActiveCell().reset();
                    AudioManager.getInstance().playClick();
                    AudioManager.getInstance().playMusic(electric);
                    // Spins the wheel one full turn every 1.2 s, without end.
                    circle.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(-360, 1.2f)));
                    // Rocks between 10 and -10 degrees, taking 0.3 s each way, for a 0.6 s wobble
                    // around the centred origin.
                    mouseSprite.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.rotateTo(10, 0.3f, Interpolation.sineOut), Actions.rotateTo(-10, 0.3f, Interpolation.sineOut))));
                    mouseSprite.setVisible(true);
                    powerOn = true;
                }
            }
        });
        addActor(circle);

        powerIndicator = new Sprite(levelId, "powerIndicator.png");
        powerIndicator.setPosition(391, 369);
        // Starts nearly empty at 5 percent of its width; act widens it.
        powerIndicator.setScaleX(0.05f);
        addActor(powerIndicator);

        mouse = new Entity(levelId, "mouse1.png");
        mouse.setPosition(29, 112);
        addActor(mouse);

        mouseTime = 0f;
        powerOn = false;
        isSuccess = false;
    }

    private boolean checkSuccess() {
        if (!isSuccess) {
            success();
            return true;
        } else {
            return false;
        }
    }

    private void success() {
        // Snaps the scale to exactly full, since the last act step can leave it slightly past 1.
        powerIndicator.setScaleX(1);
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (powerOn && !isSuccess) {
            if (powerIndicator.getScaleX() < 1) {
                // Grows by 0.1 per second, so going from 0.05 to 1 takes (1 - 0.05) / 0.1 = 9.5 s.
                powerIndicator.setScaleX(powerIndicator.getScaleX()+0.1f*delta);
            } else {
                checkSuccess();
            }
        } else {
            // Runs while the power is off or after success; the flicker applies only while the
            // mouse hasn't been taken into the inventory.
            if (mouse!=null && !mouse.isInInventory()) {
                if (mouseTime<=0f) {
                    if (mouse.isVisible()) {
                        // The mouse stays hidden for 0.5 to 2 s, then shows for 0.2 to 0.5 s with
                        // a squeak, so it can only be tapped during those short shown windows.
                        mouseTime = MathUtils.random(0.5f, 2f);
                        mouse.setVisible(false);
                    } else {
                        mouseTime = MathUtils.random(0.2f, 0.5f);
                        mouse.setVisible(true);
                        AudioManager.getInstance().play("sfx/levels/mouse.ogg");
                    }
                }
                // Counts down each frame after the check, so a starting value of zero flips
                // visibility on the first act.
                mouseTime -= delta;
            }
        }
    }
}

/*
 * A fan puzzle where each click on one of four fans speeds it up, every fan slows down steadily
 * each frame, and the door opens while all four spin fast enough at once. Click listeners only add
 * to a fan's speed. The act override decays the speeds, spins the fans and calls checkSuccess once
 * per frame. The player has to keep all four fans above the threshold at the same moment despite
 * the decay.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Keyboard;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level056 extends GameScene {

    private Keyboard keyboard;
    private Sprite sprFan1;
    private Sprite sprFan2;
    private Sprite sprFan3;
    private Sprite sprFan4;
    private Entry entry;
    /**
     * Current spin of each fan, applied each frame as degrees of rotation. Each is 0 when the fan
     * is at rest.
     */
    private float speed1;
    private float speed2;
    private float speed3;
    private float speed4;

    /**
     * Speed lost per second while a fan spins. At 2 per second, one click's worth of speed is gone
     * in half a second.
     */
    private float speedDecrease = 2f;
    /**
     * Speed added to a fan by each click.
     */
    private float speed = 1f;
    /**
     * Threshold each fan's speed must strictly exceed for success.
     */
    private float minSpeed = 2f;

    private Region region;
    private Entity entity;
    private boolean isSuccess;


    public level056() {
        levelId = 56;
    }

    @Override
    public void create() {
        isSuccess = false;
        // Each call to create starts all fans at rest.
        speed1=0;
        speed2=0;
        speed3=0;
        speed4=0;
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(120,131, 235,131);
        addActor(entry);

        sprFan1 = new Sprite(levelId, "fan.png");
        sprFan1.setOriginToCenter();
        sprFan1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                // Example: three quick clicks give speed 3, which decays below 2 after 0.5 s, so
                // the fan stays above the threshold for that long.
                speed1 += speed;
                super.clicked(event, x, y);
            }
        });
        // The centred origin depends on the sprite's size, not its position, so setting the
        // position after it still lets the fan spin around its middle.
        sprFan1.setPosition(-29,323);

        addActor(sprFan1);

        sprFan2 = new Sprite(levelId, "fan.png");
        sprFan2.setOriginToCenter();
        sprFan2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                speed2 += speed;
                super.clicked(event, x, y);
            }
        });
        sprFan2.setPosition(-29,153);
        addActor(sprFan2);

        sprFan3 = new Sprite(levelId, "fan.png");
        sprFan3.setOriginToCenter();
        sprFan3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                speed3 += speed;
                super.clicked(event, x, y);
            }
        });
        sprFan3.setPosition(347,149);
        addActor(sprFan3);

        sprFan4 = new Sprite(levelId, "fan.png");
        sprFan4.setOriginToCenter();
        sprFan4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().playClick();
                speed4 += speed;
                super.clicked(event, x, y);
            }
        });
        sprFan4.setPosition(347,324);
        addActor(sprFan4);

    }

    private boolean checkSuccess() {
      if (isSuccess)
            return false;
        // The test is strict, so two clicks, giving at most exactly 2, can never satisfy a fan.
        // Each fan needs at least three clicks in quick succession.
        if(speed1>minSpeed&&
                speed2>minSpeed&&
                speed3>minSpeed&&
                speed4>minSpeed
)
            success();
        // Returns true whenever not already solved, even if a fan was too slow. The caller in act
        // ignores the result.
        return true;
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().debugLog("SUCCESS");
    }

    /**
     * A fan that is still positive subtracts the whole frame's decay, so its speed can dip
     * slightly below zero for one frame. The next frame then clamps it to 0.
     */
    @Override
    public void act(float delta) {
        // each fan slows down over time until it stops
        if(speed1>0)
            speed1-=speedDecrease*delta;
        else
            speed1=0;

        if(speed2>0)
            speed2-=speedDecrease*delta;
        else
            speed2=0;

        if(speed3>0)
            speed3-=speedDecrease*delta;
        else
            speed3=0;

        if(speed4>0)
            speed4-=speedDecrease*delta;
        else
            speed4=0;





        // Rotation uses speed directly each frame without scaling it by delta, so the visible spin
        // rate follows the frame rate.
        sprFan1.rotateBy(speed1);
        sprFan2.rotateBy(speed2);
        sprFan3.rotateBy(speed3);
        sprFan4.rotateBy(speed4);

        // Runs the stage's actors and their actions before this frame's success check.
        super.act(delta);
        // Checked every frame after the decay, so the four speeds are compared at the same moment.
        checkSuccess();
    }

}

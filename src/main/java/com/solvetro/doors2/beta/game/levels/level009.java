/*
 * Sets up level 9, where the player must hold two touch regions, one on each side, at once to turn
 * a dial arrow. While both flags are set, act() advances the angle at speed degrees per second,
 * rotates the arrow and plays a tick about every 0.2 seconds. The listeners set the flags on touch
 * down and clear them on touch up. Once the angle reaches 355, success() opens the entry a single
 * time. The angle is kept when a touch is released, so progress builds up over several holds.
 */
package com.solvetro.doors2.beta.game.levels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.game.entities.Background;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class level009 extends GameScene {

    private boolean isSuccess;
    private Entry entry;
    private Region region1;
    private Region region2;
    /**
     * Angle in degrees; at 50 per second it takes about 7.1 seconds of holding both regions to go
     * from 0 to 355.
     */
    private float angle = 0;
    private float speed = 50;

    private Sprite arrow;

    /**
     * Written by the region listeners and read each frame in act().
     */
    Boolean point1Touched = false;
    Boolean point2Touched = false;

    /**
     * Seconds since the last tick sound; it is not reset when a touch ends.
     */
    float time = 0f;

    public level009() {
        levelId = 9;
        resources.put(ResourcesManager.ResourceType.SOUND, "sfx/levels/tick2.ogg");
    }

    @Override
    public void create() {
        addActor(new Background(levelId));

        entry = new Entry(levelId);
        entry.setPosition(113, 132, 232, 132);
        addActor(entry);

        angle = 0;

        arrow = new Sprite(levelId, "arrow.png");
        // The origin is set to the horizontal centre, 3 units up, so the arrow turns around a
        // point near its base. It is rotated by the negative angle, so it turns clockwise.
        arrow.setOrigin(arrow.getWidth()/2, 3.0f);
        arrow.setPosition(224, 507);
        arrow.setRotation(0f);
        addActor(arrow);

        isSuccess = false;

        region1 = new Region(14, 288, 66, 74);
        addActor(region1);
        region1.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();

                point1Touched = true;
                // The result of super decides whether this listener gets the matching touchUp,
                // which is what clears the flag.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                point1Touched = false;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // A cancelled touch focus clears the flag so a held region does not stay counted.
                if(event.isTouchFocusCancel()) {
                    point1Touched = false;
                }
                super.touchDragged(event, x, y, pointer);
            }

        });

        region2 = new Region(390, 288, 66, 74);
        addActor(region2);
        region2.addListener(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                point2Touched = false;
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.getInstance().playClick();
                point2Touched = true;
                return super.touchDown(event, x, y, pointer, button);
            }

        });

    }

    private boolean checkSuccess() {
        if(isSuccess){
            return false;
        }else{
            success();
            return true;
        }
    }

    private void success() {
        entry.open();
        isSuccess = true;
        LogManager.getInstance().log("SUCCESS");
    }

    @Override
    public void act(float delta){
        super.act(delta);

        if(point2Touched && point1Touched){
            // The angle stops growing once it passes 362. The last step can overshoot by one
            // frame's worth, e.g. 361.5 + 50 × 0.016 = 362.3.
            if (angle <= 362) {
                angle += (speed*delta);
                arrow.setRotation(-angle);
                // The tick plays once time reaches 0.2 seconds and then time restarts from 0; time
                // starts at 0, so the first tick comes about 0.2 seconds into the first hold.
                if(time >= 0.2f){
                    AudioManager.getInstance().play("sfx/levels/tick2.ogg");
                    time = 0;
                }
                time+=delta;
            }
            // isSuccess stops success() from running again on later frames while the angle stays
            // at 355 or above.
            if(angle >= 355 && !isSuccess){
                success();
            }
        }
    }

}

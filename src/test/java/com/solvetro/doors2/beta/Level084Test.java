package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level084Test {

    @Test
    public void theWheelFoldsThePanelOffTheKeypadSwitch() {
        LevelPlay level = LevelPlay.open(84);
        Sprite wheel = level.sprite("wheel.png");
        Sprite panel5 = level.field("sprPanel5");
        for (int turn = 0; turn < 200 && !((int) level.field("step") == 0 && panel5.getScaleX() < 0.5f); turn++) {
            level.drag(wheel, turn % 2 == 0 ? 20 : -20, 0);
        }
        level.tap(level.<Actor>field("region"));
        level.type("7853");
        level.takeLockAndGoNext();
    }
}

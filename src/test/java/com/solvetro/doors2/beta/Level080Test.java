package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level080Test {

    @Test
    public void theCoalDugOutAndDeliveredMakesTheButtonWork() {
        LevelPlay level = LevelPlay.open(80);
        level.host.frames(30);
        level.tap(level.<Actor>field("shovel"));
        level.host.frames(60);
        level.select(0);
        Sprite coal = level.sprite("coal.png");
        level.tap(coal);
        level.host.frames(20);
        level.drag(coal, 250, 0);
        assertTrue(coal.getX() < 220);
        level.tap(level.sprite("button.png"));
        level.assertDoorShut();
        level.tap(level.sprite("door_close.png"));
        level.drag(coal, 100, 0);
        level.tap(level.sprite("button.png"));
        level.takeLockAndGoNext();
    }
}

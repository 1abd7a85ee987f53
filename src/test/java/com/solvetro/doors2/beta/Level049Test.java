package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level049Test {

    @Test
    public void theHookOnTheRopeBringsDownTheLift() {
        LevelPlay level = LevelPlay.open(49);
        level.host.frames(60);
        pickUp(level, "saw.png");
        pickUp(level, "pliers.png");
        Region stem = level.field("region2");
        use(level, 1, stem);
        assertEquals(0f, level.sprite("2.png").getColor().a, 0f);
        use(level, 0, stem);
        use(level, 1, stem);
        use(level, 0, stem);
        pickUp(level, "hook.png");
        use(level, 2, level.sprite("rope.png"));
        pickUp(level, "ropeHook.png");
        level.tap(level.<Region>field("region"));
        level.assertDoorShut();
        level.select(2);
        level.tap(243, 470);
        level.takeLockAndGoNext();
    }

    private static void pickUp(LevelPlay level, String item) {
        level.tap(level.sprite(item));
        level.host.frames(45);
    }

    private static void use(LevelPlay level, int slot, Actor target) {
        level.select(slot);
        level.tap(target);
        level.host.frames(30);
    }
}

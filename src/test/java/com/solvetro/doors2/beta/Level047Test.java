package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level047Test {

    @Test
    public void theIceAndTheGrenadeFreeTheKey() {
        LevelPlay level = LevelPlay.open(47);
        level.host.frames(60);
        level.tap(level.sprite("iceBoxDoor1.png"));
        level.host.frames(30);
        pickUp(level, "grenage");
        pickUp(level, "ice");
        use(level, 0, "region");
        assertFalse(level.<Region>field("region2").isVisible());
        use(level, 1, "region");
        level.tap(level.<Region>field("region2"));
        level.host.frames(30);
        use(level, 0, "region2");
        level.assertDoorShut();
        pickUp(level, "key");
        use(level, 0, "region3");
        level.takeLockAndGoNext();
    }

    private static void pickUp(LevelPlay level, String item) {
        level.tap(level.<Entity>field(item));
        level.host.frames(45);
    }

    private static void use(LevelPlay level, int slot, String region) {
        level.select(slot);
        level.tap(level.<Region>field(region));
        level.host.frames(30);
    }
}

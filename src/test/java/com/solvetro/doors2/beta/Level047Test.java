package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level047Test {

    @Test
    public void theIceIsBlownOffTheKey() {
        LevelPlay level = LevelPlay.open(47);
        level.tap(level.sprite("iceBoxDoor1.png"));
        level.host.frames(30);
        level.tap((Actor) level.field("ice"));
        level.tap((Actor) level.field("grenage"));
        level.host.frames(60);
        level.select(0);
        level.tap((Actor) level.field("region"));
        level.host.frames(20);
        Actor frozenKey = level.field("region2");
        level.tap(frozenKey);
        level.host.frames(20);
        level.select(1);
        level.tap(frozenKey);
        level.host.frames(30);
        level.tap((Actor) level.field("key"));
        level.host.frames(60);
        level.select(0);
        level.tap((Actor) level.field("region3"));
        level.takeLockAndGoNext();
    }
}

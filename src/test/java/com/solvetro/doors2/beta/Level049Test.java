package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level049Test {

    @Test
    public void theRopeHookBringsTheLiftDown() {
        LevelPlay level = LevelPlay.open(49);
        level.tap((Actor) level.field("region"));
        level.tap((Actor) level.field("saw"));
        level.tap((Actor) level.field("pliers"));
        level.host.frames(60);
        Actor board = level.field("region2");
        for (int slot : new int[]{0, 1, 0}) {
            level.select(slot);
            level.tap(board);
            level.host.frames(30);
        }
        level.tap((Actor) level.field("hook"));
        level.host.frames(60);
        level.select(2);
        level.tap(level.sprite("rope.png"));
        level.host.frames(20);
        level.tap((Actor) level.field("ropehook"));
        level.host.frames(60);
        level.select(2);
        // The door's frame takes taps up to 430; the far lift reaches above it.
        level.tap(245, 470);
        level.takeLockAndGoNext();
    }
}

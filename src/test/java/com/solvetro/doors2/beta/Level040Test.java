/*
 * Plays level 40 by opening door3 for the sedative and door1 for eat1. It then uses slot 0 on the
 * bowl region, which must leave the door shut, and uses slot 1 on the same region before taking
 * the lock.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level040Test {

    @Test
    public void theSedatedFoodInTheBowlPutsTheDogToSleep() {
        LevelPlay level = LevelPlay.open(40);
        level.tap(level.sprite("door3.png"));
        level.host.frames(30);
        level.tap((Actor) level.field("sedative"));
        level.tap(level.sprite("door1.png"));
        level.host.frames(30);
        level.tap((Actor) level.field("eat1"));
        level.host.frames(60);
        Actor bowl = level.field("region");
        level.select(0);
        level.tap(bowl);
        // One item alone in the bowl is not enough.
        level.assertDoorShut();
        level.select(1);
        level.tap(bowl);
        level.takeLockAndGoNext();
    }
}

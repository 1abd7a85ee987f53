/*
 * Plays level 49. The saw and the pliers are used on the stem region in turn, the hook is used on
 * the rope, and ropeHook is taken. After region is tapped the door must still be shut, and slot 2
 * is used at point (243, 470) to finish.
 */
package com.solvetro.doors2.beta;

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
        level.take(level.sprite("saw.png"));
        level.take(level.sprite("pliers.png"));
        Region stem = level.field("region2");
        level.use(1, stem);
        // After the pliers alone, the alpha of 2.png is exactly 0, so one use does not change it.
        assertEquals(0f, level.sprite("2.png").getColor().a, 0f);
        level.use(0, stem);
        level.use(1, stem);
        level.use(0, stem);
        level.take(level.sprite("hook.png"));
        // The hook is in slot 2, having been taken third.
        level.use(2, level.sprite("rope.png"));
        level.take(level.sprite("ropeHook.png"));
        level.tap(level.<Region>field("region"));
        level.assertDoorShut();
        level.select(2);
        level.tap(243, 470);
        level.takeLockAndGoNext();
    }
}

/*
 * Level 17 steers a wandering ball onto the button by tilting once per frame until the door opens,
 * for at most 1500 frames.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level017Test {

    @Test
    public void theBallHeldOnTheButtonByTiltingFillsThePowerBar() {
        LevelPlay level = LevelPlay.open(17);
        Actor ball = level.field("ball");
        // The ball wanders; each frame the device leans toward the button's middle (233, 55).
        for (int i = 0; i < 1500 && !level.doorOpened(); i++) {
            float dx = 233 - (ball.getX() + ball.getOriginX()), dy = 55 - (ball.getY() + ball.getOriginY());
            // For each axis the tilt is -5 times the distance divided by 5 and clamped to ±3, so
            // it stays within 15. For example, dx 40 gives clamp(8) = 3 and a tilt of -15, while
            // dx 5 gives a tilt of -5.
            level.host.tilt(-5 * MathUtils.clamp(dx / 5, -3, 3), -5 * MathUtils.clamp(dy / 5, -3, 3), 5);
        }
        level.host.tilt(0, 0, 9.8f);
        level.takeLockAndGoNext();
    }
}

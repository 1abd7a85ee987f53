/*
 * With the gun in slot 0, shoots eight ducks. Each shot waits until sprDuck is inside a fixed
 * window and not flattened.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level071Test {

    @Test
    public void eightShotDucksOpenTheDoor() {
        LevelPlay level = LevelPlay.open(71);
        Sprite duck = level.field("sprDuck");
        level.tap(level.sprite("gun.png"));
        level.host.frames(60);
        level.select(0);
        for (int shot = 0; shot < 8; shot++) shootWhenFlying(level, duck);
        level.takeLockAndGoNext();
    }

    private static void shootWhenFlying(LevelPlay level, Sprite duck) {
        // Polls with 1500 as the limit until x lies strictly between 20 and 300, y between 150 and
        // 400, and the y scale exceeds 0.5 in size; Math.abs lets a flipped duck with a scale of
        // -1 count too.
        level.host.runUntil("duck in sight", () -> duck.getX() > 20 && duck.getX() < 300
                && duck.getY() > 150 && duck.getY() < 400 && Math.abs(duck.getScaleY()) > 0.5f, 1500);
        level.tap(duck);
    }
}

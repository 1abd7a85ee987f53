/*
 * Steers until the point field reaches 20, giving up after 6000 passes, with one tilt reading per
 * pass. The step field picks the target fruit each pass: even means the apple and odd means the
 * strawberries.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level074Test {

    @Test
    public void twentyFruitsSteeredToThePacOpenTheDoor() {
        LevelPlay level = LevelPlay.open(74);
        Sprite pac = level.sprite("pac1.png");
        for (int frame = 0; frame < 6000 && (int) level.field("point") < 20; frame++) {
            Sprite fruit = level.sprite((int) level.field("step") % 2 == 0 ? "apple.png" : "strawberries.png");
            // offset is the fruit's centre x minus pac's centre x; for example, 110 against 100
            // gives 10, which is above 4, so the tilt is 5, while anything within ±4 sends 0.
            float offset = fruit.getX() + fruit.getWidth() / 2 - pac.getX() - pac.getWidth() / 2;
            level.host.tilt(offset > 4 ? 5 : offset < -4 ? -5 : 0, 0, 9.8f);
        }
        // Ends on a flat reading so no tilt is left held.
        level.host.tilt(0, 0, 9.8f);
        level.takeLockAndGoNext();
    }
}

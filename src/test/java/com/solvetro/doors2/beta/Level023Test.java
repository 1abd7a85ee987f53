/*
 * Level 23: a race starts from (175, 495), and for 480 frames every moving car sprite between x 0
 * and 380 is recorded. Counting those cars by colour, in red, yellow, green order, gives the code
 * 243. The keypad at (400, 295) accepts that code after rejecting 342.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level023Test {

    @Test
    public void theRaceCountsTheCarsByColour() {
        LevelPlay level = LevelPlay.open(23);
        level.tap(175, 495);
        Set<Sprite> crossed = new HashSet<Sprite>();
        for (int frame = 0; frame < 480; frame++) {
            level.host.frame();
            for (Sprite car : Play.all(level.scene, Sprite.class)) {
                // A car counts when it is inside that strip and still running an action. The Set
                // keeps each car once, however many frames it is seen.
                if (car.getName().startsWith("car") && car.getX() > 0 && car.getX() < 380 && car.getActions().size > 0) {
                    crossed.add(car);
                }
            }
        }
        // Red 2, yellow 4 and green 3 join into "243".
        String code = "" + count(crossed, "carRed") + count(crossed, "carYellow") + count(crossed, "carGreen");
        assertEquals("243", code);
        level.tap(400, 295);
        level.type("342");
        level.assertDoorShut();
        level.type(code);
        level.takeLockAndGoNext();
    }

    /**
     * Counts the recorded cars whose sprite name is the colour plus ".png".
     */
    private static int count(Set<Sprite> crossed, String colour) {
        int n = 0;
        for (Sprite car : crossed) {
            if (car.getName().equals(colour + ".png")) n++;
        }
        return n;
    }
}

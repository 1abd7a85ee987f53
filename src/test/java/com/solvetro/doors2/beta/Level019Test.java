/*
 * Level 19: every fly sprite is tapped, and after 200 frames the keypad at (80, 300) takes a code.
 * The code 3464 leaves the door shut, and its reverse, 4643, opens it.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level019Test {

    @Test
    public void theFliesLandingsGiveTheCode() {
        LevelPlay level = LevelPlay.open(19);
        int flies = 0;
        for (Sprite fly : Play.all(level.scene, Sprite.class)) {
            if ("fly.png".equals(fly.getName())) {
                level.tap(fly);
                flies++;
            }
        }
        // Exactly four fly sprites must have been found and tapped.
        assertEquals(4, flies);
        level.host.frames(200);
        level.tap(80, 300);
        level.type("3464");
        level.assertDoorShut();
        level.type("4643");
        level.takeLockAndGoNext();
    }
}

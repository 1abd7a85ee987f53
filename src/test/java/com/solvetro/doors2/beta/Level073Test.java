/*
 * Taps the globe and the telescope, then with slot 0 holds on region1 to region3 in turn. Each
 * hold must bring sprite N.png to a scale above 0.9. The region then opens a code entry where
 * "123" leaves the door shut and "371" opens it.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level073Test {

    @Test
    public void theTelescopeShowsTheCode() {
        LevelPlay level = LevelPlay.open(73);
        level.tap(level.sprite("globus2.png"));
        level.tap(level.sprite("telescop.png"));
        level.host.frames(60);
        level.select(0);
        for (int point = 1; point <= 3; point++) {
            Actor zone = level.field("region" + point);
            float x = GameHost.centre(zone).x, y = GameHost.centre(zone).y;
            // The drag starts and ends at the zone's centre, so the touch stays put; 70 is passed
            // through as the last argument.
            level.host.drag(x, y, x, y, 70);
            // For point 2 this checks "2.png", so each region is tied to the sprite with its own
            // number.
            assertTrue(level.sprite(point + ".png").getScaleX() > 0.9f);
        }
        level.select(0);
        level.tap(level.<Actor>field("region"));
        level.type("123");
        level.assertDoorShut();
        level.type("371");
        level.takeLockAndGoNext();
    }
}

/*
 * Taps imgButton1 six times and imgButton2 four times, checks that the door is still shut, then
 * shows that a fifth imgButton2 tap opens it. The two sprites are fetched once by field name and
 * reused for every tap.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level054Test {

    @Test
    public void theTwoKnobsFitTheWaveToItsTarget() {
        LevelPlay level = LevelPlay.open(54);
        Sprite width = level.field("imgButton1");
        Sprite height = level.field("imgButton2");
        for (int i = 0; i < 6; i++) level.tap(width);
        for (int i = 0; i < 4; i++) level.tap(height);
        level.assertDoorShut();
        level.tap(height);
        level.takeLockAndGoNext();
    }
}

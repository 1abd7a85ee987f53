/*
 * Rocks the shield by dragging it four times, then takes shield2 and uses it on the region. After
 * button1 comes a series of tilts of 4 in alternating directions, ending on a flat reading. The
 * head is then used on the tree, and head2 is dragged by -150 in y to finish.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level063Test {

    @Test
    public void theShieldStopsTheSpikesAndTheHeadPullsTheLever() {
        LevelPlay level = LevelPlay.open(63);
        Sprite shield = level.sprite("shield.png");
        for (int i = 0; i < 4; i++) {
            // Even i drags by -30 and odd i by +30, so the four offsets sum to zero.
            level.drag(shield, i % 2 == 0 ? -30 : 30, 0);
            level.host.frames(20);
        }
        level.host.frames(30);
        level.tap(level.sprite("shield2.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region"));
        level.tap(level.sprite("button1.png"));
        // Four readings alternate +4 and -4 on x with no frames between them.
        for (int i = 0; i < 4; i++) level.host.tilt(i % 2 == 0 ? 4 : -4, 0, 9);
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(10);
        level.tap(level.sprite("head.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("tree.png"));
        level.drag(level.sprite("head2.png"), 0, -150);
        level.takeLockAndGoNext();
    }
}

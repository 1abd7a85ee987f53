/*
 * Pressing the button early must leave the door shut. The rag, the bag drag, the matches and a
 * hand drag supply an item that slot 0 uses on the hand. A -5 tilt then releases the bottle, and
 * slots 0 and 1 are both used on hand2. Finally hand3 is dragged by (-173, 245) before the button
 * opens the door.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level079Test {

    @Test
    public void theTorchBurnsTheWebOffTheButton() {
        LevelPlay level = LevelPlay.open(79);
        level.host.frames(30);
        level.tap(level.sprite("button.png"));
        level.assertDoorShut();
        level.tap(level.sprite("rag.png"));
        level.drag(level.sprite("bag.png"), 100, 0);
        level.tap(level.sprite("matches.png"));
        level.drag(level.sprite("hand.png"), -150, 0);
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("hand.png"));
        // One reading of -5 on x, then flat, with 40 frames before the bottle is tapped.
        level.host.tilt(-5, 0, 9);
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(40);
        level.tap(level.<Actor>field("bottle"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("hand2.png"));
        level.select(1);
        level.tap(level.sprite("hand2.png"));
        level.drag(level.sprite("hand3.png"), -173, 245);
        level.host.frames(40);
        level.tap(level.sprite("button.png"));
        level.takeLockAndGoNext();
    }
}

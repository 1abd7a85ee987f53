/*
 * Takes the loop and uses it on the region. Five melons are then cut in two batches of three and
 * two: each batch first taps its melons into the inventory, then selects each slot in turn and
 * runs cut. The key revealed at the end opens the entry. cut drives a two-finger gesture through
 * raw MotionEvent codes passed to GameHost.touch.
 */
package com.solvetro.doors2.beta;

import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level065Test {

    @Test
    public void fiveMelonsCutWhileTheLineIsHeldRevealTheKey() {
        LevelPlay level = LevelPlay.open(65);
        level.tap(level.sprite("loop.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Region>field("region"));
        for (int batch = 0; batch < 2; batch++) {
            int count = batch == 0 ? 3 : 2;
            for (int i = 0; i < count; i++) {
                // The field index is batch * 3 + i + 1, so batch 0 taps watermelon1 to watermelon3
                // and batch 1 taps watermelon4 and watermelon5.
                level.tap(level.<Entity>field("watermelon" + (batch * 3 + i + 1)));
                level.host.frames(60);
            }
            for (int i = 0; i < count; i++) {
                // Slots start from 0 again in each batch, so the second batch selects only 0 and
                // 1.
                level.select(i);
                cut(level);
            }
        }
        level.host.frames(20);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Entry>field("entry"));
        level.takeLockAndGoNext();
    }

    /** One finger pulls the line down and holds it while another taps the slot; letting go drops the blade. */
    private static void cut(LevelPlay level) {
        Vector2 line = GameHost.centre(level.sprite("line.png"));
        Vector2 slot = GameHost.centre(level.<Region>field("region3"));
        level.host.touch(MotionEvent.ACTION_DOWN, line.x, line.y);
        // Eight moves of 10 carry the first finger to line.y - 80, where it stays for the rest of
        // the gesture.
        for (int step = 1; step <= 8; step++) level.host.touch(MotionEvent.ACTION_MOVE, line.x, line.y - step * 10);
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action word, so
        // the following DOWN and UP belong to the second finger at the slot.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // The first pointer's position is repeated so it stays at the pulled point while the
        // second finger goes down.
        level.host.touch(MotionEvent.ACTION_POINTER_DOWN | second, line.x, line.y - 80, slot.x, slot.y);
        level.host.touch(MotionEvent.ACTION_POINTER_UP | second, line.x, line.y - 80, slot.x, slot.y);
        // The first finger lifts only after the second has tapped the slot.
        level.host.touch(MotionEvent.ACTION_UP, line.x, line.y - 80);
        level.host.frames(30);
    }
}

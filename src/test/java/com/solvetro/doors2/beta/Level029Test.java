/*
 * Plays level 29 by dragging the weight twice. A drop from the first position must leave the box
 * visible, and a drop from higher must hide it. The weight and the three box parts are then
 * dragged aside so the key can be taken and used at point (400, 270).
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level029Test {

    @Test
    public void theWeightDroppedFromHighBreaksTheBox() {
        LevelPlay level = LevelPlay.open(29);
        Sprite weight = level.sprite("weight.png");
        Sprite box = level.sprite("box.png");
        level.drag(weight, 315, 150);
        level.host.frames(30);
        // After the first drag and 30 frames the weight rests at y 140, within 0.1, and the box
        // must still be shown.
        assertEquals(140, weight.getY(), 0.1f);
        assertTrue(box.isVisible());
        level.drag(weight, 0, 310);
        level.host.frames(30);
        assertFalse(box.isVisible());
        // The weight goes first, then the parts from the farthest move (-250) to the shortest
        // (-60), clearing the spot where the key lies.
        level.drag(weight, -300, 0);
        level.drag(level.sprite("boxPart3.png"), -250, 0);
        level.drag(level.sprite("boxPart2.png"), -150, 0);
        level.drag(level.sprite("boxPart1.png"), -60, 0);
        level.host.frames(30);
        level.tap(level.<Entity>field("key"));
        level.host.frames(45);
        level.select(0);
        level.tap(400, 270);
        level.takeLockAndGoNext();
    }
}

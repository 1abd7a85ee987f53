/*
 * Plays level 80 through LevelPlay: the shovel taken into slot 0 is used on the coal, which is
 * lifted to a set height and then dragged sideways, where it must end left of x 220. The button
 * alone leaves the door shut; after door_close.png is tapped and the coal dragged on, the button
 * opens it.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Sprite;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level080Test {

    @Test
    public void theCoalDugOutAndDeliveredMakesTheButtonWork() {
        LevelPlay level = LevelPlay.open(80);
        level.host.frames(30);
        level.tap(level.<Actor>field("shovel"));
        level.host.frames(60);
        level.select(0);
        Sprite coal = level.sprite("coal.png");
        level.tap(coal);
        level.host.frames(20);
        Vector2 grip = GameHost.centre(coal);
        level.host.drag(grip.x, grip.y, grip.x, grip.y + 30, 3);
        // The height is compared within 0.01, so small float drift still passes.
        assertEquals(82, coal.getY(), 0.01);
        level.drag(coal, 250, 0);
        assertTrue(coal.getX() < 220);
        level.tap(level.sprite("button.png"));
        level.assertDoorShut();
        level.tap(level.sprite("door_close.png"));
        level.drag(coal, 100, 0);
        level.tap(level.sprite("button.png"));
        level.takeLockAndGoNext();
    }
}

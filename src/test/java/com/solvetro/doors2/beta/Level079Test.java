package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level079Test {

    @Test
    public void theBurningRagClearsTheWebFromTheButton() {
        LevelPlay level = LevelPlay.open(79);
        level.drag(level.sprite("hand.png"), -150, 0);
        level.drag(level.sprite("bag.png"), 120, 0);
        level.host.frames(20);
        level.tap(level.sprite("rag.png"));
        level.tap(level.sprite("matches.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("hand.png"));
        level.host.tilt(-5, 0, 9.8f);
        level.host.tilt(0, 0, 9.8f);
        level.host.frames(50);
        level.tap(level.sprite("bottle.png"));
        level.host.frames(60);
        level.select(1);
        level.tap(level.sprite("hand2.png"));
        assertFalse(level.<Sprite>field("sprHand3").isVisible());
        level.select(0);
        level.tap(level.sprite("hand2.png"));
        level.select(1);
        level.tap(level.sprite("hand2.png"));
        level.drag(level.sprite("hand3.png"), -150, 240);
        level.host.frames(60);
        level.tap(level.sprite("button.png"));
        level.takeLockAndGoNext();
    }
}

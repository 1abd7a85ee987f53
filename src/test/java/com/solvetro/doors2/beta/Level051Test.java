package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Keyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level051Test {

    @Test
    public void theKeypadClosesByATapBesideItAndOpensAgain() {
        LevelPlay level = LevelPlay.open(51);
        Actor panel = level.field("region");
        Keyboard keyboard = level.field("keyboard");
        level.tap(panel);
        level.tap(440, 500);
        level.host.frames(20);
        assertFalse(keyboard.isVisible());
        level.tap(panel);
        level.type("1625");
        level.takeLockAndGoNext();
    }
}

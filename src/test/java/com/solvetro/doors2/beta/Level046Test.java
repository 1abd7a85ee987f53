package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level046Test {

    @Test
    public void theReelShowsTheCodeInTheDark() {
        LevelPlay level = LevelPlay.open(46);
        level.tap(level.sprite("boxDoor1.png"));
        level.host.frames(40);
        level.tap(level.sprite("bobbin1.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("cinema.png"));
        // The poster hides the light switch.
        level.drag(level.sprite("poster.png"), 0, 160);
        Actor lightSwitch = level.field("regionLightSwitch");
        level.tap(lightSwitch);
        level.host.runUntil("the last digit on the wall", () -> shown(level, "7.png"), 400);
        level.tap(lightSwitch);
        level.tap((Actor) level.field("regionKeyboard"));
        level.type("5137");
        level.takeLockAndGoNext();
    }

    private static boolean shown(LevelPlay level, String name) {
        for (Sprite sprite : Play.all(level.scene, Sprite.class)) {
            if (name.equals(sprite.getName())) return true;
        }
        return false;
    }
}

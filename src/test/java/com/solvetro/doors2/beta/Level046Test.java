/*
 * Plays level 46. It opens the box and takes bobbin1, uses it on the cinema, drags the poster down
 * and taps the light switch so the film shows numbers. Once the first digit appears, the switch is
 * tapped again and the keypad takes a wrong code and then the right one.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.game.entities.Entity;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Level046Test {

    @Test
    public void theFilmInTheDarkShowsTheCode() {
        LevelPlay level = LevelPlay.open(46);
        level.host.frames(60);
        level.tap(level.sprite("boxDoor1.png"));
        level.host.frames(40);
        level.tap(level.<Entity>field("bobbin1"));
        level.host.frames(45);
        level.select(0);
        level.tap(level.sprite("cinema.png"));
        // The poster goes 130 down; negative y is downward here.
        level.drag(level.sprite("poster.png"), 0, -130);
        Region lightSwitch = level.field("regionLightSwitch");
        level.tap(lightSwitch);
        Array<Sprite> digits = level.field("numbers");
        // Waits, with 120 as the limit, until the first sprite in numbers is visible. numbersGroup
        // must then be shown as well.
        level.host.runUntil("first digit shown", () -> digits.get(0).isVisible(), 120);
        assertTrue(level.<Group>field("numbersGroup").isVisible());
        // The switch is tapped a second time before the keyboard region is used.
        level.tap(lightSwitch);
        level.tap(level.<Region>field("regionKeyboard"));
        level.host.frames(30);
        level.type("1357");
        level.assertDoorShut();
        level.type("5137");
        level.takeLockAndGoNext();
    }
}

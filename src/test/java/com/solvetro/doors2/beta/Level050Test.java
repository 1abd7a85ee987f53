package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Level050Test {

    @Test
    public void theSliderShowsDigitPairsAndTheKeypadTakesTheCode() {
        LevelPlay level = LevelPlay.open(50);
        Actor slider = level.sprite("button.png");
        Label display = Play.field(level.field("display"), "label");
        StringBuilder shown = new StringBuilder();
        for (int pair = 0; pair < 3; pair++) {
            level.drag(slider, 0, 100);
            shown.append(display.getText());
            level.drag(slider, 0, -180);
            shown.append(display.getText());
            level.tap((Actor) level.field("regionNext"));
            level.host.frames(30);
        }
        assertEquals("723452", shown.toString());
        level.tap((Actor) level.field("regionKeyboard"));
        level.type("9123");
        level.takeLockAndGoNext();
    }
}

package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level033Test {

    private static final float[] BUTTONS = {134, 203, 273, 341};

    @Test
    public void theButtonsInTheFlashedOrder() {
        LevelPlay level = LevelPlay.open(33);
        press(level, "bd");
        level.assertDoorShut();
        press(level, "badc");
        level.takeLockAndGoNext();
    }

    private static void press(LevelPlay level, String buttons) {
        for (char button : buttons.toCharArray()) level.tap(BUTTONS[button - 'a'], 485);
    }
}

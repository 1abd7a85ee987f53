/*
 * Level 16: three letters are tapped at fixed screen points. The order K, Y, E leaves the door
 * shut, and the order K, E, Y opens it.
 */
package com.solvetro.doors2.beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level016Test {

    @Test
    public void theLettersOfKeyInOrderOpenTheDoor() {
        LevelPlay level = LevelPlay.open(16);
        float[] k = {322, 169}, e = {149, 246}, y = {265, 398};
        for (float[] letter : new float[][]{k, y, e}) level.tap(letter[0], letter[1]);
        level.assertDoorShut();
        for (float[] letter : new float[][]{k, e, y}) level.tap(letter[0], letter[1]);
        level.takeLockAndGoNext();
    }
}

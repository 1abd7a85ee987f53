/*
 * Runs three passes against one socket region, fetched once and reused. lasor2 is used on crystal1
 * and the door must stay shut. lasor1 then works crystal1, and the crystal taken from it opens the
 * door when used from slot 0 on the socket.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level055Test {

    @Test
    public void theLaserCutsTheCrystalThatOpensTheDoor() {
        LevelPlay level = LevelPlay.open(55);
        Region socket = level.field("region");
        level.tap(level.sprite("lasor2.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("crystal1.png"));
        // Checked here, before any item is used on the socket.
        level.assertDoorShut();
        level.tap(socket);
        level.tap(level.sprite("lasor1.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.sprite("crystal1.png"));
        level.tap(level.sprite("crystal.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(socket);
        level.takeLockAndGoNext();
    }
}

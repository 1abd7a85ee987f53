/*
 * Plays level 68 under Robolectric: lom.png is tapped, then picked from slot 0 and used to swat
 * the monster actors in the level's sprM1 to sprM3 fields. With two monsters gone the door must
 * still be shut; the third is swatted only after chair.png is tapped.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class Level068Test {

    @Test
    public void theCrowbarSwatsAllThreeMonsters() {
        LevelPlay level = LevelPlay.open(68);
        level.tap(level.sprite("lom.png"));
        level.host.frames(60);
        level.select(0);
        swat(level, level.field("sprM1"));
        swat(level, level.field("sprM2"));
        level.assertDoorShut();
        level.tap(level.sprite("chair.png"));
        level.host.frames(30);
        swat(level, level.field("sprM3"));
        level.takeLockAndGoNext();
    }

    /** Hits the moving monster where it is until it is gone. */
    private static void swat(LevelPlay level, Actor monster) {
        // Gives up after 60 taps, which is 480 frames, and the assertFalse below then fails the
        // test if the monster is still visible.
        for (int i = 0; i < 60 && monster.isVisible(); i++) {
            level.tap(monster);
            level.host.frames(8);
        }
        assertFalse(monster.isVisible());
    }
}

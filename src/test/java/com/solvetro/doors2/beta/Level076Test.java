package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level076Test {

    @Test
    public void theLitLiftLetsTheScrapBreakTheWall() {
        LevelPlay level = LevelPlay.open(76);
        ride(level, "region");
        ride(level, "region2");
        level.tap(level.sprite("tools.png"));
        level.tap(level.sprite("lamp3.png"));
        level.host.frames(60);
        ride(level, "region");
        level.select(0);
        level.tap(level.<Actor>field("region3"));
        level.select(1);
        level.tap(level.<Actor>field("region3"));
        level.tap(level.<Actor>field("region3"));
        ride(level, "region2");
        level.tap(level.sprite("button.png"));
        ride(level, "region");
        level.tap(level.sprite("scrap.png"));
        level.host.frames(60);
        ride(level, "region");
        level.select(0);
        for (int hit = 0; hit < 6; hit++) level.tap(level.sprite("wall.png"));
        level.takeLockAndGoNext();
    }

    /** Presses a lift button and waits for the next floor. */
    private static void ride(LevelPlay level, String button) {
        level.tap(level.<Actor>field(button));
        level.host.frames(90);
    }
}

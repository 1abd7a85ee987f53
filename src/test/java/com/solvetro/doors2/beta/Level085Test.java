/*
 * Plays level 85: the item from stoun2.png is used on the region, the sword sprite dragged out and
 * taken, and three hits with it land on bear2.png. The key taken next leaves the door shut when
 * the entry is tapped with nothing selected, and opens it once selected from slot 1.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level085Test {

    @Test
    public void theSwordDrivesTheBearOffTheKey() {
        LevelPlay level = LevelPlay.open(85);
        level.host.frames(30);
        level.tap(level.sprite("stoun2.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Actor>field("region"));
        level.drag(level.<Actor>field("sprSword"), 130, -65);
        level.tap(level.<Actor>field("sword"));
        level.host.frames(60);
        level.select(0);
        for (int hit = 0; hit < 3; hit++) {
            level.tap(level.sprite("bear2.png"));
            level.host.frames(30);
        }
        level.tap(level.<Actor>field("key"));
        level.host.frames(60);
        level.tap(level.<Actor>field("entry"));
        level.assertDoorShut();
        level.select(1);
        level.tap(level.<Actor>field("entry"));
        level.takeLockAndGoNext();
    }
}

package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level085Test {

    @Test
    public void theSwordDrivesTheBearFromTheKey() {
        LevelPlay level = LevelPlay.open(85);
        level.drag(level.<Actor>field("sprSword"), 120, 0);
        level.tap(level.<Actor>field("sword"));
        level.tap(level.sprite("stoun2.png"));
        level.host.frames(60);
        level.select(1);
        level.tap(level.<Actor>field("region"));
        level.select(0);
        for (int hit = 0; hit < 3; hit++) {
            level.tap(level.sprite("bear2.png"));
            level.host.frames(20);
        }
        level.tap(level.<Actor>field("key"));
        level.host.frames(60);
        level.select(1);
        level.tap(Play.one(level.scene, Entry.class));
        level.takeLockAndGoNext();
    }
}

package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level077Test {

    @Test
    public void theCoreSwungAtTheLockFreesTheKey() {
        LevelPlay level = LevelPlay.open(77);
        Sprite core = level.sprite("core.png");
        level.drag(core, -270, 0);
        for (int swing = 1; swing <= 20; swing++) {
            level.drag(core, swing % 2 == 1 ? 100 : -100, 0);
            level.host.frames(15);
        }
        level.tap(level.sprite("door3.png"));
        level.host.frames(200);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(Play.one(level.scene, Entry.class));
        level.takeLockAndGoNext();
    }
}

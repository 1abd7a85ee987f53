package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level048Test {

    @Test
    public void theSlingshotBreaksTheVasesForTheKey() {
        LevelPlay level = LevelPlay.open(48);
        // The lower the pull ends, the higher the stone flies: the top, middle and bottom vases.
        for (int pull : new int[]{3, 30, 70}) {
            level.tap(level.sprite("stones.png"));
            level.host.frames(60);
            level.select(0);
            // The slingshot stands at (20, 30); the pull ends 40 from its left.
            level.host.drag(130, 305, 60, 230 + pull, 10);
            level.host.frames(90);
        }
        level.tap((Actor) level.field("key"));
        level.host.frames(60);
        level.select(0);
        level.tap((Actor) level.field("regionLock"));
        level.takeLockAndGoNext();
    }
}

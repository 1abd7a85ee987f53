/*
 * Tapping the entry early must leave the door shut. Ten drags of the core, 320 to the left and
 * back each time, followed by door3, bring the key, which is then used on the entry. The core and
 * the key are captured before any input.
 */
package com.solvetro.doors2.beta;

import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level077Test {

    @Test
    public void theCoreKnocksTheLockLooseAndTheGhostBringsTheKey() {
        LevelPlay level = LevelPlay.open(77);
        level.host.frames(30);
        Sprite core = level.sprite("core.png");
        Sprite key = level.sprite("key.png");
        level.tap(level.sprite("door3.png"));
        level.tap(level.<Entry>field("entry"));
        level.assertDoorShut();
        for (int i = 0; i < 10; i++) {
            level.drag(core, -320, 0);
            level.drag(core, 320, 0);
        }
        level.tap(level.sprite("door3.png"));
        // Polls until the key sits exactly at (338, -5), with 300 as the limit; the exact float
        // comparison needs the animation to stop on those values.
        level.host.runUntil("key brought", () -> key.getX() == 338 && key.getY() == -5, 300);
        level.tap(key);
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Entry>field("entry"));
        level.takeLockAndGoNext();
    }
}

/*
 * Uses two swords on the jug region. Three hits with sword1 leave the door shut. sword2 is dragged
 * 150 to the right from its centre before it can be tapped. Three more hits from slot 0 and four
 * from slot 1 then free the key, which opens the entry.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.math.Vector2;
import com.solvetro.doors2.beta.game.entities.Entry;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level061Test {

    @Test
    public void twoSwordsBreakTheJugThatHoldsTheKey() {
        LevelPlay level = LevelPlay.open(61);
        Region jug = level.field("region");
        level.tap(level.sprite("sword1.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(jug);
        level.tap(jug);
        level.tap(jug);
        level.assertDoorShut();
        Vector2 hilt = GameHost.centre(level.sprite("sword2.png"));
        // The drag starts at sword2's centre and ends 150 to its right at the same height.
        level.host.drag(hilt.x, hilt.y, hilt.x + 150, hilt.y, 150);
        level.tap(level.sprite("sword2.png"));
        level.host.frames(60);
        // Slot 0 is selected from the first sword and stays in use; slot 1 is selected only for
        // the last four hits.
        for (int i = 0; i < 3; i++) level.tap(jug);
        level.select(1);
        for (int i = 0; i < 4; i++) level.tap(jug);
        level.tap(level.sprite("key.png"));
        level.host.frames(60);
        level.select(0);
        level.tap(level.<Entry>field("entry"));
        level.takeLockAndGoNext();
    }
}

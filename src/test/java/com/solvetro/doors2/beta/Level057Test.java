/*
 * Solves level 57 as a chain. The poker is used on the ice, the ice on the pail, and the pail on
 * the fireplace after the net is tapped. The gift is then awaited and opened, and its key is used
 * on the region. Each take is followed by select(0), so the item just taken is the one used on the
 * next tap.
 */
package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.solvetro.doors2.beta.game.entities.Region;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level057Test {

    @Test
    public void iceInThePailPutsOutTheFireAndTheGiftHoldsTheKey() {
        LevelPlay level = LevelPlay.open(57);
        level.take(level.sprite("poker.png"));
        level.select(0);
        level.tap(level.sprite("ice.png"));
        level.host.frames(30);
        level.take(level.sprite("ice2.png"));
        level.select(0);
        level.tap(level.sprite("pail.png"));
        level.host.frames(90);
        level.take(level.sprite("pail3.png"));
        level.tap(level.sprite("net.png"));
        level.host.frames(30);
        level.select(0);
        level.tap(level.sprite("fireplace.png"));
        Sprite gift = level.sprite("gift.png");
        // The gift becomes tappable only after an animation of no fixed length, so its Touchable
        // flag is polled, with 600 passed as the limit, instead of waiting a set number of frames.
        level.host.runUntil("gift ready", () -> gift.getTouchable() == Touchable.enabled, 600);
        level.tap(gift);
        level.host.frames(60);
        level.take(level.sprite("key.png"));
        level.select(0);
        level.tap(level.<Region>field("region"));
        level.takeLockAndGoNext();
    }
}

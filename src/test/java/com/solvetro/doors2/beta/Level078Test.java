package com.solvetro.doors2.beta;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.game.entities.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Level078Test {

    @Test
    public void theBallFindsItsWayThroughTheColouredWalls() {
        LevelPlay level = LevelPlay.open(78);
        String path = "RR g RR r UU b LL r UU g RR";
        for (char move : path.toCharArray()) {
            if (move == 'r') level.tap(level.<Actor>field("regionRed"));
            else if (move == 'g') level.tap(level.<Actor>field("regionGreen"));
            else if (move == 'b') level.tap(level.<Actor>field("regionBlue"));
            else if (move != ' ') swipe(level, move);
        }
        level.takeLockAndGoNext();
    }

    private static void swipe(LevelPlay level, char direction) {
        Sprite ball = level.sprite("ball.png");
        level.drag(ball, direction == 'R' ? 30 : direction == 'L' ? -30 : 0, direction == 'U' ? 30 : 0);
    }
}

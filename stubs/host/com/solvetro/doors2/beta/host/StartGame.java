/* The start command's host (run by `mvn test -Dtest=StartGame`): starts MainActivity through GameHost, runs frames until
   the main menu shows, and prints the game's log. It creates nothing that the game creates itself. */
package com.solvetro.doors2.beta.host;

import com.solvetro.doors2.beta.scenes.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        GameHost host = GameHost.launch();
        host.waitForScene(MainMenuScene.class);
        System.out.println("Main menu shown.");
    }
}

/*
 * Shows a single wrapped white instruction text in the large font, and the back action switches to
 * MainMenuScene.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;

public class HowToPlayScene extends Scene {

    private Label text;

    @Override
    public void create(){
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = ResourcesManager.getInstance().getFont("large");
        style.fontColor = Color.WHITE;
        text = new Label("To advance to the next level you have to click the portal. To do this you have to open door. To open door use your fingers, tilts of your device and items.",style);
        // Wrapping makes the text break into lines inside the 420-wide box that starts at x = 30.
        text.setBounds(30, 200, 420, 400);
        text.setWrap(true);
        addActor(text);
    }

    @Override
    public void back(){
        SceneManager.getInstance().changeScene(MainMenuScene.class);
    }
}

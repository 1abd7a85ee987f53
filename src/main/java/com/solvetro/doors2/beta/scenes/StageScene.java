/*
 * Shows the currently active stage from StagesManager, together with a back button and its
 * reflection. Every create() call fetches the active stage again, refreshes it with update() and
 * adds it. The button and the reflection are built only on the first call. Clicking back plays the
 * menu sound and then calls this scene's back().
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.gui.Stage;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.StagesManager;

/**
 * Shows the active stage with its levels.
 */
public class StageScene extends Scene {

    /**
     * This is the game's own gui Stage type, not scene2d's, and it is replaced on every create().
     */
    private Stage stage;

    private boolean isCreated = false;

    @Override
    public void create() {
        super.create();

        // update stage to actual data
        stage = StagesManager.getInstance().getActiveStage();
        // Refreshed before it is added so that it shows current data when displayed.
        stage.update();

        addActor(stage);

        // Only the back button and its reflection sit behind this guard; the stage above is
        // re-added on every call.
        if(!isCreated) {
            Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
            buttonStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back", "gfx/atlases/gui.atlas")));
            buttonStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back_over", "gfx/atlases/gui.atlas")));

            Button buttonBack = new Button(buttonStyle);
            // Centred on x = 240 using half the preferred width; the reflection below uses the
            // same centring and sits 70 units lower, at y = 105.
            buttonBack.setPosition(240 - buttonBack.getPrefWidth() / 2, 175);
            buttonBack.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    back();
                }
            });
            addActor(buttonBack);

            Image reflectionButBack = new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/reflection_but_back", "gfx/atlases/gui.atlas"));
            reflectionButBack.setPosition(240 - reflectionButBack.getPrefWidth() / 2, 105);
            addActor(reflectionButBack);

            isCreated = true;
        }
    }
}

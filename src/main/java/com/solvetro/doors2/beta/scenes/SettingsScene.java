/*
 * Builds a settings dialog in the constructor, with a close button and two check boxes that write
 * straight to the audio and vibration managers. Each box takes its starting state from its manager
 * when the dialog is built. Each click pushes the box's new state back to the manager. Callers get
 * the finished dialog through getSettingsDialog() and show it themselves.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.VibrateManager;

/**
 * Holds the settings dialog window.
 */
public class SettingsScene extends Scene {



    /**
     * Created once in the constructor and returned as-is by getSettingsDialog().
     */
    private Dialog settingsDialog;

    private CheckBox checkBoxSound;

    private CheckBox checkBoxVibrate;


    public SettingsScene(Stage stage){

        Window.WindowStyle windowStyle = new Window.WindowStyle(ResourcesManager.getInstance().getFont("large"), Color.WHITE, new TextureRegionDrawable(new TextureRegion(ResourcesManager
              .getInstance().get("gfx/gui/main/dialog.png", "gfx/atlases/preload.atlas"))));
        windowStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(ResourcesManager
              .getInstance().get("gfx/gui/main/stageBackground.png", "gfx/atlases/preload.atlas")));

        //
        // text buttons on window


        TextureRegion[][] smallT = new TextureRegion(ResourcesManager.getInstance().get("gfx/menuButton", "gfx/atlases/gui.atlas")).split(202, 55);

        // The button sheet is cut into 202 by 55 tiles; row 1, column 0 is the released look and
        // row 0, column 0 is the pressed look.
        TextButton.TextButtonStyle small = new TextButton.TextButtonStyle();
        small.up = new TextureRegionDrawable(smallT[1][0]);
        small.down = new TextureRegionDrawable(smallT[0][0]);
        small.font = ResourcesManager.getInstance().getFont("default");
        TextButton close = new TextButton("CLOSE", small);

        settingsDialog = new Dialog("SETTINGS", windowStyle);
        settingsDialog.button(close);

        // Loaded directly from an internal file rather than through ResourcesManager, so this
        // scene holds its own Texture.
        Texture textureCheckBox = new Texture(Gdx.files.internal("gfx/checkBox.png"));
        final CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        // The image is split by height: the top half is the checked picture and the bottom half
        // the unchecked one, so a 64-pixel-high file gives two 32-pixel regions. With an odd
        // height, integer division leaves the last row out of both regions.
        checkBoxStyle.checkboxOn = new TextureRegionDrawable(new TextureRegion(textureCheckBox, 0, 0, textureCheckBox.getWidth(), textureCheckBox.getHeight() / 2));
        checkBoxStyle.checkboxOff = new TextureRegionDrawable(new TextureRegion(textureCheckBox, 0, textureCheckBox.getHeight() / 2, textureCheckBox.getWidth(), textureCheckBox.getHeight() / 2));
        checkBoxStyle.font = ResourcesManager.getInstance().getFont("default");


        checkBoxSound = new CheckBox(" Play sounds", checkBoxStyle);
        // Any non-zero volume counts as sound on.
        if(AudioManager.getInstance().getVolume() == 0){
            checkBoxSound.setChecked(false);
        } else {
            checkBoxSound.setChecked(true);
        }

        checkBoxSound.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // CheckBox's own listener, added in its constructor, toggles the checked state
                // before this one runs, so isChecked() here already returns the new state.
                if (checkBoxSound.isChecked()){
                    // Sound and music volume are always set together, either both to full or both
                    // to zero.
                    AudioManager.getInstance().setSoundVolume(1f);
                    AudioManager.getInstance().setMusicVolume(1f);
                }else {
                    AudioManager.getInstance().setSoundVolume(0f);
                    AudioManager.getInstance().setMusicVolume(0f);
                }
                super.clicked(event, x, y);
            }
        });

        checkBoxVibrate = new CheckBox(" Vibrate ", checkBoxStyle);
        checkBoxVibrate.setChecked(VibrateManager.getInstance().isVibrate());

        checkBoxVibrate.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {
                    // Follows the same order as the sound box: the state, already toggled, is
                    // copied to VibrateManager.
                    VibrateManager.getInstance().setVibrate(checkBoxVibrate.isChecked());
                super.clicked(event, x, y);
            }
        });

        // pad takes top, left, bottom and right: 45 above the sound box, 20 below each row, and 44
        // to the right of the vibrate box.
        settingsDialog.getContentTable().add(checkBoxSound).pad(45,0,20,0);
        settingsDialog.getContentTable().row();
        settingsDialog.getContentTable().add(checkBoxVibrate).pad(5,0,20,44);

    }

    public Dialog getSettingsDialog() {
        return settingsDialog;
    }
}

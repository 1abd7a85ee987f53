/*
 * Builds the main menu once and then reuses it. The first create() call lays out the decorative
 * images, four stacked menu buttons, three round icon buttons and an exit confirmation dialog, and
 * every call refreshes the first button's label from saved progress. Each click plays the shared
 * menu sound, logs an event through the activity, and then hands off to SceneManager, the sound
 * settings, the activity or the exit dialog. The EXIT button and back() open the same dialog, and
 * confirming it closes the menu interface before the application ends. back() relies on create()
 * having already run, because only create() assigns the dialog.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.entities.gui.CustomDialog;
import com.solvetro.doors2.beta.entities.gui.IconButton;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LevelManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.managers.VibrateManager;

/**
 * The main menu scene to the game.
 */
public class MainMenuScene extends Scene {

    /**
     * Set at the end of the first create() so that later calls skip rebuilding the actors and only
     * refresh the play label.
     */
    private boolean isCreated;

    /**
     * Built once in create() and shared by the EXIT button and back(); a null parent means it is
     * not shown right now.
     */
    private Dialog exitGameDialog;

    /**
     * Kept as a field because any create() call may relabel it, not only the first.
     */
    private TextButton play;

    @Override
    public void create() {
        // create() can run more than once for this scene; everything inside this block is built a
        // single time and stays attached to the scene.
        if(!isCreated) {
            // The screen's interface is created before any menu actor is added.
            Game.getInstance().getScreen().getInterface().create();

            Image reflectionsLeft = new Image(ResourcesManager.getInstance().get("gfx/gui/main_menu_scene/reflections_left", "gfx/atlases/gui.atlas"));
            reflectionsLeft.setPosition(0, 125);
            addActor(reflectionsLeft);

            Image reflectionsBottom = new Image(ResourcesManager.getInstance().get("gfx/gui/main_menu_scene/reflections_bottom", "gfx/atlases/gui.atlas"));
            // Centres the image on x = 240, the same axis used by the chains, the logo and the
            // buttons; a 200-wide image gets x = 240 - 100 = 140.
            reflectionsBottom.setPosition(240 - reflectionsBottom.getWidth() / 2, 90);
            addActor(reflectionsBottom);

            Image reflectionsRight = new Image(ResourcesManager.getInstance().get("gfx/gui/main_menu_scene/reflections_right", "gfx/atlases/gui.atlas"));
            reflectionsRight.setPosition(395, 145);
            addActor(reflectionsRight);

            Image chains = new Image(ResourcesManager.getInstance().get("gfx/gui/main_menu_scene/chains", "gfx/atlases/gui.atlas"));
            chains.setPosition(240 - chains.getWidth() / 2, 200);
            addActor(chains);

            Image logo = new Image(ResourcesManager.getInstance().get("gfx/gui/main/logo", "gfx/atlases/preload.atlas"));
            logo.setPosition(240 - logo.getWidth() / 2, 520);
            addActor(logo);

            //
            // buttons
            //

            final TextButton.TextButtonStyle mainButtonStyle = new TextButton.TextButtonStyle();
            mainButtonStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager
                    .getInstance().get("gfx/gui/main_menu_scene/but_main", "gfx/atlases/gui.atlas")));
            mainButtonStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager
                    .getInstance().get("gfx/gui/main_menu_scene/but_main_over", "gfx/atlases/gui.atlas")));
            mainButtonStyle.font = ResourcesManager.getInstance().getFont("largeButton");
            mainButtonStyle.fontColor = Color.WHITE;

            // The left edge that centres a button on x = 240 comes from the up drawable's minimum
            // width, so a 300-wide texture gives 240 - 150 = 90. All four menu buttons share this
            // edge, and their y values of 420, 345, 270 and 195 step down by 75.
            float leftPad = 240 - mainButtonStyle.up.getMinWidth() / 2;

            play = new TextButton("NEW GAME", mainButtonStyle);
            // The bottom pad shifts the label inside the button texture; every menu button uses
            // the same value of 50.
            play.padBottom(50);
            play.setPosition(leftPad, 420);
            play.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");

                    // The saved continue level decides where the button goes: its id must not
                    // exceed Config.LEVEL_COUNT, and its stage, found through getStageId, must be
                    // open.
                    int continueLevelId = ProgressManager.getInstance().getContinueLevelId();
                    boolean isStageOpened = ProgressManager.getInstance().isStageOpened(ProgressManager.getInstance().getStageId(continueLevelId));

                    // When both conditions hold, the level's scene opens directly. Otherwise the
                    // player goes to the stages list, for example once the continue id is past the
                    // level count.
                    if(continueLevelId <= Config.LEVEL_COUNT && isStageOpened) {
                        Game.getInstance().getActivity().logEvent("clkContinue");
                        SceneManager.getInstance().getScene(StagesScene.class);
                        // LevelManager maps the level id to its scene class, and SceneManager then
                        // switches to that class.
                        SceneManager.getInstance().changeScene(LevelManager.getInstance().getLevelClass(continueLevelId));
                    } else {
                        Game.getInstance().getActivity().logEvent("clkContinueOnCompletionAllLevels");
                        SceneManager.getInstance().changeScene(StagesScene.class);
                    }
                }
            });
            addActor(play);

            TextButton levels = new TextButton("LEVELS", mainButtonStyle);
            levels.padBottom(50);
            levels.setPosition(leftPad, 345);
            levels.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Game.getInstance().getActivity().logEvent("clkLevels");

                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    SceneManager.getInstance().changeScene(StagesScene.class);
                }
            });
            addActor(levels);

            TextButton achievements = new TextButton("ACHIEVEMENTS", mainButtonStyle);
            achievements.padBottom(50);
            achievements.setPosition(leftPad, 270);
            achievements.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Game.getInstance().getActivity().logEvent("clkAchievements");

                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    SceneManager.getInstance().changeScene(AchievementsScene.class);
                }
            });
            addActor(achievements);

            TextButton exit = new TextButton("EXIT", mainButtonStyle);
            exit.padBottom(50);
            exit.setPosition(leftPad, 195);
            exit.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Game.getInstance().getActivity().logEvent("clkExit");

                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    // Shows the dialog on the stage this scene currently belongs to, the same call
                    // back() uses.
                    exitGameDialog.show(getStage());
                }
            });
            addActor(exit);

            //
            // buttons right, center, left
            //

            IconButton.IconButtonStyle styleButtonLeft = new IconButton.IconButtonStyle();
            styleButtonLeft.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_left", "gfx/atlases/gui.atlas")));
            styleButtonLeft.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_left_over", "gfx/atlases/gui.atlas")));
            styleButtonLeft.icon = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/icon_fc", "gfx/atlases/gui.atlas")));

            IconButton iconButtonLeft = new IconButton(styleButtonLeft);
            iconButtonLeft.setPosition(60, 120);
            iconButtonLeft.setIconPosition(69, 73);
            iconButtonLeft.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Game.getInstance().getActivity().logEvent("clkFacebook");

                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    // Opens a fixed page through the platform's URI handler without changing the
                    // scene.
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                }
            });
            addActor(iconButtonLeft);

            IconButton.IconButtonStyle styleButtonRight = new IconButton.IconButtonStyle();
            styleButtonRight.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_right", "gfx/atlases/gui.atlas")));
            styleButtonRight.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_right_over", "gfx/atlases/gui.atlas")));
            // The checked state reuses the pressed drawable, so the sound button looks held down
            // while sound is on.
            styleButtonRight.checked = styleButtonRight.down;
            styleButtonRight.icon = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/icon_sound", "gfx/atlases/gui.atlas")));

            final IconButton iconButtonRight = new IconButton(styleButtonRight);
            iconButtonRight.setPosition(270, 120);
            iconButtonRight.setIconPosition(62, 72);
            // Starts checked only when the volume is exactly 1; any other value, including 0,
            // shows the unchecked look.
            iconButtonRight.setChecked(AudioManager.getInstance().getVolume() == 1f);
            iconButtonRight.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Checked means sound and vibration are on, and unchecked means both are off;
                    // this handler always changes the two settings together.
                    if(iconButtonRight.isChecked()) {
                        Game.getInstance().getActivity().logEvent("clkSound", "status", "on");

                        AudioManager.getInstance().setVolume(1f);
                        VibrateManager.getInstance().setVibrate(true);
                    } else {
                        Game.getInstance().getActivity().logEvent("clkSound", "status", "off");

                        AudioManager.getInstance().setVolume(0f);
                        VibrateManager.getInstance().setVibrate(false);
                    }

                    // The click sound plays only after the new volume has been set.
                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                }
            });
            addActor(iconButtonRight);

            IconButton.IconButtonStyle styleButtonCenter = new IconButton.IconButtonStyle();
            styleButtonCenter.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_center", "gfx/atlases/gui.atlas")));
            styleButtonCenter.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_center_over", "gfx/atlases/gui.atlas")));
            styleButtonCenter.icon = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/icon_shr", "gfx/atlases/gui.atlas")));

            IconButton iconButtonCenter = new IconButton(styleButtonCenter);
            iconButtonCenter.setPosition(165, 120);
            iconButtonCenter.setIconPosition(62, 72);
            iconButtonCenter.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Game.getInstance().getActivity().logEvent("clkShare");

                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    // Sharing is left entirely to the activity.
                    Game.getInstance().getActivity().share();
                }
            });
            addActor(iconButtonCenter);

            //
            // exit dialog
            //

            exitGameDialog = new CustomDialog.Builder()
                    .setTitle("Are you sure want to exit?")
                    .addButton("YES", true, null)
                    .addButton("NO", false, null)
                    .setResult(true, new Runnable() {
                        // This action is tied to the true result, which the YES button carries; NO
                        // carries false, and no action is attached to false here.
                        @Override
                        public void run() {
                            // The menu interface closes first, and Gdx.app.exit() runs only when
                            // close invokes its callback.
                            Game.getInstance().getScreen().getMenuInterface().close(new Runnable() {
                                @Override
                                public void run() {
                                    Gdx.app.exit();
                                }
                            });
                        }
                    })
                    .build();

            // Set only after every actor and the dialog exist, so an exception partway through
            // leaves the flag false.
            isCreated = true;
        }

        // set function to play button, depending on whether we started the game.
        if(ProgressManager.getInstance().getLevelState(1) == State.OPENED) {
            play.setText("CONTINUE");
        }
    }

    @Override
    public void back() {
        // The base back handling runs before the dialog is toggled.
        super.back();

        // Toggles the exit dialog. With no parent it is off the stage and gets shown; otherwise
        // the open dialog is hidden, so pressing back twice opens and then closes it.
        if(exitGameDialog.getParent() == null) {
            exitGameDialog.show(getStage());
        }
        else {
            exitGameDialog.hide();
        }
    }
}

/*
 * Provides two kinds of modal dialog with one shared look: a single reusable alert with one
 * button, and a Builder that makes a new dialog with any number of buttons and an optional action.
 * The styles are static and are read from ResourcesManager when the class initializes, so the
 * preload and gui atlases and the fonts must already be loaded by then. Both dialogs play the
 * click sound, and the Builder runs its action, only while the dialog is fully opaque.
 */
package com.solvetro.doors2.beta.entities.gui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public final class CustomDialog {

    /**
     * Created on the first buildAlert call and reused for every later alert. At most one alert
     * exists, and a later call retitles the one already shown.
     */
    private static Dialog alertDialog;
    private static TextButton alertButton;

    /**
     * The anonymous subclass's initializer sets stageBackground, which the modal window draws
     * across the stage behind itself.
     */
    private static final Window.WindowStyle dialogWindowStyle = new Window.WindowStyle(ResourcesManager.getInstance().getFont("large"),
            Color.WHITE, new TextureRegionDrawable(new TextureRegion(
            ResourcesManager.getInstance().get("gfx/gui/main/dialog", "gfx/atlases/preload.atlas")))) {
        {
            stageBackground = new TextureRegionDrawable(new TextureRegion(
                    ResourcesManager.getInstance().get("gfx/gui/main/stageBackground", "gfx/atlases/preload.atlas")));
        }
    };

    private static final TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle(
            new TextureRegionDrawable((new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_main", "gfx/atlases/gui.atlas")))),
            new TextureRegionDrawable((new TextureRegion(ResourcesManager.getInstance()
                    .get("gfx/gui/main_menu_scene/but_main_over", "gfx/atlases/gui.atlas")))),
            null, ResourcesManager.getInstance().getFont("largeButton"));

    private static final Label.LabelStyle labelStyle = new Label.LabelStyle(
            ResourcesManager.getInstance().getFont("large"), Color.WHITE);

    public static void showAlert(String title, String buttonText, com.badlogic.gdx.scenes.scene2d.Stage stage) {
        buildAlert(title, buttonText).show(stage);
    }

    public static Dialog buildAlert(String title, String buttonText) {

        if (alertDialog == null) {
            alertDialog = new Dialog(title, dialogWindowStyle) {
                @Override
                protected void result(Object object) {
                    // Dialog's default show and hide fade the alpha, so a click during a fade
                    // makes no sound.
                    if (alertDialog.getColor().a == 1f) {
                        AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    }
                }
            };

            alertDialog.getTitleLabel().setAlignment(Align.center);
            alertDialog.padBottom(50);
            alertDialog.getButtonTable().padTop(50);
            alertDialog.setMovable(false);
            // Back and escape give a null result and hide the dialog.
            alertDialog.key(Keys.BACK, null);
            alertDialog.key(Keys.ESCAPE, null);
            
            alertButton = new TextButton(buttonText, buttonStyle);
            alertButton.padBottom(50);
            // The button's result object is null, so the alert has no action: a click only plays
            // the sound and hides the dialog.
            alertDialog.button(alertButton, null);
            alertDialog.getButtonTable().row().padTop(-50);
        }
        // Runs on every call, so a reused alert always shows the latest title and button text.
        alertDialog.getTitleLabel().setText(title);
        alertButton.setText(buttonText);
        return alertDialog;
    }
    
    /**
     * True while the alert is attached to a stage. Hide detaches it once its fade ends. Returns
     * false before the first buildAlert.
     */
    public static boolean isShowed() {
        return (alertDialog != null && alertDialog.getParent() !=null);
    }

    /**
     * Each Builder owns its own Dialog, unlike the shared alert. Its setters chain, and build
     * returns that same instance every time.
     */
    public static final class Builder {
        private Dialog dialog;
        private Object requirementObject;
        private Runnable result;

        public Builder() {
            dialog = new Dialog("", dialogWindowStyle) {
                @Override
                protected void result(Object object) {
                    if (Builder.this.dialog.getColor().a == 1f) {
                        AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                        // Runs the action only when one is set and the clicked button's object
                        // equals the object given to setResult. For example, with buttons added as
                        // "yes" and "no" and setResult("yes", r), r runs only for yes. A null
                        // object, as from back or escape, never runs it.
                        if (Builder.this.result != null && object !=null && object.equals(Builder.this.requirementObject)) {
                            Builder.this.result.run();
                        }
                    }
                }
            };
            dialog.getTitleLabel().setAlignment(Align.center);
            dialog.padBottom(40);
            dialog.getButtonTable().padTop(50);
            dialog.setMovable(false);
            dialog.key(Keys.BACK, null);
            dialog.key(Keys.ESCAPE, null);
        }

        public Builder setTitle(String title) {
            dialog.getTitleLabel().setText(title);
            return this;
        }

        /**
         * The requirement is the object passed to result when this button is clicked. The optional
         * listener fires in addition, whatever the dialog's alpha.
         */
        public Builder addButton(String title, Object requirement, ClickListener listener) {
            TextButton button = new TextButton(title, buttonStyle);
            button.padBottom(50);
            if (listener != null) {
                button.addListener(listener);
            }
            dialog.button(button, requirement);
            dialog.getButtonTable().row().padTop(-50);
            return this;
        }
        
        /**
         * One action per builder; a second call replaces both the object and the action.
         */
        public Builder setResult(Object requirementObject, Runnable result) {
            this.requirementObject = requirementObject;
            this.result = result;
            return this;
        }
        
        /**
         * Returns the dialog without showing it; the caller must still show it on a stage.
         */
        public Dialog build() {
            return dialog;
        }
    }
}

/*
 * Builds the stage selection scene once, with a stage list, a lock counter panel with a pulsing
 * plus button, a back button with a reflection image beneath it, and a dialog asking for more
 * locks. Every later create call skips construction and only refreshes the lock count from
 * ProgressManager's game money and the list's active stage from StagesManager. The back method
 * closes the dialog first if it is on a stage, and only otherwise falls through to the base
 * scene's back. The dialog and list fields are set inside create, so showNeedMoreLocksDialog,
 * isTouchLocked and back need create to have run first.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.gui.StagesList;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.StagesManager;

public class StagesScene extends Scene {

    /**
     * Built once in create; whether it is attached to a stage decides what back does.
     */
    private Dialog needMoreLocksDialog;

    private StagesList stagesList;
    private Label lockCount;

    /**
     * Guards the one-time construction so a second create call does not add a second set of
     * actors.
     */
    private boolean isCreated = false;

    @Override
    public void create() {
        // Runs on every call, before the construction guard.
        super.create();

        if (!isCreated) {
            stagesList = new StagesList();
            stagesList.create();
            addActor(stagesList);

            // create lock
            Image lockBg = new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/lock_bg", "gfx/atlases/gui.atlas"));

            Image lock = new Image(ResourcesManager.getInstance().get("gfx/gui/main/lock", "gfx/atlases/preload.atlas"));
            lock.setPosition(30, 18);
            // Origin at the centre, so the 0.6 scale shrinks the lock around its middle rather
            // than toward its bottom-left corner.
            lock.setOrigin(lock.getWidth() / 2, lock.getHeight() / 2);
            lock.setScale(0.6f);

            Label.LabelStyle labelStyle = new Label.LabelStyle(ResourcesManager.getInstance().getFont("default"), Color.WHITE);

            // Placeholder text that the refresh at the end of every create replaces.
            lockCount = new Label("00", labelStyle);
            // Places the count to the right of the lock using its scaled width; a lock 40 wide,
            // for example, gives 30 + 40 × 0.6 × 1.5 = 66.
            lockCount.setX(lock.getX() + lock.getWidth() * lock.getScaleX() * 1.5f);
            lockCount.setY(lock.getY() + 20f);

            Button plusButton = new Button(
                    new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_plus", "gfx/atlases/gui.atlas"))),
                    new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_plus_over", "gfx/atlases/gui.atlas"))));

            // wrap the plus button in a group so it can be scaled around its origin
            Group plusButtonGroup = new Group();
            plusButtonGroup.addActor(plusButton);

            plusButtonGroup.setPosition(140, 35);
            plusButtonGroup.setSize(plusButton.getWidth(), plusButton.getHeight() / 2);
            // Origin at the button's centre so the pulsing scale keeps the button centred.
            plusButtonGroup.setOrigin(plusButton.getWidth() / 2, plusButton.getHeight() / 2);

            // The listener sits on the group, and clicks on the child button bubble up to it.
            plusButtonGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Game.getInstance().getActivity().logEvent("clkShareButInStagesScene");
                    Game.getInstance().getScreen().getInterface().showShareDialog();
                }
            });

            // add plus button pulsing
            RepeatAction plusButtonScaleAction = Actions.forever(Actions.sequence(
                    Actions.scaleTo(0.9f, 0.9f, 0.3f, Interpolation.sineOut),
                    Actions.scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sineOut)));

            plusButtonGroup.addAction(plusButtonScaleAction);

            // create root group
            Group lockGroup = new Group();
            // Centres the panel horizontally on x 240 and pins its top edge to the top of the
            // screen.
            lockGroup.setPosition(240 - lockBg.getWidth() / 2, Config.SCREEN_HEIGHT - lockBg.getHeight());
            // Add order is draw order, so the background is drawn first and the plus button last,
            // on top.
            lockGroup.addActor(lockBg);
            lockGroup.addActor(lockCount);
            lockGroup.addActor(lock);
            lockGroup.addActor(plusButtonGroup);

            addActor(lockGroup);

            // create button back
            Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
            buttonStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back", "gfx/atlases/gui.atlas")));
            buttonStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back_over", "gfx/atlases/gui.atlas")));

            Button buttonBack = new Button(buttonStyle);
            // Uses the preferred width because the button has not been laid out yet, and centres
            // it on x 240.
            buttonBack.setPosition(240 - buttonBack.getPrefWidth() / 2, 175);
            buttonBack.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    back();
                }
            });

            addActor(buttonBack);

            // create reflection back button
            Image reflectionButBack = new Image(ResourcesManager.getInstance().get("gfx/gui/stages_scene/reflection_but_back", "gfx/atlases/gui.atlas"));
            // Sits below the back button at y 105, centred on the same x.
            reflectionButBack.setPosition(240 - reflectionButBack.getPrefWidth() / 2, 105);

            addActor(reflectionButBack);

            // create dialog
            TextButton.TextButtonStyle dialogButtonStyle = new TextButton.TextButtonStyle();
            dialogButtonStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main_menu_scene/but_main", "gfx/atlases/gui.atlas")));
            dialogButtonStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main_menu_scene/but_main_over", "gfx/atlases/gui.atlas")));
            dialogButtonStyle.font = ResourcesManager.getInstance().getFont("largeButton");
            dialogButtonStyle.fontColor = Color.WHITE;

            Window.WindowStyle dialogWindowStyle = new Window.WindowStyle(ResourcesManager.getInstance().getFont("large"), Color.WHITE,
                    new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/dialog", "gfx/atlases/preload.atlas"))));

            dialogWindowStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/stageBackground",
                    "gfx/atlases/preload.atlas")));

            Label.LabelStyle style = new Label.LabelStyle();
            style.font = ResourcesManager.getInstance().getFont("large");
            style.fontColor = Color.WHITE;

            Label lTitle = new Label("You need more locks\n   to open this stage!", style);

            TextButton buttonGetMore = new TextButton("GET MORE LOCKS", dialogButtonStyle);
            buttonGetMore.padBottom(50f);

            TextButton buttonCancel = new TextButton("CANCEL", dialogButtonStyle);
            buttonCancel.padBottom(50f);

            // Receives the value passed with each button() call, true for get more and false for
            // cancel; equals(true) compares against a boxed Boolean.
            needMoreLocksDialog = new Dialog("", dialogWindowStyle) {
                @Override
                protected void result(Object object) {
                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");

                    if (object.equals(true)) {
                        needMoreLocksDialog.hide();
                        Game.getInstance().getScreen().getInterface().showShareDialog();
                        Game.getInstance().getActivity().logEvent("clkGetMoreLocks");
                    } else {
                        Game.getInstance().getActivity().logEvent("clkCancel");
                    }
                }
            };

            // Keeps the dialog fixed in place so the user cannot drag it.
            needMoreLocksDialog.setMovable(false);
            needMoreLocksDialog.padBottom(5f).padLeft(-1f);
            needMoreLocksDialog.text(lTitle);
            needMoreLocksDialog.getButtonTable().padTop(10f);
            needMoreLocksDialog.button(buttonGetMore, true);
            // Starts a new row so cancel sits under get more, and the negative top pad of 50 pulls
            // that row upward.
            needMoreLocksDialog.getButtonTable().row().padTop(-50f);
            needMoreLocksDialog.button(buttonCancel, false);

            isCreated = true;
        }

        int gameMoneyAmount = ProgressManager.getInstance().getGameMoney();
        // Pads single digits with a leading zero, so 7 shows "07" and 12 shows "12"; a negative
        // amount such as -3 stays "-3".
        lockCount.setText((gameMoneyAmount < 10 ? "0" : "") + gameMoneyAmount);

        // Sets the active stage before update so the list redraws against the current stage.
        stagesList.setActiveStage(StagesManager.getInstance().getActiveStageId());
        stagesList.update();
    }

    public boolean isTouchLocked() {
        // Reports the stage list's own lock state.
        return stagesList.isLocked();
    }

    public void showNeedMoreLocksDialog() {
        Game.getInstance().getActivity().logEvent("showDialogNeedMoreLocks");
        // Attaches the dialog to the scene's stage; back relies on that attachment to tell whether
        // the dialog is open.
        needMoreLocksDialog.show(getStage());
    }

    @Override
    public void back() {
        // A non-null stage means the dialog is showing, so back closes it instead of leaving the
        // scene.
        if (needMoreLocksDialog.getStage() != null) {
            needMoreLocksDialog.hide();
        } else {
            super.back();
        }
    }
}

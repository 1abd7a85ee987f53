/*
 * Overlay stage for the in-game interface: a toolbar, a bottom bar, a lock pickup animation, a
 * share dialog and a help layer. create builds these once, and the other methods use the fields it
 * sets, so it must run first. keyDown sends back or escape to whichever open element is on top:
 * the help layer first, then the share dialog, then the active scene's back. The lock animation
 * keeps finished lock images on a stack and reuses them for later pickups.
 */
package com.solvetro.doors2.beta.layers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.Toolbar;
import com.solvetro.doors2.beta.entities.gui.CustomDialog;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;

import java.util.Stack;

public class InterfaceLayer extends Stage {

    private boolean isCreated;
    private Image darkness;
    private Toolbar toolbar;
    private Dialog shareDialog;
    private HelpLayer helpLayer;
    private LockImageAnimation lockImageAnimation;


    public void create() {

        // The flag makes repeated create calls add no duplicate actors.
        if (!isCreated) {

            // Children are laid out inside a root sized to the configured screen.
            getRoot().setSize(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

            toolbar = new Toolbar();
            toolbar.hide();
            addActor(toolbar);

            Image bottomBar = new Image(ResourcesManager.getInstance().get("gfx/gui/main/bottom_bar", "gfx/atlases/preload.atlas"));
            addActor(bottomBar);

            lockImageAnimation = new LockImageAnimation();
            addActor(lockImageAnimation);

            // SHARE is added with true and CANCEL with false; the runnable paired with result true
            // logs an event and calls the activity's share method.
            shareDialog = new CustomDialog.Builder()
                    .setTitle("   Share the game with friends \non Facebook to get more locks!")
                    .addButton("SHARE", true, null)
                    .addButton("CANCEL", false, new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            Game.getInstance().getActivity().logEvent("clkCancel");
                            // Calling super keeps ClickListener's own click handling after the
                            // cancel event is logged.
                            super.clicked(event, x, y);
                        }
                    })
                    .setResult(true, new Runnable() {
                        @Override
                        public void run() {
                            Game.getInstance().getActivity().logEvent("clkShareFacebook");
                            Game.getInstance().getActivity().shareFacebook("100 Doors 2", "Playing 100 Doors 2 #100Doors #100Doors2 #Puzzle #AndroidGames", null, 0, 0);
                        }
                    })
                    .build();


            helpLayer = new HelpLayer();
            helpLayer.setVisible(false);
            // Alpha starts at 0 so the fade in show begins from fully transparent.
            helpLayer.getColor().a = 0f;
            addActor(helpLayer);

            isCreated = true;
        }
    }

    public boolean isCreated() {
        return isCreated;
    }


    public Toolbar getToolbar() {
        return toolbar;
    }


    public void setDarkness(boolean isDarkness) {
    }

    public HelpLayer getHelpLayer() {
        return helpLayer;
    }

    public void showShareDialog() {
        // A dialog with no parent is not on the stage, so this keeps it from being shown twice.
        if (shareDialog.getParent() == null) {
            shareDialog.show(this);
        }
    }

    public void addPickupLockAnimation(int countLocks, float x, float y) {
        lockImageAnimation.addPickupLockAnimation(countLocks, x, y);
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Actors get the key first; only a key they leave unhandled (r false) reaches the back
        // handling below.
        boolean r = super.keyDown(keyCode);

        if (!r) {
            if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
                if (helpLayer.isVisible()) {
                    helpLayer.hide();
                } else if (shareDialog.getParent() != null) {
                    shareDialog.hide();
                } else {
                    Scene activeScene = SceneManager.getInstance().getActiveScene();
                    if (activeScene != null) {
                        activeScene.back();
                    }
                }
            }
        }

        // Returns true even when nothing handled the key, so the stage reports every key press as
        // consumed.
        return true;
    }

    private class LockImageAnimation extends Group {

        /**
         * Spawn spread is twice these ranges: x within ox ± 200 and y from oy + 400 to oy + 600;
         * the landing spot is within ± 100 of (ox, oy).
         */
        private final float rangeX = 100;
        private final float rangeY = 100;
        private TextureRegionDrawable lockDrawable;
        private Stack<Image> lockImageStack;
        private Group locksGroup;

        private LockImageAnimation() {

            lockDrawable = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/game_scene/lock", "gfx/atlases/gui.atlas")));
            lockImageStack = new Stack<Image>();

            // One hidden image is pooled up front, so a single pickup needs no new actor.
            Image lock = new Image(lockDrawable);
            lock.setVisible(false);
            lockImageStack.push(lock);

            locksGroup = new Group();
            locksGroup.addActor(lock);

            addActor(locksGroup);
        }


        /**
         * Each lock flies in three 0.5 s stages after a random delay of up to 0.5 s, so a flight
         * lasts at most 2 s. For countLocks 3 with one idle image pooled, the first pass reuses it
         * and the next two create new images. Each lock shrinks to 0.6 while spinning to -360 and
         * swings near (ox, oy). It then pulses to 0.64 and back while drifting up to 50 in each
         * axis. Finally it shrinks to 0.5 and speeds to (192, 800).
         */
        public void addPickupLockAnimation(int countLocks, float ox, float oy) {
            float time = 0.5f;
            for (int i = 0; i < countLocks; i++) {

                // New images are made only when every pooled one is in flight, so the pool grows
                // to the largest number flying at once and never shrinks.
                if (lockImageStack.isEmpty()) {
                    Image lockImage = new Image(lockDrawable);
                    lockImage.setOrigin(lockImage.getWidth() / 2, lockImage.getHeight() / 2);
                    lockImage.setVisible(false);
                    lockImageStack.push(lockImage);
                    locksGroup.addActor(lockImage);
                }

                final Image lock = lockImageStack.pop();
                // A reused image ends its last flight at scale 0.5 and rotation -360, so scale,
                // rotation and old actions are reset before the new flight starts.
                lock.clearActions();
                lock.setVisible(true);
                lock.setScale(1);
                lock.setRotation(0);
                lock.setPosition(MathUtils.random(ox - rangeX * 2, rangeX * 2 + ox), MathUtils.random(400 + oy, rangeY * 6 + oy));

                lock.addAction(Actions.sequence(
                                Actions.delay(MathUtils.random(time)),
                                Actions.parallel(
                                                Actions.scaleTo(0.6f, 0.6f, time, Interpolation.pow3In),
                                                Actions.rotateTo(-360f, time, Interpolation.sine),
                                                Actions.moveTo(MathUtils.random(ox - rangeX, rangeX + ox), MathUtils.random(oy - rangeY, rangeY + oy), time, Interpolation.swingOut)
                                ),
                                Actions.parallel(Actions.sequence(Actions.scaleTo(0.64f, 0.64f, time / 2), Actions.scaleTo(0.6f, 0.6f, time / 2)),
                                                Actions.moveBy(MathUtils.random(-50, 50), MathUtils.random(-50, 50), time, Interpolation.sine)
                                ),
                                Actions.parallel(
                                                Actions.scaleTo(0.5f, 0.5f, time),
                                                Actions.moveTo(192f, 800f, time, Interpolation.pow4In)
                                ),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The image goes back to the pool only at the end of its
                                        // sequence, so a running flight is never taken over by
                                        // another pickup.
                                        lockImageStack.push(lock);
                                    }
                                }),
                                Actions.hide()
                )
                );
            }
        }
    }

    /**
     * Full-screen hint overlay: show fades it in with new text, and any tap on it calls hide.
     */
    public class HelpLayer extends Group {

        private Image helper;
        private Image bg;
        private Label hintLabel;
        private Label tapLabel;

        private HelpLayer() {

            helper = new Image(ResourcesManager.getInstance().get("gfx/gui/main/helper", "gfx/atlases/preload.atlas"));
            bg = new Image(ResourcesManager.getInstance().get("gfx/gui/main/help_bg", "gfx/atlases/preload.atlas"));

            // The background is drawn at double its region size and 70% opacity.
            bg.setSize(bg.getWidth() * 2, bg.getHeight() * 2);
            bg.getColor().a = 0.7f;

            Label.LabelStyle hintLabelStyle = new Label.LabelStyle(ResourcesManager.getInstance().getFont("default"), Color.WHITE);
            hintLabel = new Label("", hintLabelStyle);
            hintLabel.setWidth(480);
            hintLabel.setAlignment(Align.center);
            hintLabel.setWrap(true);


            Label.LabelStyle tapLabelStyle = new Label.LabelStyle(ResourcesManager.getInstance().getFont("small"), Color.WHITE);
            tapLabel = new Label("Tap to continue.", tapLabelStyle);
            // 240 is half the 480 label width, so the tap label sits around that centre line at y
            // 90.
            tapLabel.setPosition(240 - tapLabel.getPrefWidth() / 2, 90);
            tapLabel.setWidth(480);
            tapLabel.setAlignment(Align.center);
            tapLabel.setWrap(true);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });

            addActor(bg);
            addActor(helper);
            addActor(hintLabel);
            addActor(tapLabel);
        }

        public void show(float x, float y, String text) {
            // Only the background follows the given point and is centred on (x, y); the helper and
            // hint text keep fixed spots.
            bg.setPosition(x - bg.getWidth() / 2, y - bg.getHeight() / 2);
            helper.setPosition(0, 85);
            hintLabel.setText(text);
            hintLabel.setPosition(0, 600);

            // Clearing first cancels a running fade-out, whose trailing hide would otherwise make
            // the layer invisible again after this show.
            clearActions();
            setVisible(true);
            addAction(Actions.fadeIn(0.3f, Interpolation.sineOut));
        }


        public void hide() {
            clearActions();
            // Hiding after the fade means isVisible stays true during the 0.3 s fade, so keyDown
            // still routes back or escape here until it ends.
            addAction(Actions.sequence(Actions.fadeOut(0.3f, Interpolation.sineIn), Actions.hide()));
        }
    }
}

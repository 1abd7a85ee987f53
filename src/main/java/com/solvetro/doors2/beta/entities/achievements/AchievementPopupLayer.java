/*
 * Shows achievement popups one at a time on a separate Stage whose stretch viewport covers the
 * configured screen size. create() must run before any achievement is queued, because the
 * constructor builds no actors and only hides the root. addAchievementToShow queues an entry;
 * showAchievement, guarded by locked, takes the oldest entry, lends its image to
 * achievementHolder, fills the labels, lowers the music and animates the panel in. The back button
 * calls hideAchievement, which animates the panel out, returns the image, then shows the next
 * queued entry or hides the stage. While shown, a root listener claims every touch-down.
 */
package com.solvetro.doors2.beta.entities.achievements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.game.entities.Particle;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.GameScene;

import java.util.Stack;

public class AchievementPopupLayer extends Stage {

    /**
     * Although it is a Stack, it is used first in, first out: push appends an entry and remove(0)
     * takes the oldest.
     */
    private Stack<AchievementLibgdx> achievementsStack;
    /**
     * The entry now on screen; the share listener reads it.
     */
    private AchievementLibgdx achievement;
    private Particle particle;
    private Group popupGroup, achievementHolder;
    private Label title, desc;
    private Button butShare, butBack;
    private Image bg;
    private float popupWidth, popupHeight;
    private Vector2 titlePos, descPos, butSharePos, butBackPos, achievementHolderPos;
    /**
     * The image actor lent by the current achievement; imgPosBackup saves where it was so
     * hideAchievement can put it back.
     */
    private Actor img;
    private int imgZIndex;
    private Vector2 imgPosBackup;
    /**
     * True from the moment a popup starts showing until its hide animation ends, so any further
     * showAchievement call during that time only leaves the entry queued.
     */
    private boolean locked;
    private Group root;
    private InputListener inputListener;

    public AchievementPopupLayer() {
        super(new StretchViewport(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT));
        root = getRoot();
        root.setSize(Config.SCREEN_WIDTH,Config.SCREEN_HEIGHT);
        // Starts hidden and untouchable; hide also strips every listener from the root.
        hide();
    }

    public void create() {
        popupWidth = 480;
        popupHeight = 200;

        // First used to place the panel at x 240 - 240 = 0, y 400; showAchievement later
        // overwrites it with the image's target inside the panel.
        achievementHolderPos = new Vector2(240-popupWidth/2, 400);

        bg = new Image(ResourcesManager.getInstance().get("gfx/gui/main/point", "gfx/atlases/preload.atlas"));
        bg.setSize(popupWidth, popupHeight);
        bg.setColor(0, 0, 0, 0.7f);

        achievementHolder = new Group();
        // Turning off touch on the holder means the lent image never takes input while it sits in
        // the popup.
        achievementHolder.setTouchable(Touchable.disabled);

        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = ResourcesManager.getInstance().getFont("large");
        titleStyle.font.setColor(Color.YELLOW);

        title = new Label("", titleStyle);
        // Places the title at 40% of the width, centred on 80% of the height, which is y 160 for a
        // panel 200 high.
        titlePos = new Vector2(popupWidth*0.4f, popupHeight*0.8f-title.getPrefHeight()/2);
        title.setPosition(titlePos.x, titlePos.y);

        Label.LabelStyle descStyle = new Label.LabelStyle();
        descStyle.font = ResourcesManager.getInstance().getFont("default");
        descStyle.font.setColor(Color.YELLOW);

        desc = new Label("", descStyle);
        descPos = new Vector2(popupWidth*0.4f, popupHeight*0.55f-desc.getPrefHeight()/2);
        desc.setPosition(descPos.x, descPos.y);

        Button.ButtonStyle buttonSmallStyle = new Button.ButtonStyle();
        buttonSmallStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/but_small", "gfx/atlases/preload.atlas")));
        buttonSmallStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/but_small_over", "gfx/atlases/preload.atlas")));

        butShare = new Button(buttonSmallStyle);
        // Centred on the middle of the panel (x 240) with its top edge at 40% of the height (y
        // 80).
        butSharePos = new Vector2(popupWidth*0.5f-butShare.getPrefWidth()/2, popupHeight*0.4f-butShare.getPrefHeight());
        butShare.setPosition(butSharePos.x, butSharePos.y);

        butShare.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The analytics scene id is the level id when a GameScene is active, otherwise a
                // fixed name.
                String sceneId;
                if (SceneManager.getInstance().getActiveScene() instanceof GameScene) {
                    sceneId = String.valueOf(((GameScene)SceneManager.getInstance().getActiveScene()).getLevelId());
                } else {
                    sceneId = "AchievementsScene";
                }

                Game.getInstance().getActivity().logEvent("clkShareAchievement",
                        "achievementId", achievement != null ? achievement.getId() : "null",
                        "sceneId", sceneId);

                if (achievement!=null) {
                    // Shares the achievement's own title and description with its texture region,
                    // which is the cached combined texture for group images.
                    Game.getInstance().getActivity().share(achievement.getTitle(), achievement.getDesc(), achievement.getTextureRegion());
                }
            }
        });

        Button.ButtonStyle buttonBackStyle = new Button.ButtonStyle();
        buttonBackStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back", "gfx/atlases/gui.atlas")));
        buttonBackStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back_over", "gfx/atlases/gui.atlas")));

        butBack = new Button(buttonBackStyle);
        // Centred at 80% of the width, x 384, on the same row as the share position.
        butBackPos = new Vector2(popupWidth*0.8f-butBack.getPrefWidth()/2, popupHeight*0.4f-butBack.getPrefHeight());
        butBack.setPosition(butBackPos.x, butBackPos.y);

        butBack.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // hideAchievement ignores this tap until the panel has fully faded in.
                hideAchievement();
            }
        });

        popupGroup = new Group();
        popupGroup.setSize(popupWidth, popupHeight);
        // A centred origin makes the scaleTo animations grow and shrink the panel from its middle.
        popupGroup.setOrigin(popupWidth/2, popupHeight/2);
        popupGroup.setPosition(achievementHolderPos.x, achievementHolderPos.y);
        popupGroup.addActor(bg);
        popupGroup.addActor(achievementHolder);
        popupGroup.addActor(title);
        popupGroup.addActor(desc);
        popupGroup.addActor(butBack);

        // The particle is a direct child of the stage, not of the panel, and it starts at y 800.
        particle = new Particle("achievement.p");
        particle.setPosition(0, 800);

        addActor(popupGroup);
        // Added after the panel, so the particle draws on top of it.
        addActor(particle);

        achievementsStack = new Stack<AchievementLibgdx>();
        imgPosBackup = new Vector2();

        // Returning true claims each touch-down that reaches the root; show() adds this listener
        // and hide() removes it.
        inputListener = new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        };

        hide();
        // With the lock cleared, the first addAchievementToShow displays right away.
        locked = false;
    }

    public void addAchievementToShow(AchievementLibgdx achievement) {
        achievementsStack.push(achievement);
        // If a popup is already up, locked turns this call into a no-op, and the entry waits until
        // hideAchievement's end step shows it.
        showAchievement(false);
    }

    private void showAchievement(boolean instantly) {
        // Only hideAchievement's end step passes true, and it has already cleared the lock; this
        // forces the next entry through.
        if (instantly) locked = false;

        if (locked || achievementsStack.size() == 0) return;
        locked = true;

        // Takes the oldest queued entry.
        achievement = achievementsStack.remove(0);
        String sceneId;
        if (SceneManager.getInstance().getActiveScene() instanceof GameScene) {
            sceneId = String.valueOf(((GameScene)SceneManager.getInstance().getActiveScene()).getLevelId());
        } else {
            sceneId = "AchievementsScene";
        }

        Game.getInstance().getActivity().logEvent("showAchievementDialog",
                "achievementId", achievement != null ? achievement.getId() : "null",
                "sceneId", sceneId);

        img = achievement.getImage();
        // Sets the holder's target so the image is centred at 20% of the width and at mid-height;
        // a 100 by 100 image gives (96 - 50, 100 - 50), which is (46, 50).
        achievementHolderPos.set(popupWidth*0.2f-img.getWidth()/2, popupHeight*0.5f-img.getHeight()/2);

        title.setText(achievement.getTitle());
        desc.setText(achievement.getDesc());

        // The position is saved before it is reset to 0,0, so the image sits at the holder's
        // corner and can be put back later.
        imgZIndex = img.getZIndex();
        imgPosBackup.set(img.getX(), img.getY());
        img.setPosition(0, 0);

        // A Group's children go into the holder's child list one by one, so each draws at its own
        // offset relative to the holder; a plain image is listed as itself.
        if (img instanceof Group) {
            for (Actor actr : ((Group)img).getChildren()){
                achievementHolder.getChildren().add(actr);
            }
        } else achievementHolder.getChildren().add(img);

        //prepare appearance
        popupGroup.clearActions();

        // Hides every panel child except the background, so the panel flies in empty and its
        // contents appear only in the second phase.
        for (Actor actr : popupGroup.getChildren()) {
            actr.clearActions();
            if (!actr.equals(bg) && !actr.equals(particle)) actr.setVisible(false);
        }

        // Only when sound is on: the music drops to half, a sound plays, and an action on the
        // scene holder restores full volume 4 seconds later.
        if (AudioManager.getInstance().getVolume()>0f) {
            AudioManager.getInstance().setMusicVolume(0.5f);
            Game.getInstance().getScreen().getSceneHolder().addAction(Actions.delay(4, Actions.run(new Runnable() {
                @Override
                public void run() {
                    AudioManager.getInstance().setMusicVolume(1f);
                }
            })));
            AudioManager.getInstance().play("sfx/main/bonus.ogg");
        }

        particle.restart();
        particle.addAction(Actions.alpha(1,  0.3f, Interpolation.sineOut));
        //start
        popupGroup.getColor().a = 0;
        popupGroup.setPosition(0, 800);
        popupGroup.setScale(0);
        popupGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.alpha(1,  0.3f, Interpolation.sineOut),
                        Actions.moveTo(popupGroup.getX(), 560-popupHeight/2, 0.3f, Interpolation.sineOut),
                        Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut)
                ),
                Actions.parallel(
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                for (Actor actr : popupGroup.getChildren()) {
                                    actr.setVisible(true);
                                }

                                // All four slides share this elastic curve and last 1 s, with
                                // start delays of 0, 0.1, 0.15 and 0.2 s.
                                Interpolation anim = new Interpolation.ElasticOut(8, 8, 7, 1);
                                // The holder begins 400 px to the left of its target; the labels
                                // begin 500 px to the right of theirs.
                                achievementHolder.setPosition(achievementHolderPos.x - 400, achievementHolderPos.y);
                                achievementHolder.addAction(Actions.moveTo(achievementHolderPos.x, achievementHolderPos.y, 1, anim));

                                title.setPosition(titlePos.x+500, titlePos.y);
                                title.addAction(Actions.delay(0.1f,
                                        Actions.moveTo(titlePos.x, titlePos.y, 1, anim)));

                                desc.setPosition(descPos.x+500, descPos.y);
                                desc.addAction(Actions.delay(0.15f,
                                        Actions.moveTo(descPos.x, descPos.y, 1, anim)));

                                // The back button starts 400 px to the right and settles at
                                // butSharePos.
                                butBack.setPosition(butSharePos.x+400, butSharePos.y);
                                butBack.addAction(Actions.delay(0.2f,
                                        Actions.moveTo(butSharePos.x, butSharePos.y, 1, anim)));
                            }
                        })
                )
        ));

        // Makes the root visible and touchable and attaches the input listener.
        show();
    }

    public void hideAchievement() {
        // Returns early while the layer is hidden or the fade-in has not finished (alpha below 1),
        // so taps during the entrance animation do nothing.
        if (!isVisible() || popupGroup.getColor().a<1) return;

        // The particle fades out over 0.3 s and then stops emitting.
        particle.addAction(Actions.sequence(Actions.alpha(0, 0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
                particle.stop();
            }
        })));
        // The panel shrinks to half size and swings left to x = -720 (1.5 times its width) over
        // 0.5 s; the cleanup step runs after both finish.
        popupGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(0.5f, 0.5f, 0.3f, Interpolation.sineOut),
                        Actions.moveTo(-popupGroup.getWidth()*1.5f, popupGroup.getY(), 0.5f, Interpolation.swingIn)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Puts the lent image back at its saved position, then clears the holder's
                        // child list so the borrowed actors are no longer drawn here.
                        img.setPosition(imgPosBackup.x, imgPosBackup.y);
                        achievementHolder.getChildren().clear();
                        desc.setText("");
                        // The lock is cleared before the next entry is shown, which the forced
                        // showAchievement(true) also relies on.
                        locked = false;

                        if (achievementsStack.size()>0) {
                            showAchievement(true);
                        } else {
                            hide();
                        }
                    }
                })
        ));
    }

    /**
     * Visibility is tracked on the root actor, which show() and hide() toggle.
     */
    public boolean isVisible(){
        return root.isVisible();
    }

    private void show(){
        root.setVisible(true);
        root.setTouchable(Touchable.enabled);

        root.addListener(inputListener);
    }

    private void hide(){
        root.setVisible(false);
        root.setTouchable(Touchable.disabled);

        // Removes all root listeners, including inputListener, so show() can add it again without
        // making duplicates.
        root.clearListeners();
    }
}

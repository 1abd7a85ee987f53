/*
 * Door actor placed at the end of a level: while the level is not opened it shows a pulsing lock,
 * and once opened a pulsing arrow. A tap on the locked door goes through pickUpLock, which adds
 * money, marks the level opened in ProgressManager and swaps the lock for the arrow. A tap while
 * the arrow is visible goes through goNext, which saves curLevelId + 1 as the continue level and
 * changes to that level's scene. Which icon appears is decided in setVisible, when the actor goes
 * from hidden to shown. A separate share icon in the corner asks the active GameScene to share.
 */
package com.solvetro.doors2.beta.game.entities;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;
import com.solvetro.doors2.beta.scenes.GameScene;

public class NextLevel extends Group {
    private Image nextLevelArrow;
    private Image lock;
    /**
     * Corner share button; its own listener scales it down while pressed and back on release.
     */
    private Group facebookIconGroup;
    private int curLevelId;
    /**
     * Outline of the actor's bounds, created only in debug builds; each use checks Config.DEBUG
     * because it is null otherwise.
     */
    private Region region;

    public NextLevel(int currentLevelId) {
        curLevelId = currentLevelId;

        if (Config.DEBUG) {
            region = new Region(0, 0, 0, 0);
            region.setColor(Color.CYAN);
            addActor(region);
        }

        nextLevelArrow = new Image(ResourcesManager.getInstance().get("gfx/gui/game_scene/arrow", "gfx/atlases/gui.atlas"));
        // Origin at the horizontal middle and 30% of the height, so the scale pulse grows around a
        // point low in the image.
        nextLevelArrow.setOrigin(nextLevelArrow.getWidth() / 2, nextLevelArrow.getHeight() * 0.3f);
        nextLevelArrow.setTouchable(Touchable.disabled);
        nextLevelArrow.setVisible(false);
        // Starts transparent and at scale 0 so the pulse started in setVisible or pickUpLock grows
        // and fades it in.
        nextLevelArrow.getColor().a = 0;
        nextLevelArrow.setScale(0);
        addActor(nextLevelArrow);

        lock = new Image(ResourcesManager.getInstance().get("gfx/gui/game_scene/lock", "gfx/atlases/gui.atlas"));
        lock.setOrigin(lock.getWidth() / 2, lock.getHeight() * 0.3f);
        // At scale 0 the lock is unseen until the setVisible pulse scales it toward 0.5.
        lock.setScale(0);
        lock.setTouchable(Touchable.disabled);
        lock.setVisible(false);
        addActor(lock);

        Image facebookIconBg = new Image(ResourcesManager.getInstance().get("gfx/gui/game_scene/icon_facebook1", "gfx/atlases/gui.atlas"));
        Image facebookIconElement = new Image(ResourcesManager.getInstance().get("gfx/gui/game_scene/icon_facebook2", "gfx/atlases/gui.atlas"));
        facebookIconElement.setPosition(30, 10);
        facebookIconElement.setOrigin(facebookIconElement.getWidth() / 2, facebookIconElement.getHeight() * 0.1f);
        facebookIconElement.setScaleY(0.9f);
        // Endless hop: stretch up while rising 10 units in 0.25 s, drop back in 0.25 s, then
        // squash to 0.8 tall and recover, around an origin near the bottom.
        facebookIconElement.addAction(forever(
                sequence(
                        parallel(
                                Actions.scaleTo(0.9f, 1, 0.25f, Interpolation.pow3Out),
                                Actions.moveBy(0, 10, 0.25f, Interpolation.pow3Out)
                        ),
                        parallel(
                                Actions.moveBy(0, -10, 0.25f, Interpolation.sineIn)
                        ),
                        sequence(
                                scaleTo(1, 0.8f, 0.15f, Interpolation.sineOut),
                                scaleTo(0.94f, 1, 0.15f, Interpolation.sineIn)
                        )
                )));

        facebookIconGroup = new Group();
        facebookIconGroup.setSize(facebookIconBg.getWidth(), facebookIconBg.getHeight());
        facebookIconGroup.setOrigin(facebookIconGroup.getWidth() / 2, (facebookIconGroup.getHeight() * 0.2f));
        facebookIconGroup.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                facebookIconGroup.addAction(scaleTo(0.9f, 0.9f, 0.2f, Interpolation.swingOut));
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                facebookIconGroup.addAction(scaleTo(1, 1, 0.2f, Interpolation.swingOut));
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                ((GameScene)SceneManager.getInstance().getActiveScene()).share();
                event.reset();
            }
        });
        facebookIconGroup.addActor(facebookIconBg);
        facebookIconGroup.addActor(facebookIconElement);
        addActor(facebookIconGroup);

        // Runs the setSize override, which needs nextLevelArrow, lock and facebookIconGroup, all
        // created above, to place them.
        setSize(200,300);

        // isVisible is still true here, so the override skips its animations and only hides the
        // actor.
        setVisible(false);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The arrow is shown only once the level is opened, so its visibility tells which
                // of the two steps this tap is.
                if (!nextLevelArrow.isVisible())
                    pickUpLock();
                else goNext();
            }
        });

        FeatureManager.getInstance().addDebugTranslatingToActor(this);
    }

    private void pickUpLock() {
        Game.getInstance().getActivity().logEvent("onLockPickUp", "id", String.valueOf(curLevelId));
        // Reward equals the level's stage id, for example 3 money for a level in stage 3.
        ProgressManager.getInstance().addGameMoney(ProgressManager.getInstance().getStageId(curLevelId) * 1);
        ProgressManager.getInstance().openLevel(curLevelId);
        ProgressManager.getInstance().flush();
        ProgressManager.getInstance().recountOpenedLevels();
        GameService.getInstance().getAS().checkAchievements();
        // Stops the endless lock pulse so the fade below is the only action on it.
        lock.clearActions();
        AudioManager.getInstance().play("sfx/main/pushToInventory.ogg");
        lock.addAction(sequence(
                alpha(0, 0.3f, Interpolation.sineOut),
                Actions.hide()
        ));
        nextLevelArrow.setVisible(true);
        // The arrow pulse waits 0.3 s, the length of the lock fade, so the arrow appears as the
        // lock disappears.
        nextLevelArrow.addAction(delay(0.3f, sequence(
                forever(
                        parallel(
                                sequence(
                                        scaleTo(1, 1,0.5f, Interpolation.sine),
                                        scaleTo(0.9f, 0.9f,0.5f, Interpolation.sine)
                                ),
                                sequence(
                                        alpha(1, 0.5f, Interpolation.sine),
                                        alpha(0.8f, 0.5f, Interpolation.sine)
                                )
                        )
                )
        )));
    }

    public void goNext() {
        Game.getInstance().getActivity().logEvent("clkNextDoor", "id", String.valueOf(curLevelId));
        // Saved and flushed before the scene changes so play resumes at the next level.
        ProgressManager.getInstance().setContinueLevelId(curLevelId + 1);
        ProgressManager.getInstance().flush();
        Class nextLevel = ProgressManager.getInstance().getNextLevel(curLevelId + 1);
        SceneManager.getInstance().changeScene(nextLevel);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        if (Config.DEBUG)
            region.setSize(width, height);
        // Centres arrow and lock; with the 200 by 300 size an image 80 wide lands at x 60, and the
        // share icon at x 90, 110 from the right edge.
        nextLevelArrow.setPosition(getWidth() / 2 - nextLevelArrow.getWidth() / 2, getHeight() / 2 - nextLevelArrow.getHeight() / 2);
        lock.setPosition(getWidth() / 2 - lock.getWidth() / 2, getHeight() / 2 - lock.getHeight() / 2);
        facebookIconGroup.setPosition(getWidth() - 110, 10);
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Actor.setBounds sets the size without calling setSize, so the override is called first
        // to place the children.
        setSize(width, height);
        super.setBounds(x, y, width, height);
    }

    @Override
    public void setVisible(boolean visible) {
        // Animations start only on a hidden-to-shown change; setVisible(true) while already shown
        // adds nothing.
        if (!isVisible() && visible) {
            // Any state other than OPENED shows the lock and leaves the arrow hidden, so the next
            // tap picks up the lock.
            if (ProgressManager.getInstance().getLevelState(curLevelId) != State.OPENED) {
                lock.setVisible(true);
                // Grows from scale 0 to 0.5, then pulses between 0.5 and 0.45 every 0.3 s.
                lock.addAction(forever(
                        parallel(
                                sequence(
                                        scaleTo(0.5f, 0.5f, 0.3f, Interpolation.sine),
                                        scaleTo(0.45f, 0.45f, 0.3f, Interpolation.sine)
                                ))
                ));
            } else {
                nextLevelArrow.setVisible(true);
                // The arrow grows from scale 0 and alpha 0, then pulses between scale 0.9 and
                // alpha 0.8 every 0.5 s.
                nextLevelArrow.addAction(sequence(
                        forever(
                                parallel(
                                        sequence(
                                                scaleTo(1, 1, 0.5f, Interpolation.sine),
                                                scaleTo(0.9f, 0.9f, 0.5f, Interpolation.sine)
                                        ),
                                        sequence(
                                                alpha(1, 0.5f, Interpolation.sine),
                                                alpha(0.8f, 0.5f, Interpolation.sine)
                                        )
                                )
                        )));
            }
        }
        super.setVisible(visible);
    }
}

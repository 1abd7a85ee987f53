/*
 * Builds, once per scene instance, a horizontally scrolling gallery of the achievements held by
 * the game service, laid out in 350-wide columns of three cards. Each card shows the achievement's
 * image, title, description and a share button; tapping the image of an unlocked achievement
 * queues it on the achievement layer. A ScrollPane subclass rescales the two columns around the
 * scroll position between 0.7 and 1.0 as the visual scroll moves. A drag listener snaps the pane
 * to whole column offsets. A back button plays a sound and calls back().
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.jalrilor.GameService;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.entities.achievements.AchievementLibgdx;
import com.solvetro.doors2.beta.entities.achievements.AchievementServiceLibgdx;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LogManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;

import java.util.Collection;

public class AchievementsScene extends Scene {

    private ScrollPane scrollPane;

    @Override
    public void create() {
        // isCreated is only set after everything is built, so calling create() again on a built
        // scene keeps the existing actors and adds nothing.
        if(!isCreated){
            // The service is cast to AchievementServiceLibgdx and its map values are copied into
            // an array, so cards can be picked by index i * 3 + j.
            Collection<AchievementLibgdx> achievementCollection = ((AchievementServiceLibgdx)GameService.getInstance().getAS()).getLibgdxAchievements().values();
            final AchievementLibgdx[] achievements = new AchievementLibgdx[achievementCollection.size()];
            achievementCollection.toArray(achievements);

            // One drawable is shared by every card background; each Image tints it separately.
            TextureRegion textureRegion = new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/point", "gfx/atlases/preload.atlas"));
            final TextureRegionDrawable achievementBgTexture = new TextureRegionDrawable(textureRegion);

            // Integer division: 9 achievements give 3 columns of three.
            final int columnCount = achievements.length/3;

            final Array<Group> columns = new Array<Group>();

            Table layout = new Table();
            layout.padLeft(69).padRight(69);

            // Each column holds three achievements stacked vertically
            for (int i = 0; i < columnCount; i++) {
                final Group column = new Group();

                column.setSize(350, 450);
                // The origin is the top centre, so a scaled column shrinks toward its top middle
                // rather than its bottom-left corner.
                column.setOrigin(column.getWidth() / 2, column.getHeight());
                // Column 0 starts at full size and the others at 0.7, which matches what
                // visualScrollX yields for a settled scroll of 0.
                if (i == 0) {
                    column.setScale(1f);
                } else {
                    column.setScale(0.7f);
                }
                columns.add(column);

                for (int j = 0; j < 3; j++) {

                    Image bg = new Image(achievementBgTexture);
                    // Black at 70% alpha, so the card shows as a dark translucent panel.
                    bg.setColor(0f, 0f, 0f, 0.7f);
                    bg.setSize(350, 150);

                    // For example, column 1, row 2 reads achievements[5].
                    final AchievementLibgdx achievement = achievements[i * 3 + j];
                    final Actor image = achievement.getImage();
                    // Centres the image on the point (70, 75) of its 350x150 cell, the left side
                    // of the card.
                    image.setPosition(70 - image.getWidth() / 2, 75 - image.getHeight() / 2);

                    // Pressing grows the image to 1.1 over 0.1 s and releasing shrinks it back to
                    // 1.
                    image.addListener(new ClickListener() {
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            image.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f, Interpolation.sineOut));
                            return super.touchDown(event, x, y, pointer, button);
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            image.addAction(Actions.scaleTo(1f, 1f, 0.1f, Interpolation.sineOut));
                            super.touchUp(event, x, y, pointer, button);
                        }

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                            // A locked achievement only plays the click sound.
                            if (achievement.isUnlocked()) {
                                // The achievement is queued only while the layer is hidden, so
                                // taps made while it is showing are ignored.
                                if (!Game.getInstance().getScreen().getAhievementLayer().isVisible()) {
                                    Game.getInstance().getScreen().getAhievementLayer().addAchievementToShow(achievement);
                                }
                                super.clicked(event, x, y);
                            }
                        }
                    });

                    Label.LabelStyle titleStyle = new Label.LabelStyle();
                    titleStyle.font = ResourcesManager.getInstance().getFont("large");
                    // Colour and scale are set on the font object returned by getFont, not on the
                    // style.
                    titleStyle.font.setColor(Color.YELLOW);
                    titleStyle.font.getData().setScale(0.8f);

                    Label title = new Label(achievement.getTitle(), titleStyle);
                    // The title is centred on x = 234.5, y = 120 of the cell, to the right of the
                    // image.
                    title.setPosition(234.5f - title.getPrefWidth() / 2, 120 - title.getPrefHeight() / 2);

                    Label.LabelStyle style = new Label.LabelStyle();
                    style.font = ResourcesManager.getInstance().getFont("default");
                    style.font.setColor(Color.YELLOW);

                    final Label desc = new Label(achievement.getDesc(), style);
                    // The description shares the title's centre x and sits lower, centred at y =
                    // 82.5.
                    desc.setPosition(234.5f - desc.getPrefWidth() / 2, 82.5f - desc.getPrefHeight() / 2);

                    final Button.ButtonStyle buttonSmallStyle = new Button.ButtonStyle();

                    buttonSmallStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/but_small", "gfx/atlases/preload.atlas")));
                    buttonSmallStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/main/but_small_over", "gfx/atlases/preload.atlas")));

                    Button butShare = new Button(buttonSmallStyle);
                    // The share button is centred at x = 238, y = 30, at the bottom of the card.
                    butShare.setPosition(238 - butShare.getPrefWidth() / 2, 30 - butShare.getPrefHeight() / 2);

                    butShare.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            String sceneId;
                            // The logged sceneId is the level id when a GameScene is active, and
                            // otherwise the literal "AchievementsScene"; the event is logged
                            // before share() runs.
                            if (SceneManager.getInstance().getActiveScene() instanceof GameScene) {
                                sceneId = String.valueOf(((GameScene) SceneManager.getInstance().getActiveScene()).getLevelId());
                            } else {
                                sceneId = "AchievementsScene";
                            }
                            Game.getInstance().getActivity().logEvent("clkShareAchievement", "achievementId", achievement.getId(), "sceneId", sceneId);
                            achievement.share();
                        }
                    });

                    final Group cell = new Group();
                    // Rows are stacked top-down in steps of 152: j = 0 gives y = 304, j = 1 gives
                    // 152 and j = 2 gives 0, leaving 2 pixels between the 150-high cells.
                    cell.setPosition(0, (3 - (j + 1)) * 152);
                    cell.setSize(350, 150);
                    cell.setOrigin(cell.getWidth() / 2, cell.getHeight() / 2);
                    cell.addActor(bg);
                    cell.addActor(image);
                    cell.addActor(title);
                    cell.addActor(desc);
                    cell.addActor(butShare);
                    column.addActor(cell);
                }
                layout.add(column).pad(0).pad(0);
            }

            Actor achievementsList = layout;

            // The pane starts 190 above the bottom, so the strip below it holds the back button.
            final float bottomPad = 190;
            scrollPane = new ScrollPane(achievementsList) {
                // Scales the neighbouring columns according to the scroll position
                @Override
                protected void visualScrollX(float pixelsX) {
                    super.visualScrollX(pixelsX);

                    // For pixelsX = 500, rightElement = ceil(1.43) = 2 and leftElement = 1; the
                    // left column gets v = 200 and scale 0.7 + 0.3 × 0.571 ≈ 0.87, and the right
                    // column gets v = 150 and scale ≈ 0.83.
                    int rightElement = MathUtils.ceil(pixelsX / 350f);
                    int leftElement = rightElement - 1;
                    // Each scroll step logs the right column index.
                    LogManager.getInstance().debugLog(rightElement);

                    float v;
                    float percent;
                    float scale;
                    if (leftElement >= 0) {
                        // As the scroll moves right across a column, v falls from 350 toward 0, so
                        // the left column shrinks toward 0.7.
                        v = ((leftElement + 1) * 350 - pixelsX) % 350;
                        percent = (v / 350);

                        scale = 0.7f + 0.3f * percent;
                        columns.get(leftElement).setScale(scale);
                    }
                    if (rightElement < columns.size) {
                        v = (pixelsX - ((rightElement - 1) * 350)) % 350;
                        percent = (v / 350);
                        // At an exact multiple of 350 the modulo gives 0, which would leave the
                        // right column at 0.7. Once the pane is neither panning nor still moving
                        // toward its target, that column is forced to full size; at pixelsX = 350,
                        // column 1 becomes 1.0 and column 0 becomes 0.7.
                        if (!scrollPane.isPanning() && (scrollPane.getVisualScrollX() == scrollPane.getScrollX())) {
                            percent = 1f;
                        }

                        scale = 0.7f + 0.3f * percent;
                        columns.get(rightElement).setScale(scale);
                    }
                }
            };
            // Snaps the scroll to at most one column away from where the drag started
            scrollPane.addListener(new DragListener() {

                private int startColumn;

                @Override
                public void dragStart(InputEvent event, float x, float y, int pointer) {
                    // The column nearest the visual scroll when the drag begins, for example
                    // round(380 / 350) = 1.
                    startColumn = MathUtils.round(scrollPane.getVisualScrollX() / 350f);
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    int targetColumn = MathUtils.round(scrollPane.getVisualScrollX() / 350f);
                    // deltaX is positive when the finger moved left, which advances to the next
                    // column. A move of more than 50 pixels forces a step even if rounding alone
                    // would stay on the current column.
                    float deltaX = getTouchDownX() - x;
                    if (deltaX > 50f) {
                        targetColumn += 1;
                    } else if (deltaX < -50f) {
                        targetColumn -= 1;
                    }
                    // For example, starting on column 1 and ending with the scroll at 1100 (round
                    // gives 3, plus 1 for the swipe gives 4) is cut back to column 2.
                    if (targetColumn - startColumn > 1) {
                        targetColumn = startColumn + 1;
                    } else if (targetColumn - startColumn < -1) {
                        targetColumn = startColumn - 1;
                    }
                    // The target is then clamped to the existing columns, 0 to columns.size - 1.
                    if (targetColumn > columns.size - 1) {
                        targetColumn = columns.size - 1;
                    } else if (targetColumn < 0) {
                        targetColumn = 0;
                    }
                    // The pane then moves its visual scroll toward this target, which drives the
                    // rescaling in visualScrollX.
                    scrollPane.setScrollX(targetColumn * 350);
                }
            });
            scrollPane.setPosition(0, bottomPad);
            scrollPane.setSize(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT - bottomPad);
            // With touch focus kept, the card listeners still get their touch-up after the pane
            // starts panning.
            scrollPane.setCancelTouchFocus(false);
            // A fling time of zero turns off fling momentum, so only the snap in dragStop decides
            // where the pane stops.
            scrollPane.setFlingTime(0);
            scrollPane.setVelocityY(0);
            addActor(scrollPane);

            Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
            buttonStyle.up = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back", "gfx/atlases/gui.atlas")));
            buttonStyle.down = new TextureRegionDrawable(new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stages_scene/but_back_over", "gfx/atlases/gui.atlas")));

            Button buttonBack = new Button(buttonStyle);
            // The back button is centred on x = 240, just under the scroll pane.
            buttonBack.setPosition(240 - buttonBack.getPrefWidth() / 2, 175);
            buttonBack.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                    back();
                }

            });
            addActor(buttonBack);
            isCreated = true;
        }
    }
}

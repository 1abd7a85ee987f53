/*
 * Builds the stage list once, setting each stage's state from saved progress, and shares a single
 * table of level buttons among all stages. getStage relabels those buttons with the level ids of
 * the requested stage before returning it, so the buttons match only one stage at a time. The
 * active stage id is kept here and starts at 1.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.entities.gui.LevelButton;
import com.solvetro.doors2.beta.entities.gui.Stage;

import java.util.HashMap;

public class StagesManager {

    private static StagesManager instance;

    private Table buttonsGroup;

    private Array<LevelButton> buttons;

    private Array<Stage> stages;

    private int activeStageId;

    public StagesManager() {
        buttons = new Array<LevelButton>();
        stages = new Array<Stage>();

        // Stage ids are 1-based and stored at index id - 1; each Stage receives the same buttons
        // array.
        for (int i = 1; i <= Config.STAGES_COUNT; i++) {
            Stage stage = new Stage(i, buttons);
            State state = State.MISSING;
            if (ProgressManager.getInstance().isStageOpened(i)) {
                state = State.OPENED;
            } else if (i <= Math.ceil(4.25)) {
                state = State.CLOSED;
            }
            stage.setState(state);
            stages.add(stage);
        }
        this.activeStageId = 1;
    }

    public static StagesManager getInstance() {
        if (instance == null) {
            instance = new StagesManager();
        }
        return instance;
    }

    /**
     * stageId must be between 1 and Config.STAGES_COUNT; the call also reassigns the shared
     * buttons to this stage's levels.
     */
    public Stage getStage(int stageId) {
        Stage stage = stages.get(stageId - 1);
        stage.setButtonsGroup(getLevelsButtons(stageId));
        return stage;
    }

    public Stage getActiveStage() {
        return getStage(activeStageId);
    }

    public int getActiveStageId() {
        return activeStageId;
    }

    public void setActiveStageId(int value) {
        activeStageId = value;
    }

    private Group getLevelsButtons(int stageId) {
        // The table and textures are built only on the first call, which needs the gui atlas
        // loaded and the "small" font registered.
        if (buttonsGroup == null) {
            buttonsGroup = new Table();

            HashMap<State, TextureRegion> textures = new HashMap<State, TextureRegion>();

            textures.put(State.MISSING, new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stage_scene/level_missing", "gfx/atlases/gui.atlas")));
            textures.put(State.CLOSED, new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stage_scene/level_closed", "gfx/atlases/gui.atlas")));
            textures.put(State.AVAILABLE, new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stage_scene/level_available", "gfx/atlases/gui.atlas")));
            textures.put(State.OPENED, new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/stage_scene/level_opened", "gfx/atlases/gui.atlas")));

            BitmapFont font = ResourcesManager.getInstance().getFont("small");
            // getFont returns a new font, so this scale affects only the level buttons.
            font.getData().setScale(0.8F);
            for (int i = 0; i < Config.STAGE_LEVELS_COUNT; i++) {
                LevelButton levelButton = new LevelButton(textures, font);

                levelButton.setSize(80, 100);
                levelButton.setScale(0.6f);
                levelButton.setImgPadding(-10, -20);

                buttons.add(levelButton);

                // Starts a new row before buttons 0, 4, 8 and so on, giving four buttons per row.
                if (i % 4 == 0) {
                    buttonsGroup.row();
                }

                buttonsGroup.add(levelButton).padRight(0).padTop(-6);
            }

            buttonsGroup.setPosition(235, 495);
        }

        // Level ids run on across stages: with 12 levels per stage, stage 2 gets ids 13 to 24,
        // written to buttons 0 to 11.
        int firstLevel = (((stageId - 1) * Config.STAGE_LEVELS_COUNT) + 1);
        int lastLevel = (stageId * Config.STAGE_LEVELS_COUNT);
        if (buttons != null)
            for (int i = 0, levelId = firstLevel; levelId <= lastLevel; levelId++, i++) {
                buttons.get(i).setLevelId(levelId);
            }
        return buttonsGroup;
    }
}

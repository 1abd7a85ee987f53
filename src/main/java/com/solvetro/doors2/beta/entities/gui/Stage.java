/*
 * Group for one stage of the level map. It keeps the stage id, a cost read from ProgressManager, a
 * State set from outside, and the level buttons that update refreshes.
 */
package com.solvetro.doors2.beta.entities.gui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.managers.ProgressManager;

public class Stage extends Group {

    private int id;
    private Array<LevelButton> buttons;
    private State state;
    private int cost;


    public Stage(int id, Array<LevelButton> levels) {

        this.id = id;
        this.buttons = levels;
        // Read once, so a later change to the cost in ProgressManager is not seen by an existing
        // Stage.
        cost = ProgressManager.getInstance().getStageCost(id);
    }

    public void update() {

        for (LevelButton levelButton : buttons) {
            levelButton.update();
        }
    }

    public int getId() {

        return id;
    }

    /**
     * The buttons array is used only by update, while what gets drawn is the group added here, so
     * both must hold the same buttons.
     */
    public void setButtonsGroup(Group buttonsGroup) {

        addActor(buttonsGroup);
    }
    
    public void setState(State state) {
        this.state = state;
    }
    
    public State getState() {
        return state;
    }
    
    public int getCost() {
        return cost;
    }
}

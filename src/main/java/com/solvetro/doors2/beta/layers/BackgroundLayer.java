/*
 * Stage holding one background image from the preload atlas, added by create; each further call
 * stacks another copy.
 */
package com.solvetro.doors2.beta.layers;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class BackgroundLayer extends Stage {

    public void create()
    {
        Image bg = new Image(ResourcesManager.getInstance().get("gfx/gui/main/bg", "gfx/atlases/preload.atlas"));
        addActor(bg);
    }

}

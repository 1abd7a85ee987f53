/*
 * Shows a level's background as a scene2d Image, loading its texture from the resources manager
 * under the background path for the level's number, as .png or (by default) .jpg.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class Background extends Image {

	public Background(int levelId) {
		this(levelId, false);
	}

	public Background(int levelId, boolean isPng){
		super((Texture) ResourcesManager.getInstance().get(ResourcesManager.PATH_BACKGROUND + FeatureManager.getInstance().getLevelNumber(levelId) + (isPng ? ".png" : ".jpg")));
	}
}

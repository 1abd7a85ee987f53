/*
 * Shows the splash while resources load: a logo whose alpha pulses endlessly, a loading title and
 * an empty bar. Each frame draw paints a load-line region over the bar, cut to the progress
 * reported by ResourcesManager. create brackets its work with FeatureManager timing logs. back is
 * empty, so the back action does nothing on this scene.
 */
package com.solvetro.doors2.beta.scenes;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class LoadingScene extends Scene {

    private Image loadTitle;
    private Image loadBar;
    private Image darkness;
    private TextureRegion loadLine;
    private float loadLineWidth;

    @Override
    public void create(){
        FeatureManager.getInstance().logTime("createLoadingScene");

        Image logo = new Image(ResourcesManager.getInstance().get("gfx/gui/main/logo", "gfx/atlases/preload.atlas"));
        logo.setPosition(240-logo.getWidth()/2,Config.SCREEN_HEIGHT-300);
        // The alpha moves between 0.9 and 1 every 0.3 s, forever.
        logo.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.9f,0.3f,Interpolation.circle),Actions.alpha(1f,0.3f,Interpolation.circle))));
        addActor(logo);

        loadTitle = new Image(ResourcesManager.getInstance().get("gfx/gui/loading_scene/load_title", "gfx/atlases/preload.atlas"));
        loadTitle.setPosition(240-loadTitle.getWidth()/2, Config.SCREEN_HEIGHT-360);
        addActor(loadTitle);

        loadBar = new Image(ResourcesManager.getInstance().get("gfx/gui/loading_scene/load_bar", "gfx/atlases/preload.atlas"));
        loadBar.setPosition(240-loadBar.getWidth()/2,Config.SCREEN_HEIGHT-480);
        addActor(loadBar);

        loadLine = new TextureRegion(ResourcesManager.getInstance().get("gfx/gui/loading_scene/load_line", "gfx/atlases/preload.atlas"));
        // The full width is saved because draw keeps changing the region's width, so the original
        // width would otherwise be lost.
        loadLineWidth = loadLine.getRegionWidth();

        FeatureManager.getInstance().logTime("createCompleteLoadingScene");
    }

    @Override
    public void back() {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Children are drawn with alpha 1 whatever parentAlpha is passed in.
        super.draw(batch, 1);
        // With a 300-pixel line and progress 0.4, the drawn region is 300 × 0.4 = 120 pixels wide,
        // measured from its left edge.
        float loadingProgress = ResourcesManager.getInstance().getLoadingProgress();
        // The load line is cropped to the current loading progress
        loadLine.setRegionWidth((int)(loadLineWidth*loadingProgress));
        // The line is drawn after super.draw, so it sits on top of the bar, offset (45, 67) from
        // the bar's lower-left corner.
        batch.draw(loadLine, loadBar.getX()+45, loadBar.getY()+67);
    }
}

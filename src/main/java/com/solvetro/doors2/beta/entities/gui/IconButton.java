/*
 * Button that draws an icon from its style over its normal background, offset from the button's
 * lower-left corner by setIconPosition.
 */
package com.solvetro.doors2.beta.entities.gui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class IconButton extends Button {

    public static class IconButtonStyle extends ButtonStyle {

        public TextureRegionDrawable icon;
    }

    private TextureRegionDrawable icon;

    private float iconX;
    private float iconY;

    public IconButton(IconButtonStyle style) {

        super(style);
        this.icon = style.icon;
    }

    public void setIconPosition(float x, float y) {

        iconX = x;
        iconY = y;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
        // The icon is drawn after the background at its minimum size, so it sits on top, and its
        // offset does not follow the button's scale or rotation.
        icon.draw(batch, getX() + iconX, getY() + iconY, icon.getMinWidth(), icon.getMinHeight());
    }
}

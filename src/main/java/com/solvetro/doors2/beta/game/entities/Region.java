/*
 * Rectangular group that keeps a Rectangle in step with its own bounds so contains can test points
 * in the parent's coordinate space, and that in debug builds draws this rectangle as a one-unit
 * outline of four images. Position and size changes reach the Rectangle through the setter
 * overrides and the positionChanged and sizeChanged hooks.
 */
package com.solvetro.doors2.beta.game.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.managers.FeatureManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;

public class Region extends Group {
    private Rectangle rectangle;
    private Group grLine;

    public Region(float x, float y, float width, float height) {
        // Created before setBounds, which calls the change hooks that use it.
        rectangle = new Rectangle(x, y, width, height);
        setBounds(x, y, width, height);

        // Called directly because setBounds with width and height 0 does not change the size and
        // so does not trigger sizeChanged.
        drawRectangle();

        FeatureManager.getInstance().addDebugTranslatingToActor(this);
        // The name gives the size in whole units, such as "Region [60, 60]" for a keypad button.
        setName("Region ["+((int)width)+", "+((int)height)+"]");
    }

    /**
     * Coordinates are in the parent's space, since the rectangle holds this actor's position.
     */
    public boolean contains(float x, float y) {
        return rectangle.contains(x, y);
    }

    private void drawRectangle() {
        if (Config.DEBUG) {
            // Builds the four lines only on the first call, while the group has no children.
            if (getChildren().size == 0) {
                grLine = new Group();
                for (int i = 0; i < 4; i++)
                    grLine.addActor(new Image(ResourcesManager.getInstance().get("gfx/gui/main/point", "gfx/atlases/preload.atlas")));

                addActor(grLine);
            }

            float lineWidth = 1;
            // Left, top, right and bottom edges, each one unit thick.
            grLine.getChildren().get(0).setBounds(0, 0, lineWidth, rectangle.height);
            grLine.getChildren().get(1).setBounds(0, rectangle.height, rectangle.width, lineWidth);
            grLine.getChildren().get(2).setBounds(rectangle.width, 0, lineWidth, rectangle.height);
            grLine.getChildren().get(3).setBounds(0, 0, rectangle.width, lineWidth);
        }
    }

    @Override
    public void setSize(float width, float height) {
        rectangle.setWidth(width);
        rectangle.setHeight(height);
        drawRectangle();
        super.setSize(width, height);
    }

    @Override
    public void setX(float x) {
        rectangle.setX(x);
        super.setX(x);
    }

    @Override
    public void setY(float y) {
        rectangle.setY(y);
        super.setY(y);
    }

    // setPosition, moveBy, setBounds, setWidth, setHeight and actions bypass the overrides above,
    // but all of them end in these two.
    @Override
    protected void positionChanged() {
        rectangle.setPosition(getX(), getY());
    }

    @Override
    protected void sizeChanged() {
        rectangle.setSize(getWidth(), getHeight());
        drawRectangle();
    }

    @Override
    public void setColor(Color color) {
        // Only tints the debug outline; the actor's own color is left unchanged.
        if (Config.DEBUG)
            for(Image line : grLine.getChildren().toArray(Image.class))
                line.setColor(color);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}

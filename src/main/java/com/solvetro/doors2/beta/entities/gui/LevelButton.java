/*
 * Level-select tile that shows a texture chosen by the level's State, a zero-padded level number,
 * and a swinging lock while the level is AVAILABLE. setLevelId fixes which level the tile stands
 * for, and update reads that level's state from ProgressManager. update must run before the first
 * draw or touch, because state stays null until then. A press scales the tile from 0.7 to 0.8 and
 * back, and a click opens the level's scene through LevelManager and SceneManager when the state
 * is at least AVAILABLE.
 */
package com.solvetro.doors2.beta.entities.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solvetro.doors2.beta.entities.State;
import com.solvetro.doors2.beta.managers.AudioManager;
import com.solvetro.doors2.beta.managers.LevelManager;
import com.solvetro.doors2.beta.managers.ProgressManager;
import com.solvetro.doors2.beta.managers.ResourcesManager;
import com.solvetro.doors2.beta.managers.SceneManager;

import java.util.HashMap;

public class LevelButton extends Group {

    private HashMap<State, TextureRegion> texturesMap;
    private BitmapFont font;
    private Image lockImage;

    private State state;
    private float imgWidth;
    private float imgHeight;
    private int levelId;
    private String text;
    private float padImgX;
    private float padImgY;

    public LevelButton(HashMap<State, TextureRegion> texturesMap, BitmapFont font) {

        this.font = font;
        this.texturesMap = texturesMap;

        // Every state's texture is drawn at the MISSING texture's size, so texturesMap needs a
        // MISSING entry, and other textures are stretched to match.
        imgWidth = texturesMap.get(State.MISSING).getRegionWidth();
        imgHeight = texturesMap.get(State.MISSING).getRegionHeight();
        // Origin at the image center, so the press scaling grows and shrinks around the middle.
        setOrigin(imgWidth / 2f, imgHeight / 2f);

        lockImage = new Image(ResourcesManager.getInstance().get("gfx/gui/main/lock", "gfx/atlases/preload.atlas"));
        lockImage.setPosition(7, -10);
        // The pivot near the lock's top makes it swing like a hanging padlock, 5 degrees each way
        // with 0.3 seconds per half swing.
        lockImage.setOrigin(lockImage.getWidth() / 2f, lockImage.getHeight() * 0.90f);
        setScale(0.7f);
        float angle = 5f;

        lockImage.setRotation(angle);
        lockImage.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-angle, 0.3f, Interpolation.sine),
                Actions.rotateTo(angle, 0.3f, Interpolation.sine))));

        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                addAction(Actions.scaleTo(0.8f, 0.8f, 0.1f, Interpolation.sineOut));
                // Only tiles at or above AVAILABLE darken while pressed; touchUp resets every tile
                // to white.
                if (state.getInt() >= State.AVAILABLE.getInt()) {
                    setColor(Color.LIGHT_GRAY);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                addAction(Actions.scaleTo(0.7f, 0.7f, 0.1f, Interpolation.sineOut));
                setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.getInstance().play("sfx/main/button_menu.ogg");
                if (state.getInt() >= State.AVAILABLE.getInt()) {
                    SceneManager.getInstance().changeScene(LevelManager.getInstance().getLevelClass(levelId));
                }
                super.clicked(event, x, y);
            }
        });
    }

    public void update() {

        // Reads progress again on each call, so calling update after progress changes refreshes
        // the texture, the label and the lock.
        state = ProgressManager.getInstance().getLevelState(levelId);
        if (state == State.AVAILABLE) {
            // addActor on an actor already in this group moves it instead of adding a second copy,
            // so repeated updates keep a single lock.
            addActor(lockImage);
        } else {
            lockImage.remove();
        }
    }

    public void setImgPadding(float padX, float padY) {

        padImgX = padX;
        padImgY = padY;
    }

    public void setLevelId(int id) {

        this.levelId = id;
        // Zero-pads the label, e.g. 7 gives "007", 42 gives "042" and 100 stays "100".
        text = (levelId < 10 ? "00" : levelId < 100 ? "0" : "") + String.valueOf(levelId);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The actor color, light gray while pressed, tints the tile texture. The batch keeps this
        // color after draw returns.
        batch.setColor(getColor());
        TextureRegion texture = texturesMap.get(state);
        float x = getX() + padImgX;
        float y = getY() + padImgY;
        batch.draw(texture, x, y,
                getOriginX(), getOriginY(), imgWidth, imgHeight, getScaleX(), getScaleY(), getRotation());
        // The number is drawn only for states at or above CLOSED. The label ignores the scale and
        // sits at y + 52, at x + 44 for ids below 100 and x + 34 from 100 up.
        if (state.getInt() >= State.CLOSED.getInt()) {
            if (levelId<100) {
                font.draw(batch, text, 
                        44f + x, y + 52f);
            } else {
                font.draw(batch, text, 
                        34f + x, y + 52f);
            }
        }
        
        // Children such as the lock are drawn after the tile, on top of it.
        super.draw(batch, parentAlpha); //draw children
    }
}

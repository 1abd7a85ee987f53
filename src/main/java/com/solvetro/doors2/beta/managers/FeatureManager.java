/*
 * Groups unrelated helpers: a debug-only drag listener for placing actors by hand, zero-padded
 * level numbering, baking several texture regions into one, and a timing logger. LevelManager and
 * ProgressManager build class names and preference keys with the same padding, so changing the
 * number format also changes those names and keys. combineTextures renders the regions described
 * by a CombinedTextureData into a new frame buffer using the current screen's batch. logTime
 * measures wall-clock time between successive calls.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.solvetro.doors2.beta.Config;
import com.solvetro.doors2.beta.Game;

public class FeatureManager {

    private static FeatureManager instance;

    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Starts when the instance is created, so the first logTime reports the time since then.
     */
    private long markerTime = System.currentTimeMillis();

    public static FeatureManager getInstance() {
        if (instance == null) instance = new FeatureManager();
        return instance;
    }

    public void addDebugTranslatingToActor(Actor actor) {
        addDebugTranslatingToActor(actor, true);
    }

    /**
     * The listener is attached only when Config.DEBUG is set; in other builds the actor is left
     * unchanged.
     */
    public void addDebugTranslatingToActor(Actor actor, boolean toParentCoordinates) {
        if (Config.DEBUG) {
            DragListener dragListener = new DragListener() {
                Vector2 pos = new Vector2(0, 0);

                @Override
                public void drag(InputEvent event, float x, float y, int pointer) {
                    // The actor moves only while left Control is held. x and y are in the actor's
                    // local space, so subtracting the touch-down point gives the step since the
                    // last move, and the actor follows the pointer.
                    if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT)) {
                        event.getListenerActor().moveBy(x - getTouchDownX(), y - getTouchDownY());
                    }
                    super.drag(event, x, y, pointer);
                }

                @Override
                public void dragStop(InputEvent event, float x, float y, int pointer) {
                    // The actor's local origin is converted to stage coordinates and shifted down
                    // by the bottom level padding before logging. With toParentCoordinates false
                    // the logged value stays 0, 0.
                    pos.set(0, 0);
                    if (toParentCoordinates) {
                        event.getListenerActor().localToStageCoordinates(pos);
                        pos.y -= Config.LEVEL_PADDING_BOTTOM;
                    }
                    Gdx.app.log("[SceneObject] xy", (int) pos.x + ", " + (int) pos.y + " (" + event.getListenerActor().getName() + ")");
                    super.dragStop(event, x, y, pointer);
                }


            };
            // A zero tap square makes any pointer movement count as a drag.
            dragListener.setTapSquareSize(0);
            actor.addListener(dragListener);
        }
    }

    public String getLevelNumber(int levelId) {
        // The shared builder is cleared first, and toString copies the result, so a returned
        // string stays valid after the next call.
        stringBuilder.setLength(0);
        addLevelNumberToSb(levelId, stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * Pads to three digits: 7 gives "007" and 42 gives "042", while 123 and larger numbers are
     * appended unchanged.
     */
    public void addLevelNumberToSb(int levelId, StringBuilder sb) {
        if (levelId < 10) {
            sb.append("00");
        } else if (levelId < 100) {
            sb.append("0");
        }
        sb.append(levelId);
    }

    public static class CombinedTextureData {
        private float width;
        private float height;
        private ArrayMap<TextureRegion, Pos> textures = new ArrayMap<>();

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        /**
         * A coordinate of -1 centres the region on that axis. The region size is halved with
         * integer division: a canvas width of 100 and a region width of 31 give 50 - 15 = 35. The
         * map is keyed by region, so putting the same region again replaces its position. Regions
         * are drawn in insertion order.
         */
        public void put(TextureRegion texture, float x, float y) {
            if (x == -1) {
                x = (int) (width / 2f - texture.getRegionWidth() / 2);
            }
            if (y == -1) {
                y = (int) (height / 2f - texture.getRegionHeight() / 2);
            }
            textures.put(texture, new Pos(x, y));
        }

        public ArrayMap<TextureRegion, Pos> getTextures() {
            return textures;
        }

        public static class Pos {
            public final float x;
            public final float y;

            public Pos(float x, float y) {
                this.x = x;
                this.y = y;
            }
        }
    }

    public TextureRegion combineTextures(CombinedTextureData data) {
        // The shared batch gets a projection that matches the canvas size, and it keeps that
        // projection after this method returns.
        Batch batch = Game.getInstance().getScreen().getSceneHolder().getBatch();
        Matrix4 matrix4 = new Matrix4();
        matrix4.setToOrtho2D(0, 0, data.getWidth(), data.getHeight());
        batch.setProjectionMatrix(matrix4);

        // The buffer size truncates width and height to int. The returned region draws from this
        // buffer's colour texture.
        FrameBuffer frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) data.getWidth(), (int) data.getHeight(), false);
        frameBuffer.begin();
        batch.begin();

        float x, y;
        TextureRegion texture;
        for (ObjectMap.Entry<TextureRegion, CombinedTextureData.Pos> entry : data.getTextures().entries()) {
            texture = entry.key;
            x = entry.value.x;
            y = entry.value.y;
            batch.draw(texture, x, y);
        }

        batch.end();
        frameBuffer.end();

        TextureRegion region = new TextureRegion(frameBuffer.getColorBufferTexture());
        // Frame buffer textures read upside down compared with the batch's y-up drawing, so the
        // region is flipped vertically.
        region.flip(false, true);
        return region;
    }

    public void logTime(String what) {
        // Prints the milliseconds since the previous logTime, or since the instance was created,
        // then restarts the marker.
        Gdx.app.log("[Doors_2]", "logTime: " + (System.currentTimeMillis() - markerTime) + "ms - " + what);
        markerTime = System.currentTimeMillis();
    }

}

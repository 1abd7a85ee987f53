/* Stand-in for the device around the game: starts MainActivity under Robolectric, plays the GL thread (one frame per
   16 ms of Robolectric's clock), and passes a player's touches, keys and tilts to the game's view and sensors. */
package com.solvetro.doors2.beta.host;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvetro.doors2.beta.MainActivity;
import com.solvetro.doors2.beta.Scene;
import com.solvetro.doors2.beta.managers.SceneManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class GameHost {

    public static final int WIDTH = 480;
    public static final int HEIGHT = 800;

    public final MainActivity activity;
    public final AndroidGraphics graphics;
    private final javax.microedition.khronos.opengles.GL10 gl10 = GLStub.gl10();
    private final SensorManager sensorManager;
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private long downTime;

    private GameHost(ActivityController<MainActivity> controller) {
        // An hour long: Robolectric's looping player doubles its queued events on every loop.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        controller.create();
        activity = controller.get();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(accelerometer);
        controller.start().postCreate(null).resume().visible();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.setGL20(GLStub.gl20());
        // The size is fixed at 480x800; on a device it comes from the surface.
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** Starts MainActivity; the game is created on the first surface change, as on a device. */
    public static GameHost launch() {
        return new GameHost(Robolectric.buildActivity(MainActivity.class));
    }

    /** One frame: 16 ms pass on Robolectric's clock (the backend's timer), then the GL thread draws. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // Draws only when called, whereas a device's GL thread draws on its own.
        graphics.onDrawFrame(gl10);
        try {
            Thread.sleep(1); // asset loading runs on a real thread
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Runs frames until the condition holds; fails after maxFrames. */
    public void runUntil(String what, BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) return;
            frame();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached: " + what);
    }

    /** Runs frames until the scene of that class is active and takes input (its opening has ended). */
    public <T extends Scene> T waitForScene(Class<T> sceneClass) {
        runUntil(sceneClass.getSimpleName(), () -> sceneClass.isInstance(SceneManager.getInstance().getActiveScene())
                && Gdx.input.getInputProcessor() != null, 3000);
        frames(5);
        return sceneClass.cast(SceneManager.getInstance().getActiveScene());
    }

    /** A touch event of one finger or several, at points of the world (x, y, x, y ...), then a frame. */
    public void touch(int action, float... points) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = HEIGHT - points[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** A tap at a point of the 480x800 world (y grows upward). */
    public void tap(float worldX, float worldY) {
        touch(MotionEvent.ACTION_DOWN, worldX, worldY);
        touch(MotionEvent.ACTION_UP, worldX, worldY);
        frames(2);
    }

    /** A tap on the centre of an actor. */
    public void tap(Actor actor) {
        Vector2 centre = centre(actor);
        tap(centre.x, centre.y);
    }

    public static Vector2 centre(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** A drag through the world in the given number of moves. */
    public void drag(float fromX, float fromY, float toX, float toY, int steps) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        for (int i = 1; i <= steps; i++) {
            touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
        }
        touch(MotionEvent.ACTION_UP, toX, toY);
        frames(2);
    }

    /** A key pressed and released, by its Android key code. */
    public void key(int keyCode) {
        View view = graphics.getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(2);
    }

    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    /** The device held so that the accelerometer reads these values. */
    public void tilt(float x, float y, float z) {
        // One reading per call, whereas a device's accelerometer keeps sending readings.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{x, y, z}).build(), accelerometer);
        frame();
    }
}

package com.garletia.playerlib.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import com.garletia.playerlib.image2d.RenderThread;
import com.garletia.playerlib.utils.PlayerType;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The TextureView that the player draws on. It owns the RenderThread and hands it the surface,
 * the touch drags, the sensor angles and the player's settings; the thread ends when the view
 * leaves its window.
 */
public class SphericalVideoPlayer extends TextureView {

    private RenderThread renderThread;
    /**
     * Kept here so getSurface can tell the image types apart without asking the render thread.
     */
    private int playerType;

    private float lastTouchX;
    private float lastTouchY;

    // {roll, pitch, yaw} in radians, as RenderThread takes them
    private final float[] angles = new float[3];
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];
    /**
     * Each stays null until the first reading of its sensor; both are needed for a matrix.
     */
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Once a rotation vector has arrived, accelerometer and magnetic readings no longer set the
     * angles.
     */
    private boolean hasRotationVector;
    /**
     * 0 means no gyroscope reading yet, so the first one only records its time.
     */
    private long lastGyroscopeTimestamp;

    public SphericalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates and starts the render thread if there is none.
     */
    public void initRenderThread(int playerType, boolean forcePano) {
        // A later call is ignored while a thread exists, even with another playerType or
        // forcePano; setPlayerType changes the type.
        if (renderThread == null) {
            this.playerType = playerType;
            renderThread = new RenderThread(getContext(), "SphericalRender", playerType, forcePano);
            renderThread.start();
        }
    }

    /**
     * Hands the render thread a new or resized surface.
     */
    public void initRenderThread(SurfaceTexture surface, int width, int height, int playerType, boolean forcePano) {
        initRenderThread(playerType, forcePano);
        // arg1 is the width, arg2 the height and obj the SurfaceTexture.
        renderThread.handler.obtainMessage(RenderThread.MSG_SURFACE_AVAILABLE, width, height, surface).sendToTarget();
    }

    /**
     * The surface that a video decoder draws into, or null for the image types, which upload
     * bitmaps instead. Waits until the render thread has taken the surface it was handed.
     */
    public Surface getSurface() {
        if (renderThread == null || PlayerType.isTexture2D(playerType)) {
            return null;
        }
        // A local copy, since onDetachedFromWindow may set the field to null meanwhile.
        final RenderThread thread = renderThread;
        FutureTask<Surface> surface = new FutureTask<>(new Callable<Surface>() {
            @Override
            public Surface call() {
                return thread.getVideoDecodeSurface();
            }
        });
        // post fails once the looper is quitting; null is returned rather than waiting on a task
        // that never runs.
        if (!thread.handler.post(surface)) {
            return null;
        }
        try {
            // Blocks until the render thread runs the task; called on the render thread itself it
            // would never return.
            return surface.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException("no video decode surface", e);
        }
    }

    /**
     * The surface is gone: the render thread lets go of its GL resources.
     */
    public void releaseResources() {
        if (renderThread != null) {
            renderThread.handler.sendEmptyMessage(RenderThread.MSG_SURFACE_DESTROYED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (renderThread != null) {
            // Queued before quitSafely, which still handles messages already due, so the release
            // runs before the thread ends.
            releaseResources();
            renderThread.quitSafely();
            renderThread = null;
        }
    }

    public void setZoom(int zoomDirection) {
        if (renderThread != null) {
            renderThread.setZoom(zoomDirection);
        }
    }

    /**
     * Turns one-finger drags into scroll steps of the view, in pixels moved since the last event.
     */
    public boolean localTouchListener(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Multi-finger moves send nothing but still update the last position, so the next
                // one-finger move does not jump.
                if (event.getPointerCount() == 1 && renderThread != null) {
                    // Last minus current: a drag 10 px right and 4 px down sends {-10, -4}.
                    float[] delta = {lastTouchX - event.getX(), lastTouchY - event.getY()};
                    renderThread.handler.obtainMessage(RenderThread.MSG_ON_SCROLL, delta).sendToTarget();
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
        }
        return true;
    }

    public void setButtonState(boolean flag, int buttonID) {
        if (renderThread != null) {
            renderThread.setButtonState(flag, buttonID);
        }
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
        if (renderThread != null) {
            renderThread.setPlayerType(playerType);
        }
    }

    public void setUrl(String url) {
        if (renderThread != null) {
            renderThread.setUrl(url);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        if (renderThread != null) {
            renderThread.setBitmap(bitmap);
        }
    }

    public void setEventPanoInfo(EventPanoInfo eventPanoInfo) {
        if (renderThread != null) {
            renderThread.setEventPanoInfo(eventPanoInfo);
        }
    }

    /**
     * Fuses the motion sensors into the device's angles: the rotation vector where there is one,
     * else gravity with the magnetic field; the gyroscope turns the angles on between those
     * readings.
     */
    public void setSensorStatus(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR:
                hasRotationVector = true;
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
                takeOrientation();
                break;
            case Sensor.TYPE_ACCELEROMETER:
                // The framework may reuse the event's values array, so a copy is kept.
                gravity = event.values.clone();
                takeGravityAndField();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values.clone();
                takeGravityAndField();
                break;
            case Sensor.TYPE_GYROSCOPE:
                if (lastGyroscopeTimestamp != 0) {
                    // Nanoseconds to seconds: readings 20,000,000 ns apart give 0.02 s, so 1.5
                    // rad/s about y adds 0.03 rad to angles[0].
                    float seconds = (event.timestamp - lastGyroscopeTimestamp) * 1e-9f;
                    angles[0] += event.values[1] * seconds;
                    angles[1] -= event.values[0] * seconds;
                    angles[2] -= event.values[2] * seconds;
                }
                lastGyroscopeTimestamp = event.timestamp;
                break;
            default:
                // Other sensors send nothing to the render thread.
                return;
        }
        if (renderThread != null) {
            // A copy, so the render thread gets this reading while angles keeps changing here.
            renderThread.handler.obtainMessage(RenderThread.MSG_ON_SENSOR, angles.clone()).sendToTarget();
        }
    }

    private void takeGravityAndField() {
        // getRotationMatrix returns false when it can form no matrix, and then the angles stay as
        // they are.
        if (!hasRotationVector && gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic)) {
            takeOrientation();
        }
    }

    private void takeOrientation() {
        // getOrientation gives {azimuth, pitch, roll}
        SensorManager.getOrientation(rotationMatrix, orientation);
        // Reordered into the {roll, pitch, yaw} layout of angles; this overwrites what the
        // gyroscope added.
        angles[0] = orientation[2];
        angles[1] = orientation[1];
        angles[2] = orientation[0];
    }
}

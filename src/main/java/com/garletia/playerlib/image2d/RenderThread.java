/*
 * Draws a panorama on a dedicated HandlerThread that owns an EGL render target. The image comes
 * from decoded video through an external SurfaceTexture, or from a Bitmap for Texture2D player
 * types, and is shown through a SphericalSceneRenderer as a flat letterboxed view, a sphere, or
 * two side-by-side VR eyes. Callers call start(), then post MSG_* messages to handler, so that all
 * GL work runs on this looper. MSG_SURFACE_AVAILABLE attaches the window surface and starts a
 * Choreographer loop that posts MSG_VSYNC. Each vsync draws only when a new frame or a camera
 * change is pending. Scroll and sensor messages move lon/lat and roll/pitch, which updateCamera
 * turns into a look-at view matrix.
 */
package com.garletia.playerlib.image2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;

import com.garletia.playerlib.gles.EGLRenderTarget;
import com.garletia.playerlib.gles.GLHelpers;
import com.garletia.playerlib.gles.SphericalSceneRenderer;
import com.garletia.playerlib.main.EventPanoInfo;
import com.garletia.playerlib.utils.Calibration;
import com.garletia.playerlib.utils.PlayerType;
import com.garletia.playerlib.utils.ZshOpenGL;

public class RenderThread extends HandlerThread {

    private static final String TAG = "render";
    /**
     * Stays -1 until calibration reads it from EventPanoInfo; 1 starts the pano view at lat 180,
     * and 2 uses full-frame texture mapping plus a -90 degree roll.
     */
    int eyes = -1;

    /**
     * Null until start() runs; the frame and vsync callbacks check it so they do nothing before
     * the looper exists.
     */
    public Handler handler = null;


    private SurfaceTexture videoSurfaceTexture;
    private EGLRenderTarget eglRenderTarget;
    private Surface mSurface;

    /**
     * Together with pendingCameraUpdate this gates drawing in onVSync; both are cleared only after
     * a successful swap.
     */
    private boolean frameAvailable;
    private boolean pendingCameraUpdate;

    private int videoDecodeTextureId = -1;
    /**
     * Texture matrix for the first image layer; it is rebuilt from identity or the SurfaceTexture
     * transform on every draw, so the calibration remap never accumulates.
     */
    private float[] videoTextureMatrix = new float[16];
    /**
     * Copy of videoTextureMatrix taken before the first remap; it only gets its own remap when
     * radius2 is positive.
     */
    private float[] videoTextureMatrix2 = new float[16];
    private float[] modelMatrix = new float[16];
    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];

    /**
     * Model, view and projection copies used for the right eye when vr_flag is set.
     */
    private float[] modelMatrix1 = new float[16];
    private float[] viewMatrix1 = new float[16];
    private float[] projectionMatrix1 = new float[16];

    private SphericalSceneRenderer renderer;
    /**
     * Either 1 or -1, set by button type 1; it flips both the lon/lat drag direction and the
     * camera up vector.
     */
    private int flip = 1;
    /**
     * Up-vector sign passed to setLookAtM; updateCamera negates it when lat passes a pole.
     */
    private int flip1 = 1;
    private float lon;
    private float lat;
    /**
     * Pano field of view in degrees; setZoom only accepts values within [60, 155].
     */
    private float fovy = 80.0f;
    boolean need_change_pano;

    private float[] camera = new float[3];
    private int surface_width;
    private int surface_height;
    private float cRoll;
    private float cPitch;
    private float cYaw;
    /**
     * Calibrated lens-circle radius in frame pixels; while it is 0, no texture remap is applied.
     */
    private int radius = 0;
    private int radius2 = 0;
    /**
     * Camera distance from the sphere centre; setPerspective also uses fovy only while this
     * exceeds 752, and otherwise uses 80.
     */
    private float radius_zoom = 1052.7999f;

    /**
     * Mode 3 forces a 155 degree pano field of view; any other value uses the fovy rule.
     */
    private int view_mode = 2;

    private Context mContext;

    private int frameWidth = 0;
    private int frameHeight = 0;

    /**
     * Offset and size of the lens circle as fractions of the frame, applied as
     * translate-then-scale to the texture matrix.
     */
    private float scale_offx;
    private float scale_offy;
    private float scale_x;
    private float scale_y;
    private float scale_offx2;
    private float scale_offy2;
    private float scale_x2;
    private float scale_y2;
    /**
     * Makes makeCalibrationInfo run once; onVSync clears it when the first bitmap reveals the
     * frame size.
     */
    private boolean calibrationFlag = false;
    private EventPanoInfo eventPanoInfo = null;
    private String mUrl = "";
    private Bitmap bitmap;

    private boolean force_pano_flag;
    /**
     * Full surface width, 0 until a surface arrives; surface_width holds half of it for each VR
     * eye.
     */
    private int real_width = 0;

    private boolean pano_flag;
    boolean gyroscope_flag;
    boolean vr_flag;
    int playerType;

    /**
     * arg1/arg2 carry width and height for the surface messages; obj carries the SurfaceTexture,
     * or a float[] for scroll and sensor messages.
     */
    public static final int MSG_SURFACE_AVAILABLE = 1;
    public static final int MSG_VSYNC = 2;
    public static final int MSG_FRAME_AVAILABLE = 3;
    public static final int MSG_SURFACE_DESTROYED = 4;
    public static final int MSG_ON_SCROLL = 5;
    public static final int MSG_ON_SENSOR = 6;
    public static final int MSG_SURFACE_RESIZE = 7;

    private boolean scrollFlag;

    /**
     * Only creates the EGLRenderTarget object; the window surface is attached later on this
     * thread, in onSurfaceAvailable.
     */
    public RenderThread(Context context, String name, int playerType, boolean force_pano_flag) {
        super(name);
        mContext = context;
        this.playerType = playerType;
        this.force_pano_flag = force_pano_flag;
        startRenderTarget();
    }

    public void setEventPanoInfo(EventPanoInfo eventPanoInfo) {
        this.eventPanoInfo = eventPanoInfo;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void startRenderTarget() {
        eglRenderTarget = new EGLRenderTarget();
    }

    /**
     * A positive direction narrows the view: with fovy 80 and a direction of 1, temp is 79. A step
     * that leaves [60, 155] is dropped, not clamped, so fovy stays at 60 when asked for 59.
     */
    public void setZoom(int zoomDirection) {
        if (pano_flag) {
            float temp = fovy - zoomDirection * 1.0f;
            if (temp >= 60.0f && temp <= 155.0f) {
                fovy = temp;
                setPerspective();
            }
        }
    }

    /**
     * Type 0 toggles pano and forces a scene rebuild on the next draw, type 1 sets flip, type 2
     * gyroscope and type 3 VR; other types are ignored.
     */
    public void setButtonState(boolean flag, int type) {
        switch (type) {
            case 0:
                pano_flag = flag;
                need_change_pano = true;
                setPerspective();
                break;
            case 1:
                flip = flag ? 1 : -1;
                flip1 = flip;
                break;
            case 2:
                gyroscope_flag = flag;
                break;
            case 3:
                vr_flag = flag;
                // Before any surface is known, surface_height is still 0, so the aspect ratio is
                // skipped here and set once onSurfaceAvailable runs setPerspective.
                if (real_width >= 1)
                    setPerspective();
                break;
        }
    }

    /**
     * Flat mode uses aspect 1 and a 28 degree field of view, since the letterboxed viewport in
     * onVSync already keeps the frame's shape. Pano example: view_mode 2 with radius_zoom 1052.8,
     * which is above 752, gives fov = fovy = 80. Far plane 3008 lies beyond the camera distance.
     */
    private void setPerspective() {
        float aspectRatio = pano_flag ? makeAspectRation() : 1.0f;
        float fov_pano;
        switch (view_mode) {
            case 3:
                fov_pano = 155.0f;
                break;
            default:
                fov_pano = radius_zoom > 752 ? fovy : 80.0f;
                break;

        }
        float f = pano_flag ? fov_pano : 28.0f;
        Matrix.perspectiveM(projectionMatrix, 0, f, aspectRatio, 1f, 3008.0f);
        projectionMatrix1 = projectionMatrix.clone();
    }

    /**
     * Surface 1920x1080 gives 1920/1080 = 1.78; with VR on, each eye gets 960/1080 = 0.89.
     */
    private float makeAspectRation() {
        int w = real_width;
        // in VR mode each eye gets half of the surface
        if (vr_flag)
            w = surface_width;

        return (float) (w) / (float) surface_height;
    }

    /**
     * Runs its body only when need_change_pano is set. It resets the view to lon 0 and lat 0, or
     * lat 180 for a one-eye pano, and builds the renderer the first time or rebuilds its scene.
     * Flat mode passes 0 for the eye count.
     */
    private void makeRender() {
        int eyes_tmp = 0;
        if (need_change_pano) {
            need_change_pano = false;
            if (eyes == 1 && pano_flag)
                lat = 180;
            else
                lat = 0;
            lon = 0;

            eyes_tmp = pano_flag ? eyes : 0;
            if (pano_flag) {
            }
            // onDrawFrame dereferences renderer right after this, so surface setup sets
            // need_change_pano so that the first vsync gets here.
            if (renderer == null)
                renderer = new SphericalSceneRenderer(mContext, eyes_tmp, 0.0f, 1504, playerType, frameHeight, mUrl);
            else
                renderer.makeScene(eyes_tmp, 0.0f, 1504, playerType, frameHeight, mUrl);

            setPerspective();
        }
    }

    /**
     * Calling it again does nothing, because handler is already set; the Handler is bound to this
     * thread's looper, so every handler below runs on the render thread.
     */
    @Override
    public synchronized void start() {
        if (handler == null) {
            super.start();
            handler = new Handler(getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        default:
                            break;
                        case MSG_SURFACE_AVAILABLE:
                            onSurfaceAvailable((SurfaceTexture) msg.obj, msg.arg1, msg.arg2);
                            break;
                        case MSG_SURFACE_RESIZE:
                            onSurfaceResize((SurfaceTexture) msg.obj, msg.arg1, msg.arg2);
                            break;
                        case MSG_FRAME_AVAILABLE:
                            onFrameAvailable();
                            break;
                        case MSG_VSYNC:
                            onVSync();
                            break;
                        case MSG_SURFACE_DESTROYED:
                            onSurfaceDestroyed();
                            break;
                        case MSG_ON_SCROLL:
                            onScroll((float[]) msg.obj);
                            break;
                        case MSG_ON_SENSOR:
                            onSensor((float[]) msg.obj);
                    }
                }
            };
        }
    }


    /**
     * Needs a valid GL context. The first call makes the external texture, SurfaceTexture and
     * Surface; later calls return the same Surface until onSurfaceDestroyed clears it.
     */
    public Surface getVideoDecodeSurface() {
        if (!eglRenderTarget.hasValidContext())
            throw new IllegalStateException("Cannot get video decode surface without GL context");
        if (mSurface != null)
            return mSurface;

        videoDecodeTextureId = GLHelpers.generateExternalTexture();

        videoSurfaceTexture = new SurfaceTexture(videoDecodeTextureId);
        // Frame arrivals are only forwarded as a message, so updateTexImage runs on the GL thread
        // inside onVSync.
        videoSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {

            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {

                if (handler != null) {
                    handler.sendEmptyMessage(MSG_FRAME_AVAILABLE);
                }
            }
        });
        mSurface = new Surface(videoSurfaceTexture);
        return mSurface;
    }


    /**
     * Choreographer callbacks fire once per post, which is why onVSync re-posts frameCallback on
     * every tick.
     */
    private class ChoreographerCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_VSYNC);
            }
        }
    }

    private Choreographer.FrameCallback frameCallback = new ChoreographerCallback();


    /**
     * Texture2D types keep the size taken from the bitmap in onVSync; other types use the
     * EventPanoInfo format, or 1920x960 when it is missing or has a zero side. The caller must
     * ensure eventPanoInfo is non-null.
     */
    private void adjustFrameSize() {
        if (!PlayerType.isTexture2D(playerType)) {
            int[] ff = eventPanoInfo.getFormat();
            if (ff != null && ff[0] != 0 && ff[1] != 0) {
                frameWidth = ff[0];
                frameHeight = ff[1];
            } else {
                frameWidth = 1920;
                frameHeight = 960;
            }
        }
    }

    private void makeCalibrationInfo() {
        if (calibrationFlag || eventPanoInfo == null)
            return;
        // The flag is set before the early returns, so a failed attempt is not retried until
        // onVSync clears it.
        calibrationFlag = true;
        adjustFrameSize();
        // A Texture2D type before its first bitmap has frameWidth 0 and stops here; the bitmap
        // branch in onVSync retries once the size is known.
        if (frameWidth == 0)
            return;
        if (!PlayerType.isHaveCalibration(playerType))
            return;

        Calibration calibrationInfo = eventPanoInfo.getCalibrationInfo(mUrl);
        eyes = calibrationInfo.getEyes();
        if (eyes == -1)
            return;
        Log.i(TAG, "makeCalibrationInfo: fw:" + frameWidth + ", fh:" + frameHeight + ", eyes:" + eyes);
        // scale calibration values from the reference frame height to the actual one
        float ratio;
        // Examples: one eye at height 1504 gives 1504/1080 = 1.393; two eyes at 1920x1080 give
        // 960/960 = 1; two eyes at height 1504 give 1504/960 = 1.567.
        if (eyes == 1) {
            ratio = frameHeight / 1080f;
        } else {
            if (frameWidth == 1920 && frameHeight == 1080)
                ratio = 960f;
            else
                ratio = frameHeight;
            ratio = ratio / 960f;
        }

        float x = calibrationInfo.getX1();
        float y = calibrationInfo.getY1();
        float r = calibrationInfo.getR1();
        // Worked case: a 1920x960 frame with one eye and x=960, y=540 gives ratio 0.889, cx1=853
        // and cy1=480. The radius is forced to 460, so scale_offx=(853-460)/1920=0.205,
        // scale_offy=20/960=0.021, scale_x=920/1920=0.479 and scale_y=920/960=0.958.
        if (r > 0) {
            int cx1 = Math.round(x * ratio);
            int cy1 = Math.round(y * ratio);
            if (eyes == 2 && frameWidth == 1920 && frameHeight == 1080) {
                cx1 += 32;
                cy1 += 16;
            }
            radius = Math.round(r * ratio);
            // For these three heights the radius is fixed regardless of r.
            if (frameHeight == 960 || frameHeight == 1080) {
                radius = 460;
            } else if (frameHeight == 1504) {
                radius = 720;
            }

            scale_offx = ((float) (cx1 - radius)) / frameWidth;
            scale_offy = ((float) (cy1 - radius)) / frameHeight;
            scale_x = radius * 2.0f / frameWidth;
            scale_y = radius * 2.0f / frameHeight;
        }
        // Two-eye frames always map the whole texture, overriding anything computed above.
        if (eyes == 2) {
            scale_offx = 0.0f;
            scale_offy = 0.0f;
            scale_x = 1.0f;
            scale_y = 1.0f;
            scale_offx2 = 0.0f;
            scale_offy2 = 0.0f;
            scale_x2 = 1.0f;
            scale_y2 = 1.0f;
        }
        // Rebuilds the scene now that the eye count and radius are known.
        if (eyes > 0 && radius > 0) {
            radius_zoom = 1052.7999f;
            need_change_pano = true;
        }
    }

    private void onSurfaceAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A second availability notice on a live surface only updates the sizes.
        if (eglRenderTarget.hasValidSurface()) {
            onSurfaceResize(surfaceTexture, width, height);
        } else {
            Log.d("reander threader", "onSurfaceAvailable w: " + width + " h: " + height);
            // Dropping the radius disables the remap until calibration runs again.
            radius = 0;

            real_width = width;
            surface_width = (width >> 1);
            // A zero height is stored as 1 so the aspect ratio never divides by zero.
            surface_height = height == 0 ? 1 : height;
            eglRenderTarget.createRenderSurface(surfaceTexture);
            // the first draw below reads the video types' decode texture, so it is made first
            if (!PlayerType.isTexture2D(playerType)) getVideoDecodeSurface();

            // Starts the vsync loop, which keeps itself alive from onVSync.
            Choreographer.getInstance().postFrameCallback(frameCallback);

            GLES20.glViewport(0, 0, width, height);
            GLHelpers.checkGlError("glViewport");


            Matrix.setIdentityM(viewMatrix, 0);
            Matrix.setRotateM(modelMatrix, 0, 0.0f, 1, 0, 0);

            modelMatrix1 = modelMatrix.clone();
            viewMatrix1 = viewMatrix.clone();
            setPerspective();

            GLES20.glClearColor(0, 0, 0, 1);

            // Forcing both flags makes the call below build the scene and draw at once, before any
            // decoded frame arrives.
            need_change_pano = true;
            frameAvailable = true;
            onVSync();
        }
    }

    /**
     * need_change_pano makes the next draw rebuild the scene and projection, which also resets
     * lon/lat to the start view.
     */
    private void onSurfaceResize(SurfaceTexture surfaceTexture, int width, int height) {

        Log.d("reander threader", "onSurfaceResize w: " + width + " h: " + height);
        real_width = width;
        surface_width = (width >> 1);
        surface_height = height == 0 ? 1 : height;

        GLES20.glViewport(0, 0, width, height);
        GLHelpers.checkGlError("glViewport");

        need_change_pano = true;
    }


    /**
     * Without a context it returns before re-posting, so the vsync loop stops; otherwise it keeps
     * ticking even when nothing is drawn.
     */
    private void onVSync() {
        if (!eglRenderTarget.hasValidContext()) return;

        Choreographer.getInstance().postFrameCallback(frameCallback);

        if (!frameAvailable && !pendingCameraUpdate) return;

        eglRenderTarget.makeCurrent();

        if (PlayerType.isTexture2D(playerType)) {
            Matrix.setIdentityM(videoTextureMatrix, 0);
            if (bitmap == null && eventPanoInfo != null)
                bitmap = eventPanoInfo.getBitmap();
        } else {
            try {
                // A failed latch is only logged, and the frame still draws with the previous
                // texture contents.
                videoSurfaceTexture.updateTexImage();
            } catch (Exception e) {
                Log.e(TAG, "an error occured on updateTexImage", e);
            }
            if (eyes == 2) {
                Matrix.setIdentityM(videoTextureMatrix, 0);
            } else {
                videoSurfaceTexture.getTransformMatrix(videoTextureMatrix);
            }
        }


        videoTextureMatrix2 = videoTextureMatrix.clone();

        // The first bitmap sets the frame size and forces calibration again. The bitmap is
        // recycled after upload, so one passed to setBitmap cannot be reused by the caller.
        if (bitmap != null) {
            if (frameWidth == 0) {
                frameHeight = bitmap.getHeight();
                frameWidth = bitmap.getWidth();
                if (frameWidth == frameHeight * 2) {

                }
                calibrationFlag = false;
                makeCalibrationInfo();
            }
            videoDecodeTextureId = ZshOpenGL.loadGLBitmap(bitmap, videoDecodeTextureId, true);
            bitmap.recycle();
            bitmap = null;
        }
        // After its first successful run this returns at once, because calibrationFlag stays set.
        makeCalibrationInfo();
        // Translate then scale maps a coordinate t to offset + scale*t; with the 1920x960 case
        // above, u from 0 to 1 samples 0.205 to 0.684 of the frame width.
        if (pano_flag) {
            if (radius > 0) {
                Matrix.translateM(videoTextureMatrix, 0, scale_offx, scale_offy, 0.0f);
                Matrix.scaleM(videoTextureMatrix, 0, scale_x, scale_y, 1.0f);
            }
            if (radius2 > 0) {
                Matrix.translateM(videoTextureMatrix2, 0, scale_offx2, scale_offy2, 0.0f);
                Matrix.scaleM(videoTextureMatrix2, 0, scale_x2, scale_y2, 1.0f);
            }
        }
        makeRender();
        updateCamera();

        GLES20.glClear(
                GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        int w = real_width;
        if (vr_flag)
            w = surface_width;
        int h = surface_height;
        int x = 0;
        int y = 0;

        // letterbox the flat view to keep the frame's aspect ratio
        if (!pano_flag) {
            // Worked case: surface 1920x1080 and frame 1920x960 give w1=2160, which is above 1920,
            // so h1=960 and y=60, and the viewport becomes (0, 60, 1920, 960). Integer division
            // truncates.
            int fw = Math.max(1, frameWidth);
            int fh = Math.max(1, frameHeight);
            int w1 = h * fw / fh;
            if (w1 > w) {
                int h1 = w * fh / fw;
                y = (h - h1) / 2;
                h = h1;
            } else {
                x = (w - w1) / 2;
                w = w1;
            }
        }

        GLES20.glViewport(x, y, w, h);
        // The rotation is 0 unless a two-eye pano needs the -90 degree roll about z.
        float degree = 0 + 0;
        Matrix.setRotateM(modelMatrix, 0, degree, 1, 0, 0);
        if (pano_flag && eyes == 2)
            Matrix.setRotateM(modelMatrix, 0, -90.0f, 0, 0, 1);

        renderer.onDrawFrame(playerType, pano_flag, videoDecodeTextureId, videoTextureMatrix, videoTextureMatrix2, modelMatrix, viewMatrix, projectionMatrix);

        if (vr_flag) {
            // second eye on the right half of the surface
            GLES20.glViewport(surface_width, y, w, h);

            Matrix.setRotateM(modelMatrix1, 0, degree, 1, 0, 0);
            if (eyes == 2 && pano_flag){
                Matrix.setRotateM(modelMatrix1, 0, -90.0f, 0, 0, 1);
            }
            renderer.onDrawFrame(playerType, pano_flag, videoDecodeTextureId, videoTextureMatrix, videoTextureMatrix2, modelMatrix1, viewMatrix1, projectionMatrix1);
        }

        // The flags are cleared only after swapping; a message arriving during the draw sets them
        // again for the next vsync.
        eglRenderTarget.swapBuffers();

        if (frameAvailable) frameAvailable = false;
        if (pendingCameraUpdate) pendingCameraUpdate = false;
    }

    /**
     * lat is wrapped at ±270 only, so values between 90 and 270 keep the camera past the pole with
     * an inverted up vector; 275 jumps to -90.
     */
    private void updateCamera() {
        if (lat > 270) {
            lat = -90;
        } else if (lat < -270) {
            lat = 90;
        }

        // playerType 3 reverses the vertical sense both for dragging and for gyroscope pitch.
        float laty = -lat * flip;
        if( playerType == 3)
            laty = -laty;
        float lonx = lon * flip;
        flip1 = flip;

        // camera is upside down past the poles
        if (lat > 90.0f || lat < -90.0f) {
            flip1 = -flip;
        }

        // cRoll and cPitch arrive in radians, are converted to degrees and are added on top of the
        // dragged angles.
        if (gyroscope_flag) {
            float anglex = (float) Math.toDegrees(cRoll);
            float angley = (float) Math.toDegrees(cPitch);
            if( playerType == 3)
                laty += angley;
            else
                laty -= angley;

            lonx += anglex;
        }

        if (pano_flag) {
            lonx = lonx % 360.0f;
            // phi is the polar angle from +y: laty 0 and lonx 0 place the camera at (1052.8, 0,
            // 0), looking at the origin.
            float phi = (float) Math.toRadians(90f - laty);
            float theta = (float) Math.toRadians(lonx);

            float sini = (float) Math.sin(phi);
            float cosi = (float) Math.cos(phi);
            float sinj = (float) Math.sin(theta);
            float cosj = (float) Math.cos(theta);
            camera[0] = radius_zoom * sini * cosj; //sin_lat * cos_lon;
            camera[1] = radius_zoom * cosi; //cos_lat;
            camera[2] = radius_zoom * sini * sinj; //sin_lat * sin_lon;
        } else {
            // The flat view looks from just behind the origin along +z.
            camera[0] = 0;
            camera[1] = 0;
            camera[2] = -1;
        }
        Matrix.setLookAtM(viewMatrix, 0, camera[0], camera[1], camera[2], 0, 0, 0, 0, flip1, 0);
        if (vr_flag) {
            viewMatrix1 = viewMatrix.clone();
        }
    }

    private void onFrameAvailable() {
        frameAvailable = true;
    }

    /**
     * Clearing mSurface makes the next getVideoDecodeSurface create a new texture, and a null
     * renderer is recreated by the next makeRender.
     */
    private void onSurfaceDestroyed() {
        ZshOpenGL.freeTexture(videoDecodeTextureId);
        videoDecodeTextureId = -1;
        if (videoSurfaceTexture != null) {
            videoSurfaceTexture.release();
            videoSurfaceTexture = null;
            mSurface = null;
            frameAvailable = false;
        }
        pendingCameraUpdate = false;
        eglRenderTarget.release();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    /**
     * Each delta unit moves 0.1 degree, so a horizontal drag of 100 adds 10 to lon; the pending
     * flag makes the next vsync redraw without a new frame.
     */
    private void onScroll(float[] deltaHolder) {
        lon += deltaHolder[0] * 0.1f;
        lat -= deltaHolder[1] * 0.1f;
        pendingCameraUpdate = true;
        scrollFlag = true;
    }

    /**
     * The array holds roll, pitch and yaw in that order; yaw is stored but not read by
     * updateCamera.
     */
    private void onSensor(float[] angle) {
        cRoll = angle[0];
        cPitch = angle[1];
        cYaw = angle[2];
        pendingCameraUpdate = true;
    }

}

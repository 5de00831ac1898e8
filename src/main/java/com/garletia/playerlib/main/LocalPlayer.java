package com.garletia.playerlib.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.Util;
import com.garletia.playerlib.R;
import com.garletia.playerlib.player.EventLogger;
import com.garletia.playerlib.player.ExtractorRendererBuilder;
import com.garletia.playerlib.player.LocalMediaPlayer;
import com.garletia.playerlib.player.PanoPlayer;
import com.garletia.playerlib.utils.OpenGlUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * Connects a spherical video view to two playback backends and to the device sensors. onShow
 * parses the URL and picks a source by playerType: a LocalMediaPlayer (1), an ExoPlayer-based
 * PanoPlayer (3), a local image file (2) or a remote image loaded by Ion (4). It also wires the
 * view's listeners through init and registers sensors whose readings go straight to the
 * SphericalVideoPlayer. onHide reverses this by releasing or backgrounding the player and
 * unregistering the sensors, and free drops the audio receiver. The surface callbacks and player
 * callbacks share hasRenderToSurface and playerPosition, so a rebuilt player gets the surface back
 * and resumes where it stopped.
 */
public class LocalPlayer implements SensorEventListener,
        AudioCapabilitiesReceiver.Listener, PanoPlayer.Listener {

    private Context mContext;

    //设置是否保持程序在后台播放
    private boolean enableBackgroundAudio = false;

    private MediaController mediaController;
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    /**
     * True from onSurfaceTextureAvailable until the surface is destroyed or releasePlayer runs; it
     * decides whether controls may be shown and whether the loading indicator may be hidden.
     */
    private Boolean hasRenderToSurface = false;
    private SensorManager sensorManager;
    private Sensor accelerometerSensor;
    private Sensor gyroscopeSensor;
    private Sensor magneticSensor;
    private Sensor rotationVector;
    private Uri contentUri;
    /**
     * Set by onShow or setPlayerType; only types 1 and 3 own a player and use the MediaController.
     */
    private int playerType;
    private boolean force_pano_flag;

    private SphericalVideoPlayer videoPlayer;
    private GLSurfaceView mGlSurfaceView;

    private PanoPlayer player;
    private EventLogger eventLogger;
    /**
     * Set when a PanoPlayer is created or after an error; preparePlayer calls prepare only while
     * it is true, so a running player is not prepared twice.
     */
    private boolean playerNeedsPrepare;
    /**
     * Milliseconds saved when a player is released and sought to when the next one is created;
     * onShow resets it to 0 only when the URI changes.
     */
    private long playerPosition;


    private LocalMediaPlayer localMediaPlayer;

    // For listener class to access
    private LocalEventListener localEventListener;

    /**
     * One cookie manager shared by every instance, limited by the static block to cookies from the
     * origin server; the constructor installs it as the process default.
     */
    private static final CookieManager defaultCookieManager = new CookieManager();

    static {
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }


    /**
     * Precondition: context must implement LocalEventListener, because the cast at the end of the
     * constructor throws ClassCastException otherwise.
     */
    public LocalPlayer(Context context, View root, SphericalVideoPlayer videoPlayer, GLSurfaceView glSurfaceView) {
        mContext = context;
        this.videoPlayer = videoPlayer;
        mGlSurfaceView = glSurfaceView;
        // Check cookie handler
        CookieHandler currentHandler = CookieHandler.getDefault();
        // The default is replaced only when it differs, so constructing several players leaves the
        // handler unchanged.
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        // Sensor init
        sensorManager = (SensorManager) mContext.getSystemService(
                Context.SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_MAGNETIC_FIELD);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        rotationVector   = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

        // Audio capabilities init
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(mContext, this);
        // Stays registered until free unregisters it; audio capability changes arrive in
        // onAudioCapabilitiesChanged.
        audioCapabilitiesReceiver.register();

        mediaController = new KeyCompatibleMediaController(mContext);
        mediaController.setAnchorView(root);

        localEventListener = (LocalEventListener) mContext;
    }

    /**
     * Called from every onShow, so the touch and surface listeners are replaced each time; the
     * first initRenderThread call runs before any surface exists, and the surface variant runs
     * once the TextureView reports one.
     */
    public void init(){
        // Surface init
        videoPlayer.initRenderThread(playerType, force_pano_flag);
        videoPlayer.setOnTouchListener(onTouchListener);
        videoPlayer.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The render thread is rebuilt on the new SurfaceTexture, and its output surface
                // goes to the PanoPlayer if one exists, else to the LocalMediaPlayer; with
                // neither, only the listener receives it.
                videoPlayer.initRenderThread(surface, width, height, playerType, force_pano_flag);
                localEventListener.initControlFlag();
                hasRenderToSurface = true;
                Surface surface1 = videoPlayer.getSurface();
                if (player != null){
                    player.setSurface(surface1);
                }else if (localMediaPlayer != null) {
                    localMediaPlayer.setSurface(surface1);
                }

                localEventListener.onSurfaceAvaliable(surface1, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // A size change rebuilds the render thread with the new width and height rather
                // than resizing it.
                videoPlayer.initRenderThread(surface, width, height, playerType, force_pano_flag);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Cleared first so toggleControls and onStateChanged stop treating the surface as
                // usable; blockingClearSurface detaches the surface from the player.
                hasRenderToSurface = false;
                videoPlayer.releaseResources();
                if (player != null){
                    player.blockingClearSurface();
                }

                // Returning false means TextureView does not release the SurfaceTexture after this
                // callback.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        videoPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Down position of the single-finger gesture, compared with the up position to tell a tap from
     * a drag.
     */
    private float eventDownX;
    private float eventDownY;
    /**
     * Last distance between two fingers; it starts at 0 and is never reset, so the first move of a
     * later pinch is compared with the last distance of the previous one.
     */
    private float hypotenuse;
    private boolean touchDownFlag;
    /**
     * Interprets single-finger taps and two-finger pinches here, then always forwards the event to
     * the view's own touch handling.
     */
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getPointerCount()) {
                case 1:
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownFlag = true;
                            eventDownX = event.getX(0);
                            eventDownY = event.getY(0);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (touchDownFlag) {
                                touchDownFlag = false;
                                float y = event.getY(0);

                                // Ups lower than 200 px from the top are tap candidates; ups
                                // within the top 200 px, or without a recorded down, go to
                                // performClick.
                                if (y > 200) {
                                    // 移动距离很小时视为点击, 切换控制栏
                                    float sum = Math.abs(event.getX(0) - eventDownX)
                                            + Math.abs(y - eventDownY);
                                    // Example: down at (100,300), up at (110,315) gives 10+15 = 25
                                    // < 30, so controls toggle; up at (120,320) gives 40 and is
                                    // treated as a drag.
                                    if (sum < 30) {
                                        toggleControls();
                                    }
                                } else {
                                    v.performClick();
                                }
                            } else {
                                v.performClick();
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_MOVE:
                            float level = (float) Math.sqrt(
                                    Math.pow(event.getX(0) - event.getX(1), 2) +
                                            Math.pow(event.getY(0) - event.getY(1), 2));

                            // Example: previous distance 300, now 320 gives +1 (zoom in); now 280
                            // gives -1; each move event steps the zoom by one unit.
                            int pinch = level > hypotenuse ? 1 : -1;
                            hypotenuse = level;

                            videoPlayer.setZoom(pinch);
                            break;
                    }
                    break;
            }
            // Every event, whatever the pointer count, also reaches localTouchListener, and its
            // result is what this listener returns.
            return videoPlayer.localTouchListener(event);
        }
    };

    //释放资源
    public void free(){
        // Audio
        audioCapabilitiesReceiver.unregister();

        // VideoPlayer
        releasePlayer();
    }

    /**
     * All four sensors are registered at game rate on each onShow; onHide removes them with a
     * single unregisterListener call.
     */
    private void sensorRegisterAll() {
        sensorManager.registerListener(this,
                gyroscopeSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this,
                rotationVector, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * For types 1 and 3, the MediaController is shown only while a surface is rendered, and
     * show(0) keeps it up until hidden; other types leave the toggle to the listener.
     */
    private void toggleControls() {
        if (playerType == 1 || playerType == 3){
            if (mediaController.isShowing()) {
                mediaController.hide();
                localEventListener.hideControls();
            } else if (hasRenderToSurface){
                mediaController.show(0);
                localEventListener.showControls();
            }
        } else {
            localEventListener.toggleControls();
        }
    }

    /**
     * Seek keys are handled by KeyCompatibleMediaController; other keys get the MediaController
     * default.
     */
    public boolean mediaControlDispatch(KeyEvent e) {
        return mediaController.dispatchKeyEvent(e);
    }

    public void preparePlayer(boolean playWhenReady) {
        // Type 1 creates a LocalMediaPlayer only once and seeks it to the saved position; an
        // existing instance is left untouched, and playWhenReady is not used in this branch.
        if (playerType == 1) {
            if (localMediaPlayer == null){
                localMediaPlayer = new LocalMediaPlayer(mContext);

                localMediaPlayer.prepareVideo(contentUri);

                localMediaPlayer.seekTo(playerPosition);
                mediaController.setMediaPlayer(localMediaPlayer.getPlayerControl());
                mediaController.setEnabled(true);
            }
        } else if (playerType == 3){
            if (player == null) {
                String userAgent = Util.getUserAgent(mContext, "WCMPlay");
                PanoPlayer.RendererBuilder rendererBuilder = new ExtractorRendererBuilder(mContext,
                        userAgent, contentUri);
                player = new PanoPlayer(mContext ,rendererBuilder);
                player.addListener(this);
                // The seek happens before prepare, so playback starts at the saved position.
                player.seekTo(playerPosition);
                playerNeedsPrepare = true;

                mediaController.setMediaPlayer(player.getPlayerControl());
                mediaController.setEnabled(true);
                eventLogger = new EventLogger();
                eventLogger.startSession();
                player.addListener(eventLogger);
                player.setInfoListener(eventLogger);
                player.setInternalErrorListener(eventLogger);
            }
            // This also re-prepares an existing player after onError set the flag.
            if (playerNeedsPrepare) {
                player.prepare();
                playerNeedsPrepare = false;
            }
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Only types 1 and 3 are affected; for other types this is a no-op. Whichever player exists
     * records its position before release.
     */
    public void releasePlayer() {
        if (playerType == 1 || playerType == 3){
            hasRenderToSurface = false;
            mediaController.hide();
            if (player != null) {
                // The position is saved before release so the next preparePlayer can seek back to
                // it.
                playerPosition = player.getCurrentPosition();

                player.release();
                player = null;
                // The event logger always exists alongside the PanoPlayer because preparePlayer
                // creates them together.
                eventLogger.endSession();
                eventLogger = null;
            }

            if (localMediaPlayer != null){
                playerPosition = localMediaPlayer.getPlayerControl().getCurrentPosition();
                localMediaPlayer.release();
                localMediaPlayer = null;
            }
        }
    }

    public void setButtonState(boolean flag, int buttonID){
       videoPlayer.setButtonState(flag, buttonID);
    }

    /**
     * With background audio off, the players are released and their position saved; with it on,
     * the PanoPlayer is kept and marked backgrounded and the LocalMediaPlayer is left as is. The
     * shutter is shown only for video types, while controls are hidden and sensors stopped for all
     * types.
     */
    public void onHide() {
        if (playerType == 1 || playerType == 3) {
            if (!enableBackgroundAudio) {
                releasePlayer();
            } else {
                if (player != null) {
                    player.setBackgrounded(true);
                }
            }

            localEventListener.showShutter();
        }

        localEventListener.hideControls();

        // Sensor
        sensorManager.unregisterListener(this);
    }

    /**
     * Updates the view's type too, but a new player is built only on the next preparePlayer.
     */
    public void setPlayerType(int playerType){
        this.playerType = playerType;
        if (videoPlayer != null){
            videoPlayer.setPlayerType(playerType);
        }
    }

    public void onShow(String url, int playerType, boolean force_pano_flag) {
        Uri newUri = url == null ? null : Uri.parse(url);
        // Example: the same URL again keeps the saved position; a different URL, or null after a
        // non-null one, resets it to 0; null after null keeps it.
        if (newUri == null ? contentUri != null : !newUri.equals(contentUri)) {
            playerPosition = 0;
        }
        contentUri = newUri;
        this.playerType = playerType;
        this.force_pano_flag = force_pano_flag;

        // 每次 onShow 被调用的时候，隐藏shutter
        localEventListener.hideShutter();

        // Listeners are installed before setUrl and before any player is created, so the surface
        // callback can find the player.
        init();

        videoPlayer.setUrl(url);

        // These types show their content at once; type 3 waits for onStateChanged and type 4 for
        // the Ion callback to hide loading.
        if (playerType == 1 || playerType == 2 ||
                playerType == 7 || playerType == 8) {
            localEventListener.hideLoading();
        }

        switch (playerType){
            case 1:
            case 3:
                preparePlayer(true);
                // Undoes the setBackgrounded(true) from onHide when background audio kept the
                // player alive.
                if (player != null){
                    player.setBackgrounded(false);
                }
                break;
            case 2:
                Bitmap bmp = OpenGlUtils.getImageFromFile(url);
                videoPlayer.setBitmap(bmp);
                break;
            case 4:
                Ion.with(mContext)
                        .load(url).asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                // 显示之后隐藏
                                localEventListener.hideLoading();
                                videoPlayer.setBitmap(result);
                            }
                        });
                break;
            default:break;
        }

        // enable sensor function
        sensorRegisterAll();
    }

    /**
     * Has no effect when no view was given.
     */
    public void registerPanoInfo(EventPanoInfo eventPanoInfo) {
        if (videoPlayer != null){
            videoPlayer.setEventPanoInfo(eventPanoInfo);
        }
    }

    /**
     * Returns {width, height} from the PanoPlayer's format, else from the LocalMediaPlayer;
     * returns {0, 0} when there is no player or no format yet.
     */
    public int[] getSize() {
        if (player != null){
            Format format = player.getFormat();
            return format != null ? new int[]{format.width, format.height} : new int[]{0, 0};
        } else if (localMediaPlayer != null){
            return localMediaPlayer.getSize();
        } else {
            return new int[]{0, 0};
        }
    }

    // PanoPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Example: playing with no surface yet, READY shows loading and does not hide it because
        // hasRenderToSurface is false; ENDED shows controls, hides loading and rewinds to 0.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            localEventListener.showControls();
        }
        if (playWhenReady && !hasRenderToSurface) {
            localEventListener.showLoading();
        }
        switch (playbackState){
            case ExoPlayer.STATE_BUFFERING:
                localEventListener.showLoading();
                break;
            case ExoPlayer.STATE_READY:
                // Paused while ready: the loading indicator is shown and the controller pinned on
                // screen.
                if (!playWhenReady){
                    localEventListener.showLoading();
                    mediaController.show(0);
                    localEventListener.showControls();
                }
                if (playWhenReady && hasRenderToSurface){
                    localEventListener.hideLoading();
                }
                break;
            case ExoPlayer.STATE_IDLE:
            case ExoPlayer.STATE_PREPARING:
                break;
            case ExoPlayer.STATE_ENDED:
                localEventListener.hideLoading();
                player.seekTo(0L);
                break;
            default:
                localEventListener.showLoading();
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        // Stays null for other exception types, so only DRM and decoder failures produce a toast.
        String errorString = null;
        if (e instanceof UnsupportedDrmException) {
            // Below SDK 18, DRM is reported as unsupported; otherwise the message depends on
            // whether the scheme is unsupported or the reason is unknown.
            errorString = mContext.getString(Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                    : (((UnsupportedDrmException) e).reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown));
        } else if (e instanceof ExoPlaybackException
                && e.getCause() instanceof MediaCodecTrackRenderer.DecoderInitializationException) {
            MediaCodecTrackRenderer.DecoderInitializationException decoderInitializationException =
                    (MediaCodecTrackRenderer.DecoderInitializationException) e.getCause();
            // A null decoderName means no decoder was chosen (a query failure, a missing secure
            // decoder, or none for the mime type); otherwise the named decoder failed to
            // instantiate.
            if (decoderInitializationException.decoderName == null) {
                if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                    errorString = mContext.getString(R.string.error_querying_decoders);
                } else if (decoderInitializationException.secureDecoderRequired) {
                    errorString = mContext.getString(R.string.error_no_secure_decoder,
                            decoderInitializationException.mimeType);
                } else {
                    errorString = mContext.getString(R.string.error_no_decoder,
                            decoderInitializationException.mimeType);
                }
            } else {
                errorString = mContext.getString(R.string.error_instantiating_decoder,
                        decoderInitializationException.decoderName);
            }
        }
        if (errorString != null) {
            Toast.makeText(mContext.getApplicationContext(), errorString, Toast.LENGTH_LONG).show();
        }
        // The next preparePlayer calls prepare again, and controls are shown so playback can be
        // retried.
        playerNeedsPrepare = true;
        localEventListener.showControls();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // A size report means frames are arriving, so the shutter is hidden.
        localEventListener.hideShutter();
    }

    /**
     * MediaController that maps fast-forward or DPAD right to a 15 s forward seek and rewind or
     * DPAD left to a 5 s backward seek.
     */
    private static final class KeyCompatibleMediaController extends MediaController {

        private MediaPlayerControl playerControl;

        public KeyCompatibleMediaController(Context context) {
            super(context);
        }

        @Override
        public void setMediaPlayer(MediaPlayerControl playerControl) {
            super.setMediaPlayer(playerControl);
            // dispatchKeyEvent reads this reference, so keys must arrive only after setMediaPlayer
            // has been called.
            this.playerControl = playerControl;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            int keyCode = event.getKeyCode();
            // Example: at 60000 ms, right seeks to 75000 and left to 55000; the key is consumed on
            // both down and up but acts only on down, so one press seeks once.
            if (playerControl.canSeekForward() && (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    playerControl.seekTo(playerControl.getCurrentPosition() + 15000); // milliseconds
                    show();
                }
                return true;
            } else if (playerControl.canSeekBackward() && (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                    || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    playerControl.seekTo(playerControl.getCurrentPosition() - 5000); // milliseconds
                    show();
                }
                return true;
            }

            return super.dispatchKeyEvent(event);
        }
    }



    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Only the PanoPlayer is rebuilt; a LocalMediaPlayer is not affected by audio capability
        // changes.
        if (player == null) {
            return;
        }
        boolean backgrounded = player.getBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        boolean rendered = hasRenderToSurface;
        // The position survives the rebuild because releasePlayer saves it and preparePlayer seeks
        // to it. playWhenReady, backgrounded and the surface binding are read before release and
        // restored afterwards.
        releasePlayer();
        // With playerType 3, releasePlayer cleared the old player, so this builds a new one that
        // starts with the restored playWhenReady.
        preparePlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
        if (rendered) {
            player.setSurface(videoPlayer.getSurface());
            hasRenderToSurface = true;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Every reading from the registered sensors goes unfiltered to the view.
        videoPlayer.setSensorStatus(event);
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}

/*
 * Runs the live camera preview screen, switching between still and video modes, taking photos and
 * starting or stopping recordings. connectOK sets the preview cache, fetches the calibration on a
 * background executor, puts the camera in still preview, starts the preview and then shows the
 * LocalPlayer. startPreview picks a path by codec: MJPG frames go into MyMpeg and the player pulls
 * them as Bitmaps through EventPanoInfo.getBitmap, while H.264 is decoded by MyH264 onto the
 * Surface handed over in onSurfaceAvaliable. runMode and allowClickButtons decide which clicks
 * act. Blocking camera calls run on the single-thread executor, and UI work returns through
 * mHandler or MainHandler messages that show and dismiss progress dialogs.
 */
package com.mileno.camerasdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.garletia.playerlib.main.EventPanoInfo;
import com.garletia.playerlib.main.LocalEventListener;
import com.garletia.playerlib.main.LocalPlayer;
import com.garletia.playerlib.main.SphericalVideoPlayer;
import com.garletia.playerlib.utils.Calibration;
import com.mileno.camerasdk.Utils.MyGlobal;
import com.mileno.camerasdk.Utils.MyH264;
import com.mileno.camerasdk.Utils.MyMpeg;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * As the LocalEventListener, it receives the player's surface and control callbacks; most of those
 * hooks do nothing here.
 */
public class KVMPreviewActivity extends KVMBaseActivity implements LocalEventListener {

    private final static String TAG = "preview";

    /**
     * Built while the activity is constructed on the main thread, so runnables posted here run on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Sent once per timer tick, with the elapsed seconds in arg1.
     */
    private final static int MESSAGE_UPDATE_RECORDING_TIME = 97;
    /**
     * Values of runMode. The two capture states mean a photo or recording is in progress, and they
     * block finishing and mode switching.
     */
    private final static int APP_STATE_STILL_PREVIEW = 1;
    private final static int APP_STATE_STILL_CAPTURE = 2;
    private final static int APP_STATE_VIDEO_PREVIEW = 3;
    private final static int APP_STATE_VIDEO_CAPTURE = 4;

    /**
     * A single thread runs the calibration download, mode toggles, capture requests and the H.264
     * surface wait in order, so a task queued behind the surface wait runs only after a surface
     * arrives.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private int runMode;
    private View root;

    /**
     * Cleared while the preview starts or stops and while a capture is pending; the gallery,
     * toggle and capture handlers read it before acting.
     */
    private boolean allowClickButtons = false;
    /**
     * Pano and flip states, mirrored into the player with setButtonState indexes 0 and 1.
     */
    private boolean panoFlag;
    private boolean flipFlag;

    private LocalPlayer localPlayer;
    private SphericalVideoPlayer videoPlayer;
    private ImageView btnBack, btnGallery, btnCapture, btnToggle, btnFlip, btnPano, btnSettings;
    private TextView recordTimeLabel;
    private View recordTimeLayout;

    /**
     * Once set, later calls to connectOK skip the download and reuse it.
     */
    private Calibration calibration;
    private String calibrationFile;
    private Timer recordingTimer;
    /**
     * Seconds recorded so far. The timer thread increments it.
     */
    private int lapseTime;

    // 当前的编码格式
    private int currentCodec = 0x86;
    // 视频的播放器类型
    private int playerType;

    /**
     * Only one of these two runs at a time, chosen by currentCodec in startPreview and
     * stopPreview.
     */
    private MyMpeg mpegQueue;
    private MyH264 h264decoder;
    /**
     * Set by the player's surface callback and polled by the H.264 branch of startPreview.
     */
    private Surface mSurface;


    /**
     * Short sounds for the photo, recording and mode-switch actions.
     */
    private MediaPlayer stillCaptureStartBeep, videoCaptureStartBeep, modeSwitchBeep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvmpreview);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.initViews();


        // Must exist before any postMessage call; connectOK and the executor tasks post through
        // it.
        customHandler = new MainHandler();
        mpegQueue = new MyMpeg();
        h264decoder = new MyH264();

        flipFlag = false;
        panoFlag = false;
        // Starts in still preview, the same mode connectOK asks the camera for.
        runMode = APP_STATE_STILL_PREVIEW;
        updateButtons();
    }

    /**
     * Also runs again after a configuration change, so each call builds a new LocalPlayer and new
     * MediaPlayer beeps.
     */
    private void initViews() {
        btnBack = (ImageView)findViewById(R.id.backIV);
        btnGallery = (ImageView)findViewById(R.id.galleryTV);
        btnCapture = (ImageView)findViewById(R.id.doCapture);
        btnToggle = (ImageView)findViewById(R.id.videoToggle);
        btnPano = (ImageView)findViewById(R.id.panoIV);
        btnFlip = (ImageView)findViewById(R.id.flipIV);
        btnSettings = (ImageView)findViewById(R.id.settingsIV);

        recordTimeLabel = (TextView)findViewById(R.id.record_time_lable);
        recordTimeLayout = (View)findViewById(R.id.record_time_layout);

        root = (View)findViewById(R.id.root);
        videoPlayer = (SphericalVideoPlayer)findViewById(R.id.spherical_video_player);
        // The player is built over the root layout and the spherical view looked up just above.
        localPlayer = new LocalPlayer(this, root, videoPlayer, null);

        stillCaptureStartBeep = MediaPlayer.create(this, R.raw.captureburst);
        modeSwitchBeep = MediaPlayer.create(this, R.raw.focusbeep);
        videoCaptureStartBeep = MediaPlayer.create(this, R.raw.camera_timer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localPlayer.free();
    }

    @Override
    public void onPause() {
        // A recording in progress is stopped before the stream is torn down, so the camera ends
        // the capture first.
        super.onPause();
        localPlayer.onHide();
        if (runMode == APP_STATE_VIDEO_CAPTURE) {
            stopMovieRec();
        }
        stopPreview();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 重新初始化LocalPlayer
        if (MyTools.isForeground(this, this.getLocalClassName())) {
            localPlayer.onHide();
            localPlayer.free();
            initViews();
            this.initLocalPlayer();
        }
    }

    protected void connectOK() {
        // Message 5 shows the start-preview progress dialog. Message 6, sent when startPreview
        // finishes, dismisses it.
        postMessage(5);
        updateBatteryInfo();
        // 判断是否启动cachePreview
        int cacheTime = cameraManager.getApi().getPreviewCacheTime();
        // The cache time has a floor of 200. For example, a reported 100 becomes 200 and 500 stays
        // 500.
        if (cacheTime < 200) cacheTime = 200;
        cameraManager.getApi().setPreviewCacheParam(cacheTime, 200);

        // 首先提取calibration文件，然后才能开启snap预览
        if (calibration != null) {
            this.changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false);
            startPreview();
            this.initLocalPlayer();
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    calibrationFile = downloadCalibrationFile();
                    // A null path is only logged; it is still passed to Calibration.
                    if (calibrationFile == null) Log.d(TAG, ">>>> calibration ERROR!!!!!!!!!!!");
                    calibration = new Calibration(calibrationFile);
                    // Camera mode, preview and player setup go back to the main thread because
                    // they touch views.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false);
                            startPreview();
                            initLocalPlayer();
                        }
                    });
                }
            });
        }
    }

    protected void connectError() {
        finish();
    }

    /**
     * False while a photo or recording is in progress.
     */
    protected boolean canFinish() {
        return runMode != APP_STATE_STILL_CAPTURE && runMode != APP_STATE_VIDEO_CAPTURE;
    }

    /**
     * Uses the playerType that startPreview has just set, so both callers run startPreview first.
     */
    private void initLocalPlayer() {
        localPlayer.onShow(calibrationFile, playerType, false);
        // The player pulls the calibration, frames and frame size through these callbacks.
        localPlayer.registerPanoInfo(new EventPanoInfo() {
            @Override
            public Calibration getCalibrationInfo(String calibrationPath) {
                // Builds the calibration from the player's path if the download path did not build
                // it. Any eyes value other than -1 turns pano on and syncs the player and icons.
                if (calibration == null) calibration = new Calibration(calibrationPath);
                if (calibration.getEyes() != -1) {
                    panoFlag = true;
                    localPlayer.setButtonState(panoFlag, 0);
                    updatePanoFlipButtons();
                }
                return calibration;
            }

            @Override
            public Bitmap getBitmap() {
                return getBitmapFromQueue();
            }

            @Override
            public int[] getFormat() {
                // Defaults to 1920x960. For two-eye calibration it parses the part of the video
                // size before the first space, so "3840x1920 30fps" gives 3840 and 1920. With no
                // space, or without exactly two parts, the default stays. Otherwise it uses the
                // preview width and height.
                int[] result = new int[] {1920, 960};
                if (calibration != null && calibration.getEyes() == 2) {
                    result[0] = 1920;
                    result[1] = 960;
                    String videoSize = cameraManager.getApi().getCurrentVideoSize();
                    int m = videoSize.indexOf(" ");
                    if (m > 0) {
                        String[] list = videoSize.substring(0, m).split("x");
                        if (list.length == 2) {
                            result[0] = Integer.valueOf(list[0]);
                            result[1] = Integer.valueOf(list[1]);
                        }
                    }
                } else {
                    result[0] = cameraManager.getApi().getPreviewVideoWidth();
                    result[1] = cameraManager.getApi().getPreviewVideoHeight();
                }
                return result;
            }
        });
    }

    @Override
    public void showLoading() {}
    @Override
    public void hideLoading() {}
    @Override
    public void showShutter() {}
    @Override
    public void hideShutter() {}
    @Override
    public void toggleControls() {}
    @Override
    public void showControls() {}
    @Override
    public void hideControls() {}
    /**
     * Pushes the current flags into the player: index 1 is flip, index 0 is pano.
     */
    @Override
    public void initControlFlag() {
        localPlayer.setButtonState(flipFlag, 1);
        localPlayer.setButtonState(panoFlag, 0);
    }

    /**
     * Still-capture state leaves both icons as they were. Video capture changes only the capture
     * icon. Settings, back and gallery are disabled only while recording.
     */
    private void updateButtons() {
        if (runMode == APP_STATE_STILL_PREVIEW) {
            btnCapture.setImageResource(R.drawable.capture);
            btnToggle.setImageResource(R.drawable.preview_video_mode);
        }
        if (runMode == APP_STATE_VIDEO_PREVIEW) {
            btnCapture.setImageResource(R.drawable.icon_video_record);
            btnToggle.setImageResource(R.drawable.preview_still_mode);
        }
        if (runMode == APP_STATE_VIDEO_CAPTURE) {
            btnCapture.setImageResource(R.drawable.icon_video_stop);
        }

        enableButton(btnSettings, runMode != APP_STATE_VIDEO_CAPTURE);
        enableButton(btnBack, runMode != APP_STATE_VIDEO_CAPTURE);
        enableButton(btnGallery, runMode != APP_STATE_VIDEO_CAPTURE);
    }

    /**
     * A disabled button is drawn at half alpha and ignores clicks.
     */
    private void enableButton(ImageView button, boolean flag) {
        button.setAlpha(flag ? 1.0f : 0.5f);
        button.setClickable(flag);
    }

    /**
     * The width and height are ignored; only the surface is kept for the H.264 decoder.
     */
    @Override
    public void onSurfaceAvaliable(Surface surface, int width, int height) {
        Log.d(TAG, ">>> onSurfaceAvaliable");
        mSurface = surface;
    }

    private void updatePanoFlipButtons() {
        // Posts to the UI thread so callers on any thread, such as the player's calibration
        // callback, can use it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnPano.setImageResource(panoFlag?R.drawable.pano_enabled:R.drawable.pano_disabled);
                btnFlip.setImageResource(flipFlag?R.drawable.flip_enabled:R.drawable.flip_disabled);
            }
        });
    }

    void updateBatteryInfo() {
        ImageView charging = (ImageView)this.findViewById(R.id.charging);
        ImageView battry = (ImageView)this.findViewById(R.id.battery);
        int level = cameraManager.getApi().getBatteryElectric();
        // 0xFF is treated as charging: it shows the charging icon and counts as full.
        if (level == 0xFF) {
            level = 100;
            charging.setVisibility(View.VISIBLE);
        } else {
            charging.setVisibility(View.GONE);
        }
        // level/10 picks the icon, so 57 gives battery5. Levels under 10 give 0, which matches no
        // case and leaves the icon unchanged.
        switch(level/10) {
            case 1: battry.setImageResource(R.drawable.battery1);break;
            case 2: battry.setImageResource(R.drawable.battery2);break;
            case 3: battry.setImageResource(R.drawable.battery3);break;
            case 4: battry.setImageResource(R.drawable.battery4);break;
            case 5: battry.setImageResource(R.drawable.battery5);break;
            case 6: battry.setImageResource(R.drawable.battery6);break;
            case 7: battry.setImageResource(R.drawable.battery7);break;
            case 8: battry.setImageResource(R.drawable.battery8);break;
            case 9: battry.setImageResource(R.drawable.battery9);break;
            case 10: battry.setImageResource(R.drawable.battery10);break;
        }
    }

    private boolean changeCameraMode(ICatchPreviewMode previewMode, boolean forceMJPG) {
        String currentStreamInfo = cameraManager.getApi().getCurrentStreamInfo();
        Log.d(TAG, ">>>> StreamInfo old : " + currentStreamInfo);

        ICatchCustomerStreamParam streamInfo;
        boolean ret = false;
        // With no current stream info the camera gets a default MJPG parameter.
        if(currentStreamInfo == null) {
            ICatchMJPGStreamParam p = new ICatchMJPGStreamParam();
            ret = cameraManager.getApi().startMediaStream(p, previewMode);
        }else {
            // forceMJPG turns an H.264 request into MJPG by swapping the "H264?" prefix.
            if (forceMJPG) currentStreamInfo = currentStreamInfo.replace("H264?", "MJPG?");
            if (currentStreamInfo.contains("MJPG")) {
                // Keeps the width and height but fixes the bitrate. "MJPG?W=1280&H=720&BR=2000000"
                // becomes "MJPG?W=1280&H=720&BR=6000000", so the bitrate parsed next is 6000000.
                currentStreamInfo = "MJPG?W=" + getResolutionWidth(currentStreamInfo) + "&H=" + getResolutionHeigth(currentStreamInfo) + "&BR=6000000";
                Log.d(TAG, ">>>> StreamInfo new : " + currentStreamInfo);
                ICatchMJPGStreamParam streamParam = new ICatchMJPGStreamParam(getResolutionWidth(currentStreamInfo), getResolutionHeigth(currentStreamInfo), getResolutionBitrate(currentStreamInfo), 50);
                ret = cameraManager.getApi().startMediaStream(streamParam, previewMode);
            } else {
                // Any non-MJPG stream string is passed to the camera unchanged.
                streamInfo = new ICatchCustomerStreamParam(554, currentStreamInfo);
                ret = cameraManager.getApi().startMediaStream(streamInfo, previewMode);
            }
        }
        return ret;
    }

    /**
     * Strips the MJPG prefix and turns each separator into a space. "MJPG?W=1280&H=720&BR=6000000"
     * becomes "1280 720 6000000", and this returns the first token, 1280. A string not in that
     * form makes parseInt throw.
     */
    private int getResolutionWidth(String resolution) {
        String widthHeigth = "";
        widthHeigth = resolution.replace("MJPG?W=", "");
        widthHeigth = widthHeigth.replace("&H=", " ");
        widthHeigth = widthHeigth.replace("&BR=", " ");
        widthHeigth = widthHeigth.replace("&", " ");
        String[] temp = widthHeigth.split(" ");
        return Integer.parseInt(temp[0]);
    }

    /**
     * Same tokenizing as the width; returns the second token, 720 in that example.
     */
    private int getResolutionHeigth(String resolution) {
        String widthHeigth = "";
        widthHeigth = resolution.replace("MJPG?W=", "");
        widthHeigth = widthHeigth.replace("&H=", " ");
        widthHeigth = widthHeigth.replace("&BR=", " ");
        widthHeigth = widthHeigth.replace("&", " ");

        String[] temp = widthHeigth.split(" ");
        return Integer.parseInt(temp[1]);
    }

    /**
     * Returns the third token, so the string must carry a BR field or the index is out of range.
     */
    private int getResolutionBitrate(String resolution) {
        String widthHeigthBitrate = "";
        widthHeigthBitrate = resolution.replace("MJPG?W=", "");
        widthHeigthBitrate = widthHeigthBitrate.replace("&H=", " ");
        widthHeigthBitrate = widthHeigthBitrate.replace("&BR=", " ");
        widthHeigthBitrate = widthHeigthBitrate.replace("&", " ");
        String[] temp = widthHeigthBitrate.split(" ");
        int bitrate = Integer.parseInt(temp[2]);
        return bitrate;
    }


    private Bitmap getBitmapFromQueue() {
        // Null tells the player no frame is ready: the MJPG reader is stopped or the queue is
        // empty.
        if (mpegQueue == null || !mpegQueue.isThreadRunning()) return null;

        // copy the frame while holding the queue lock
        ICatchFrameBuffer buffer;
        byte[] tempBuf;
        synchronized (mpegQueue) {
            buffer = mpegQueue.getVideoFrame();
            int size = buffer == null ? 0 : buffer.getFrameSize();
            if (size == 0) return null;
            tempBuf = Arrays.copyOf(buffer.getBuffer(), buffer.getFrameSize());
        }

        // Size and pixel conversion happen after the lock is released, keeping the locked section
        // to the copy alone.
        int width = mpegQueue.getFrameWidth();
        int height = mpegQueue.getFrameHeight();
        // ARGB_8888 needs four bytes per pixel, so a 1280x720 frame needs 3,686,400 bytes. A
        // shorter buffer makes copyPixelsFromBuffer throw; the exception is printed and the bitmap
        // is returned unfilled.
        Bitmap bitmap  = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(tempBuf));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void saveBitmap(Bitmap bitmap, String filename) {
        try {
            File file = new File(MyGlobal.getVideoThumbPath() + filename);
            // An existing file is left untouched. A new one is written as JPEG at quality 70.
            if (!file.exists()) {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.flush();
                out.close();


                Log.d(TAG, ">>>> " + filename + " saved.");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBtnCloseClick(View v) {
        // Closing is ignored while a photo or recording is in progress.
        if (runMode == APP_STATE_STILL_CAPTURE || runMode == APP_STATE_VIDEO_CAPTURE) return;
        finish();
    }

    public void onBtnSettingsClick(View v) {
        animateView(R.id.settingsIV);
        Intent intent = new Intent(this, KVMSettingsActivity.class);
        startActivity(intent);
    }

    public void onBtnPanoClick(View v) {
        // Flips the local flag, redraws the icons and tells the player through index 0.
        panoFlag = !panoFlag;
        updatePanoFlipButtons();
        localPlayer.setButtonState(panoFlag, 0);
    }

    public void onBtnFlipClick(View v) {
        // Same as pano, but on index 1.
        flipFlag = !flipFlag;
        updatePanoFlipButtons();
        localPlayer.setButtonState(flipFlag, 1);
    }

    public void onBtnGalleryClick(View v) {
        if (!allowClickButtons) return;
        Intent intent = new Intent(this, KVMAlbumCameraActivity.class);
        startActivity(intent);
    }

    public void onBtnToggleClick(View v) {
        if (!allowClickButtons) return;
        // Switching is only allowed from one of the two preview states.
        if (runMode != APP_STATE_STILL_PREVIEW && runMode != APP_STATE_VIDEO_PREVIEW) return;

        executor.execute(new Runnable() {
            public void run() {
                // On the executor: beep, show the switch dialog, stop the preview, then ask for
                // the other mode. runMode changes only if the camera accepts.
                modeSwitchBeep.start();
                postMessage(7);
                allowClickButtons = false;
                stopPreview();
                boolean result;
                if (runMode == APP_STATE_STILL_PREVIEW) {
                    result = changeCameraMode(ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE, false);
                    if (result) runMode = APP_STATE_VIDEO_PREVIEW;
                } else {
                    result = changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false);
                    if (result) runMode = APP_STATE_STILL_PREVIEW;
                }
                final boolean retValue = result;
                // The preview restarts only after a successful switch. If the switch fails, the
                // old mode stays and no preview runs. Message 8 always closes the dialog.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retValue) {
                            startPreview();
                        }
                        updateButtons();
                        postMessage(8);
                    }
                });
                // Set on the executor right after posting, so it can be true before the posted
                // startPreview clears it again.
                allowClickButtons = true;
            }
        });
    }

    private void postMessage(int what) {
        // Both message args are 0; MainHandler dispatches on what alone.
        customHandler.obtainMessage(what, 0,0).sendToTarget();
    }

    private void startPreview() {
        // Stays false until a decoder is running. A codec that is neither value keeps the buttons
        // disabled, keeps the old playerType and never sends message 6.
        allowClickButtons = false;
        currentCodec = cameraManager.getApi().getPreviewCodec();
        // 如果是MJPG格式
        if (currentCodec == 0x86) {
            playerType = 8;
            mpegQueue.start(cameraManager.getApi());
            allowClickButtons = true;
            postMessage(6);
        } else if (currentCodec == 0x29) {
            // 如果是H.264格式
            playerType = 7;

            // The H.264 decoder needs the player's surface, so the executor polls every 100 ms
            // until it appears. Then it starts the decoder on the main thread, re-enables buttons
            // and closes the dialog.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    while (mSurface == null) {
                        MyTools.sleep(100);
                        Log.d(TAG, "waiting surface....");
                    }
                    mHandler.post(new Runnable() {
                        public void run() {
                            Log.d(TAG, "start H.264 decode ...");
                            h264decoder.start(cameraManager.getApi(), mSurface);
                            allowClickButtons = true;
                            postMessage(6);
                        }
                    });
                }
            });
        }
    }

    private void stopPreview() {
        allowClickButtons = false;

        // Stops whichever reader the last startPreview started, then the stream itself.
        if (currentCodec == 0x86) {
            mpegQueue.stop();
        } else if (currentCodec == 0x29) {
            h264decoder.stop();
        }

        cameraManager.getApi().stopMediaStream();
    }

    private void startMovieRecordingTimer() {
        lapseTime = 0;
        recordTimeLabel.setText(MyTools.secondsToHours(lapseTime));
        recordTimeLayout.setVisibility(View.VISIBLE);
        // The daemon timer's first tick runs at once, so lapseTime is already 1 straight after the
        // start. Each tick then adds a second and posts it for the label.
        recordingTimer = new Timer(true);
        TimerTask task = new TimerTask(){
            public void run() {
                lapseTime++;
                customHandler.obtainMessage(MESSAGE_UPDATE_RECORDING_TIME, lapseTime, 0).sendToTarget();
            }
        };
        recordingTimer.schedule(task, 0, 1000);
    }

    private void stopMovieRec() {
        // Can be called off the UI thread; the button, timer and label changes are posted to the
        // main thread.
        cameraManager.getApi().stopVideoCapture();
        runMode = APP_STATE_VIDEO_PREVIEW;
        allowClickButtons = true;
        mHandler.post(new Runnable() {
            public void run() {
                updateButtons();
                if (recordingTimer != null) recordingTimer.cancel();
                recordTimeLayout.setVisibility(View.GONE);
            }
        });
    }

    public void onBtnCaptureClick(View v) {
        // Stopping a recording bypasses allowClickButtons, so it works even while the flag is
        // down.
        if (runMode == APP_STATE_VIDEO_CAPTURE) {
            videoCaptureStartBeep.start();
            stopMovieRec();
        } else {
            if (!allowClickButtons) return;
            // Checks the SD card first, then space for the current mode: at least one image, or a
            // positive recording time.
            if (!cameraManager.getApi().isSDCardExist()) {
                showInfoDialog(R.string.no_sdcard);
            } else if (runMode == APP_STATE_STILL_PREVIEW && cameraManager.getApi().getRemainImageNum() < 1) {
                showInfoDialog(R.string.sdcard_full);
            } else if (runMode == APP_STATE_VIDEO_PREVIEW && cameraManager.getApi().getRecordingRemainTime() <= 0) {
                showInfoDialog(R.string.sdcard_full);
            } else {
                allowClickButtons = false;

                executor.execute(new Runnable() {
                    public void run() {
                        if (runMode == APP_STATE_STILL_PREVIEW) {
                            stillCaptureStartBeep.start();
                            postMessage(9);
                            // Preview is stopped before the still capture. It is restored by the
                            // capture-completed event handled in MainHandler, or here when the
                            // camera refuses the photo and no such event comes.
                            stopPreview();
                            if (cameraManager.getApi().capturePhoto()) {
                                // Stays in still-capture until the capture-completed event (4100)
                                // arrives in MainHandler.
                                runMode = APP_STATE_STILL_CAPTURE;
                            } else {
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        if (changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false)) {
                                            startPreview();
                                        }
                                        allowClickButtons = true;
                                        postMessage(10);
                                    }
                                });
                            }
                        } else if (runMode == APP_STATE_VIDEO_PREVIEW) {
                            // The state, the buttons and the timer change only when the camera
                            // reports that recording started; otherwise the buttons open again.
                            if (cameraManager.getApi().startMovieRecord()) {
                                videoCaptureStartBeep.start();

                                runMode = APP_STATE_VIDEO_CAPTURE;
                                mHandler.post(new Runnable() {
                                    public void run() {
                                        updateButtons();
                                        startMovieRecordingTimer();
                                    }
                                });
                            } else {
                                allowClickButtons = true;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread and turns the numeric messages into dialog, battery, capture and
     * timer UI updates.
     */
    private class MainHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    showProgressDialog(R.string.start_preview);
                    break;
                case 6:
                case 8:
                case 10:
                    // 6, 8 and 10 mark the end of a preview start, mode switch or capture, and
                    // close the progress dialog.
                    destroyDialogs();
                    break;
                case 7:
                    showProgressDialog(R.string.switch_mode);
                    break;
                case 9:
                    showProgressDialog(R.string.take_photo);
                    break;
                case 4097: // battery level changed
                    updateBatteryInfo();
                    break;
                case 4100:
                    Log.d(TAG, "EVENT_CAPTURE_COMPLETED");
                    // The preview restarts only if still capture was pending. runMode returns to
                    // still preview even if the mode change fails, and buttons are re-enabled in
                    // every case.
                    if (runMode == APP_STATE_STILL_CAPTURE) {
                        if (changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false)) {
                            startPreview();
                        }
                        runMode = APP_STATE_STILL_PREVIEW;
                        updateButtons();
                    }
                    allowClickButtons = true;
                    postMessage(10);
                    break;
                case MESSAGE_UPDATE_RECORDING_TIME:
                    // arg1 holds the seconds counted by the recording timer.
                    recordTimeLabel.setText(MyTools.secondsToHours(msg.arg1));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

}

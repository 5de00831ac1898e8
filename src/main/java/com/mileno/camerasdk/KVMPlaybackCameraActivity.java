/*
 * Plays back one file stored on a connected camera, chosen by the "filename" intent extra, either
 * as a still image or as a streamed video shown through a spherical player. Once connectOK
 * supplies the camera API, a single-thread executor fetches the file list and finds the match. For
 * an image it then downloads the file to a temp file; for a video it fetches calibration data and
 * starts playback on the main thread. During video playback a VideoThread copies decoded frames
 * into a small queue that the player drains through getBitmap, and an AudioThread streams PCM into
 * an AudioTrack. Camera event listeners and the video thread post messages to VideoHandler on the
 * main thread, where the mode state (play, pause, idle) and the cache flags decide what the UI
 * shows.
 */
package com.mileno.camerasdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.type.ICatchAudioFormat;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.garletia.playerlib.main.EventPanoInfo;
import com.garletia.playerlib.main.LocalEventListener;
import com.garletia.playerlib.main.LocalPlayer;
import com.garletia.playerlib.main.SphericalVideoPlayer;
import com.garletia.playerlib.utils.Calibration;
import com.garletia.playerlib.utils.OpenGlUtils;
import com.mileno.camerasdk.SDK.CameraAPI;
import com.mileno.camerasdk.SDK.CameraManager;
import com.mileno.camerasdk.Utils.MyTools;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class KVMPlaybackCameraActivity extends KVMBaseActivity implements LocalEventListener {
    private static final String TAG = "playbackCamera";
    /**
     * Message.what codes handled by VideoHandler; the listener classes and VideoThread are the
     * senders.
     */
    public static final int EVENT_VIDEO_PLAY_COMPLETED = 80;
    public static final int EVENT_CACHE_STATE_CHANGED = 81;
    public static final int EVENT_CACHE_PROGRESS_NOTIFY = 82;
    public static final int EVENT_VIDEO_PROGRESS_NOTIFY = 83;
    /**
     * Values stored in mode. mode is 0 until startPlayVideo first sets it, so before then
     * onBtnPlaybackClick matches none of its branches.
     */
    private final int MODE_VIDEO_PLAY = 1;
    private final int MODE_VIDEO_IDLE = 2;
    private final int MODE_VIDEO_PAUSE = 3;
    private ProgressBar progressBar;
    private TextView loadPercent;
    private View circleProgress;
    private SeekBar seekBar;
    private TextView playbackTimeTV;
    private ImageView btnPlay;
    private ImageView btnPano;
    private ImageView btnFlip;
    private ImageView btnVR;
    private ImageView btnMotion;
    private Calibration calibration;
    /**
     * Built by the no-argument Handler constructor during activity construction, so posted
     * runnables run on the main looper; the background threads use it to reach the views.
     */
    private Handler mHandler = new Handler();
    private Bitmap mBitmap;
    private VideoThread viewThread;
    private AudioThread audioThread;
    private ImageView debugImageView;
    /**
     * Wraps pixelBuf, the shared array that init sizes to width*height*4 and that VideoThread's
     * frame buffer decodes into.
     */
    private ByteBuffer bmpBuf;
    private byte[] pixelBuf;

    private View root;
    private View topbar;
    private View bottombar;
    private View leftbar;
    private SphericalVideoPlayer videoPlayer;

    private LocalPlayer localPlayer;
    private boolean flipFlag;
    private boolean motionFlag;
    private boolean vrFlag;
    private boolean panoFlag;

    private CacheStateChangedListener cacheStateChangedListener;
    private CacheProgressListener cacheProgressListener;
    private VideoIsEndListener videoIsEndListener;

    /**
     * Bound to the main looper like mHandler, so messages sent from listener callbacks and
     * VideoThread are handled on the UI thread.
     */
    private VideoHandler handler = new VideoHandler();
    /**
     * Set by init once a frame size is known and cleared by stopPlayVideo, so every restart after
     * a stop queries the video format again.
     */
    private boolean hasInit = false;
    /**
     * Volatile because VideoThread's loop reads it while the main thread sets it in
     * requestExitAndWait.
     */
    private volatile boolean videoThreadDone = false;
    private CameraAPI api;
    private int frameWidth;
    private int frameHeight;
    private ICatchFile file;
    private Bitmap videoFrameBitmap;
    private AudioTrack audioTrack;
    private boolean cacheFlag = false;
    /**
     * True while the cache is filling; only then are cache progress percentages shown.
     */
    private Boolean waitForCaching;
    private int videoDuration = 0;
    private String calibrationFile;
    /**
     * Lets getBitmap hand the still image to the player once; later calls return null.
     */
    private boolean mBitmapFirst = true;
    /**
     * One worker thread, so file lookup, downloads and pause/resume calls run strictly in
     * submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private int mode;

    /**
     * Position before the current drag, restored if the seek is refused.
     */
    private int lastSeekBarPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvmplayback_camera);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        loadPercent = (TextView)findViewById(R.id.loadPercent);
        circleProgress = (View)findViewById(R.id.circleProgress);
        seekBar = (SeekBar)findViewById(R.id.playback_seekbar);
        playbackTimeTV = (TextView)findViewById(R.id.label_playback_time);
        btnPlay = (ImageView)findViewById(R.id.btnPlay);
        btnPano = (ImageView)findViewById(R.id.panoIV);
        btnFlip = (ImageView)findViewById(R.id.flipIV);
        btnVR = (ImageView)findViewById(R.id.vr_button);
        btnMotion = (ImageView)findViewById(R.id.motionIV);
        bottombar = (View)findViewById(R.id.playback_bottom_bar);
        topbar = (View)findViewById(R.id.playback_topbar);
        leftbar = (View)findViewById(R.id.playback_left_bar);
        bottombar.setVisibility(View.GONE);
        showLoadingCircle(false);
        waitForCaching = false;
        panoFlag = false;
        flipFlag = false;
        motionFlag = false;
        vrFlag = false;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar){
                // Remembered so onStopTrackingTouch can undo a failed seek.
                lastSeekBarPosition = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar){
                // Progress is in hundredths of a second, as VideoThread reports it, so a position
                // of 1250 seeks to 12.5. After a successful seek the main thread sleeps 300 ms.
                if (api.vpbSeek((double)seekBar.getProgress()/100)==true){
                    MyTools.sleep(300);
                }
                else{
                    // The camera refused the seek, so the thumb jumps back to where the drag
                    // started.
                    seekBar.setProgress(lastSeekBarPosition);
                }
                lastSeekBarPosition = seekBar.getProgress();
            }
        });

    }

    /**
     * Creates the LocalPlayer over the root and spherical views. It must run before
     * initLocalPlayer, which is why getICatchFile posts it to the main thread ahead of playback.
     */
    private void initPlayer(){
        root = findViewById(R.id.root);
        videoPlayer = (SphericalVideoPlayer) findViewById(R.id.spherical_video_player);
        localPlayer = new LocalPlayer(this, root, videoPlayer,null);
    }

    /**
     * Opens the URL in the player and registers the callbacks through which the player pulls
     * calibration, frames and frame dimensions.
     */
    private void initLocalPlayer(String mUrl){
        localPlayer.onShow(mUrl,View.GONE,false);
        localPlayer.registerPanoInfo(new EventPanoInfo() {
            @Override
            public Calibration getCalibrationInfo(String url) {
                // Built once and reused; for images startPlayImage has already built it from the
                // downloaded file, so the url argument is ignored then.
                if(calibration == null){
                    calibration = new Calibration(url);
                }
                // Any eye value other than -1 turns pano mode on; the player and button updates
                // are routed through runOnUiThread because they touch views.
                if(calibration.getEyes() != -1){
                    panoFlag = true;
                    //init pano button
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            localPlayer.setButtonState(panoFlag, 0);
                            btnPano.setImageResource(panoFlag ? R.drawable.pano_enabled : R.drawable.pano_disabled);
                        }
                    });
                }
                return calibration;
            }

            @Override
            public Bitmap getBitmap() {
                Bitmap map = null;
                // The file type chooses the frame source: a single still bitmap or the video frame
                // queue.
                ICatchFileType type = file.getFileType();
                if(type == ICatchFileType.ICH_TYPE_IMAGE){
                    // An image is returned only on the first call; every later call gets null.
                    if (mBitmapFirst){
                        map = mBitmap;
                    }
                    mBitmapFirst = false;
                }else if(type == ICatchFileType.ICH_TYPE_VIDEO){
                    // For video, each call takes one queued frame, or null when the queue is empty
                    // or no thread exists.
                    if (viewThread!=null) map = viewThread.getBitmapFromQueue();
                }
                return map;
            }

            @Override
            public int[] getFormat() {
                // Reports mBitmap's size as {width, height}.
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                int[] format = new int[2];
                format[0] = width;
                format[1] = height;
                return format;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the reference so nothing else uses it after destruction.
        if(localPlayer != null) {
            localPlayer.free();
            localPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Listeners are removed first so no cache or completion events arrive while the threads
        // are being stopped.
        removeEventListeners();
        if(localPlayer != null) {
            localPlayer.onHide();
        }
        // For a video, camera playback is stopped before stopThread joins the reader threads.
        if(file!=null && file.getFileType() == ICatchFileType.ICH_TYPE_VIDEO){
            api.vpbStop();
            stopThread();
        }

    }

    /**
     * Creates fresh listener objects on each call and registers them under the same event ids that
     * removeEventListeners uses to remove them.
     */
    private void addEventListeners(){
        cacheStateChangedListener = new CacheStateChangedListener();
        cacheProgressListener = new CacheProgressListener();
        videoIsEndListener = new VideoIsEndListener();
        api.addEventListener(70,cacheStateChangedListener);
        api.addEventListener(69,cacheProgressListener);
        api.addEventListener(67,videoIsEndListener);
    }

    /**
     * Null checks cover onPause arriving before connectOK ever created the listeners.
     */
    private void removeEventListeners() {
        if (cacheStateChangedListener!=null){
            api.delEventListener(70,cacheStateChangedListener);
        }
        if (cacheProgressListener!=null){
            api.delEventListener(69,cacheProgressListener);
        }
        if (videoIsEndListener!=null){
            api.delEventListener(67,videoIsEndListener);
        }
    }

    @Override
    protected void connectOK() {
        // The API must be assigned before anything else runs. Listeners are registered before the
        // lookup so cache events from the start of playback are caught.
        api = CameraManager.getInstance().getApi();
        addEventListeners();
        getICatchFile();
    }

    @Override
    protected void connectError() {
        finish();
    }

    @Override
    protected boolean canFinish() {
        return true;
    }

    private void getICatchFile(){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The first exact name match wins. If nothing matches, file stays null and no
                // player is created.
                String filename = getIntent().getStringExtra("filename");
                file = null;
                List allFiles = api.getFileList(ICatchFileType.ICH_TYPE_ALL);
                for (int i=0; i < allFiles.size(); i++) {
                    if (((ICatchFile)allFiles.get(i)).getFileName().equals(filename)){
                        Log.d(TAG,"get ICatchFile ok.");
                        file = (ICatchFile)allFiles.get(i);
                        break;
                    }
                }
                if (file!=null){
                    // initPlayer touches views, so it runs on the main thread. It is posted before
                    // the startPlayVideo post below, so the player exists by then.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            initPlayer();
                        }
                    });

                    if (file.getFileType() == ICatchFileType.ICH_TYPE_VIDEO){
                        // This nested task queues behind the current one on the single worker, so
                        // the calibration download starts only after the lookup finishes.
                        // startPlayVideo is then posted back to the main thread.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                calibrationFile = downloadCalibrationFile();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlayVideo();
                                    }
                                });
                            }
                        });
                    }else if (file.getFileType() == ICatchFileType.ICH_TYPE_IMAGE){
                        // Called from the worker thread; startPlayImage posts its UI work to the
                        // main thread and queues the download as the next executor task.
                        startPlayImage();
                    }

                }
            }
        });
    }

    /**
     * The bottom bar holds video-only controls, so it is shown only for videos.
     */
    private void updateControlPanel(){
        if (file.getFileType() == ICatchFileType.ICH_TYPE_VIDEO){
            bottombar.setVisibility(View.VISIBLE);
        }else{
            bottombar.setVisibility(View.GONE);
        }
    }

    private void startPlayImage(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showProgressDialog(R.string.album_get_data);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the download fails, mBitmap stays null: the dialog is dismissed but the
                    // player is never opened.
                    final File tempFile = File.createTempFile("okaa",".jpg");
                    if(api.downloadFile(file, tempFile.getAbsolutePath())) {
                        mBitmap = OpenGlUtils.getImageFromFile(tempFile.getAbsolutePath());
                        // Calibration is read from the image file itself; getCalibrationInfo later
                        // returns this same object.
                        calibration = new Calibration(tempFile.getAbsolutePath());
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            destroyProgressDialog();
                            updateControlPanel();
                            if(mBitmap != null) {

                                initLocalPlayer(tempFile.getAbsolutePath());
                            }
                        }
                    });
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted, so it is callable from any thread. Showing the circle always resets the label to 0%.
     */
    public void showLoadingCircle(final boolean showFlag){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (showFlag){
                    circleProgress.setVisibility(View.VISIBLE);
                    loadPercent.setText("0%");
                }else{
                    circleProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posted to the main thread because cache events arrive from other threads.
     */
    public void setLoadingProgress(int percentage){

        final int this_percentage = percentage;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadPercent.setText(this_percentage+"%");
            }
        });
    }

    /**
     * Polls the video format about every 33 ms until width and height are both nonzero, giving up
     * after roughly 2 s. For 1920x960 it allocates 1920*960*4 = 7,372,800 bytes. On timeout it
     * returns false and hasInit stays false, so the next start tries again.
     */
    private boolean init(){
        boolean result = true;
        frameWidth = 0;
        frameHeight = 0;
        videoThreadDone=false;
        // diff holds the start time; the loop breaks once more than 2000 ms have passed since it.
        long diff = System.currentTimeMillis(),time = 0;
        while (frameWidth==0 || frameHeight==0){
            frameWidth = api.vpbGetVideoFormat().getVideoW();
            frameHeight =  api.vpbGetVideoFormat().getVideoH();
            try {
                Thread.sleep(33);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            time = System.currentTimeMillis();
            if (time-diff>2000){
                break;
            }
        }

        if (frameWidth==0 || frameHeight==0){
            result = false;
        }else{
            // Four bytes per pixel, matching the ARGB_8888 bitmap created below.
            pixelBuf = new byte[frameWidth*frameHeight*4];
            bmpBuf = ByteBuffer.wrap(pixelBuf);
            videoFrameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            hasInit = true;
        }
        return result;
    }

    /**
     * Posted, so callers on any thread can refresh the icon: pause while playing, play otherwise.
     */
    private void updateButton(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                btnPlay.setImageResource(mode==MODE_VIDEO_PLAY ? R.drawable.playback_pause : R.drawable.playback_play);
            }
        });
    }

    /**
     * Runs on the main thread. It sets up the UI, mode and cache flags, starts camera playback,
     * sizes the seek bar, and creates the reader threads. If the frame format never appears it
     * returns false; mode stays PLAY and no threads are started.
     */
    public boolean startPlayVideo(){
        updateControlPanel();
        initLocalPlayer(calibrationFile);
        boolean result = true;
        mode = MODE_VIDEO_PLAY;
        updateButton();
        showLoadingCircle(true);
        // Progress percentages are shown from the start until a cache-enough event clears this
        // flag.
        waitForCaching = true;
        // set it true when start play video
        cacheFlag = true;

        // Playback must start before the duration and format are queried, since init polls the
        // format of the running stream.
        api.vpbStartPlay(file);
        int duration = api.vpbGetVideoDuration();
        seekBar.setMax(duration);

        if (hasInit == false){
            result = init();
        }

        if (result == true){
            // A thread is created only when none exists; stopPlayVideo nulls both, so a later
            // start creates fresh ones.
            if (viewThread==null){
                viewThread = new VideoThread();
                viewThread.start();
            }
            if (audioThread==null){
                audioThread = new AudioThread();
                audioThread.start();
            }
        }
        return result;
    }


    /**
     * Blocks the caller until the video loop and then the audio loop have exited. Clearing hasInit
     * makes the next start re-read the frame format.
     */
    public boolean stopPlayVideo(){
        if (viewThread!=null){
            viewThread.requestExitAndWait();
            viewThread=null;
        }

        if (audioThread!=null){
            audioThread.requestExitAndWait();
            audioThread=null;
        }
        hasInit = false;
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showShutter() {

    }

    @Override
    public void hideShutter() {

    }

    /**
     * Uses the top bar's visibility as the toggle state. When the bars are shown again, the bottom
     * bar returns only for videos.
     */
    @Override
    public void toggleControls() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (topbar.getVisibility()==View.VISIBLE){
                    topbar.setVisibility(View.GONE);
                    bottombar.setVisibility(View.GONE);
                    leftbar.setVisibility(View.GONE);
                }
                else {
                    topbar.setVisibility(View.VISIBLE);
                    leftbar.setVisibility(View.VISIBLE);
                    if (file.getFileType() == ICatchFileType.ICH_TYPE_VIDEO){
                        bottombar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void showControls() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                topbar.setVisibility(View.VISIBLE);
                leftbar.setVisibility(View.VISIBLE);
                if (file.getFileType() == ICatchFileType.ICH_TYPE_VIDEO){
                    bottombar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideControls() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                topbar.setVisibility(View.GONE);
                bottombar.setVisibility(View.GONE);
                leftbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pushes the activity's current flags into the player so its state matches the on-screen
     * buttons.
     */
    @Override
    public void initControlFlag() {
        // button ids: 0 pano info, 1 flip, 2 motion, 3 VR
        localPlayer.setButtonState(vrFlag,3);
        localPlayer.setButtonState(flipFlag,1);
        localPlayer.setButtonState(motionFlag,2);
        localPlayer.setButtonState(panoFlag,0);
    }

    @Override
    public void onSurfaceAvaliable(Surface surface, int width, int height){

    }


    /**
     * Stops both reader threads; the camera-side stop is left to the callers.
     */
    public boolean stopThread(){
        stopPlayVideo();
        return true;
    }


    /**
     * Runs on the main thread and turns messages from listeners and VideoThread into player state
     * and UI changes.
     */
    private class VideoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case EVENT_VIDEO_PLAY_COMPLETED:
                    // Acts only while playing or paused, so a repeated completion event while idle
                    // does nothing. Setting IDLE makes the next play-button press restart playback
                    // from scratch.
                    if (mode==MODE_VIDEO_PLAY || mode==MODE_VIDEO_PAUSE){
                        api.vpbStop();
                        stopThread();
                        cacheFlag = false;
                        showLoadingCircle(false);
                        mode = MODE_VIDEO_IDLE;
                        updateButton();
                    }
                    break;
                case EVENT_CACHE_STATE_CHANGED:
                    // cacheFlag is cleared on completion, so late cache events cannot bring the
                    // loading circle back.
                    if (cacheFlag){
                        // 1: cache empty, 2: cache enough
                        if (msg.arg1==1){
                            showLoadingCircle(true);
                            waitForCaching = true;
                        }
                        else if(msg.arg1==2){
                            showLoadingCircle(false);
                            waitForCaching = false;
                        }
                    }
                    break;
                case EVENT_CACHE_PROGRESS_NOTIFY:
                    if (cacheFlag){
                        // show cache progress also while the video is paused
                        if (mode!=MODE_VIDEO_IDLE && waitForCaching){
                            setLoadingProgress(msg.arg1);
                        }
                    }
                    break;

                case EVENT_VIDEO_PROGRESS_NOTIFY:
                    // Progress is in hundredths of a second: 12345 gives 123 s, shown as 02:03.
                    int progress = msg.arg1;
                    seekBar.setProgress(progress);
                    int min = (progress / 100) / 60;
                    int sec = (progress / 100) % 60;
                    playbackTimeTV.setText(String.format("%02d:%02d", min, sec));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Producer side of the frame queue. getBitmapFromQueue is the consumer, and both lock on this
     * thread object while touching the queue.
     */
    private class VideoThread extends Thread {
        private LinkedBlockingQueue videoFrames = null;
        /**
         * Resets the shared stop flag so a thread created after a stop does not exit at once.
         */
        VideoThread(){
            videoThreadDone = false;
            videoFrames = new LinkedBlockingQueue();
        }

        public void run(){
            int size;
            boolean gotVideoFrame;
            // The frame buffer is backed by the shared pixelBuf, so each frame is decoded into
            // that array and must be copied out before the next read overwrites it.
            ICatchFrameBuffer buffer = new ICatchFrameBuffer(frameWidth*frameHeight*4);
            buffer.setBuffer(pixelBuf);
            while(videoThreadDone==false){
                gotVideoFrame = false;
                try{
                    // An exception counts as no frame; the loop keeps polling until
                    // videoThreadDone is set.
                    gotVideoFrame =  api.vpbGetNextVideoFrame(buffer);
                }catch (Exception e){
                    gotVideoFrame = false;
                }
                if (gotVideoFrame){
                    size = buffer == null ? 0 : buffer.getFrameSize();
                    if (size !=0){
                        byte[] frame = Arrays.copyOf(buffer.getBuffer(), size);
                        synchronized (this){
                            // Once more than 10 frames wait, the whole queue is dropped, so at
                            // most 11 frames are held and the display jumps to recent frames.
                            if (videoFrames.size()>10){
                                videoFrames.clear();
                                Log.d(TAG,"videoFrames.size > 10, auto clear.");
                            }
                            try {
                                videoFrames.put(frame);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Presentation time in seconds times 100, truncated: 12.345 becomes 1234,
                        // which the handler applies to the seek bar.
                        int progress = new Double(buffer.getPresentationTime()*100).intValue();
                        handler.obtainMessage(EVENT_VIDEO_PROGRESS_NOTIFY, progress, 0).sendToTarget();
                    }
                }

            }
        }

        /**
         * Sets the stop flag and waits for run to return; if the join is interrupted it returns
         * early without waiting.
         */
        public void requestExitAndWait(){
            videoThreadDone = true;
            try {
                this.join();
            } catch (InterruptedException e) {
            }
        }

        /**
         * Non-blocking: poll returns null at once when the queue is empty, and the caller then
         * gets a null bitmap. Every frame gets a new bitmap.
         */
        public Bitmap getBitmapFromQueue(){
            int size;
            Bitmap bitmap = null;
            synchronized(this){
                byte[] mBuffer = (byte[])videoFrames.poll();
                size = mBuffer == null ? 0 : mBuffer.length;
                if (size ==0){
                    return bitmap;
                }
                // Each queued entry holds only getFrameSize() bytes, copied by the producer, so
                // the Bitmap is built from bytes detached from the shared pixel array.
                bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(mBuffer));
            }
            return bitmap;
        }
    }

    /**
     * Reads the audio format once, opens a streaming AudioTrack to match, and writes each frame
     * from the camera until done is set. It then stops and releases the track.
     */
    private class AudioThread extends Thread {
        private volatile boolean done = false;

        @Override
        public void run() {
            // Each audio frame is received into a fixed buffer of this size.
            int frameBufferSize = 51200;
            ICatchAudioFormat audioFormat = api.vpbGetAudioFormat();
            int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            // Two channels map to stereo; any other count is played as mono.
            if(audioFormat.getNChannels() == 2) {
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            } else {
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            }

            // Any source that is not 16-bit is played as 8-bit.
            int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            if(audioFormat.getSampleBits() == 16) {
                audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
            } else {
                audioEncoding = AudioFormat.ENCODING_PCM_8BIT;
            }

            // The track is sized from the platform minimum for this rate, channel and encoding
            // combination.
            int minBufferSize = AudioTrack.getMinBufferSize(audioFormat.getFrequency(), channelConfig, audioEncoding);
            // A streaming track with the platform's minimum buffer size.
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioFormat.getFrequency(), channelConfig, audioEncoding, minBufferSize, AudioTrack.MODE_STREAM);
            audioTrack.play();
            byte[] audioBuffer = new byte[frameBufferSize];
            // Created without a size; setBuffer supplies the byte array frames are read into.
            ICatchFrameBuffer icatchBuffer = new ICatchFrameBuffer();
            icatchBuffer.setBuffer(audioBuffer);

            while(!this.done) {
                boolean gotAudioFrame = false;
                try{
                    gotAudioFrame = api.vpbGetNextAudioFrame(icatchBuffer);
                }catch (Exception e){
                    gotAudioFrame = false;
                }
                if (gotAudioFrame){
                    // Only getFrameSize() bytes are valid. A write to a streaming track blocks
                    // until there is room, which paces the loop.
                    audioTrack.write(icatchBuffer.getBuffer(), 0, icatchBuffer.getFrameSize());
                }
            }

            // Runs after the loop exits, so the track is released before requestExitAndWait
            // returns.
            audioTrack.stop();
            audioTrack.release();
        }

        public void requestExitAndWait() {
            this.done = true;
            try {
                this.join();
            } catch (InterruptedException e) {
            }

        }
    }



    public void onBtnCloseClick(View v) {
        finish();
    }

    /**
     * Each toggle handler flips its flag, swaps the icon and passes the flag to the player under
     * the button id listed in initControlFlag.
     */
    public void onBtnPanoClick(View v){
        panoFlag = !panoFlag;
        btnPano.setImageResource(panoFlag ?  R.drawable.pano_enabled : R.drawable.pano_disabled);
        localPlayer.setButtonState(panoFlag,0);
    }

    public void onBtnFlipClick(View v){
        flipFlag = !flipFlag;
        btnFlip.setImageResource(flipFlag ? R.drawable.flip_enabled : R.drawable.flip_disabled);
        localPlayer.setButtonState(flipFlag, 1);
    }

    public void onBtnVRClick(View v){
        vrFlag = !vrFlag;
        btnVR.setImageResource(vrFlag ? R.drawable.vr_enabled : R.drawable.vr_disabled);
        localPlayer.setButtonState(vrFlag,3);

        // Turning VR on or off sets motion to the same state.
        motionFlag = vrFlag;
        btnMotion.setImageResource(motionFlag ? R.drawable.motion_enabled : R.drawable.motion_disabled);
        localPlayer.setButtonState(motionFlag,2);
    }

    public void onBtnMotionClick(View v){
        motionFlag = !motionFlag;
        btnMotion.setImageResource(motionFlag ? R.drawable.motion_enabled : R.drawable.motion_disabled);
        localPlayer.setButtonState(motionFlag, 2);
    }

    /**
     * The $1$ placeholder is filled with 1. The positive button, labelled cancel, has no listener
     * and only closes the dialog. The negative button returns action "delete" with the file name
     * to the calling activity and finishes.
     */
    public void onBtnDeleteClick(View v) {

        String delStr = this.getResources().getString(R.string.gallery_delete_des);

        delStr = delStr.replace("$1$", String.valueOf(1));

        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(delStr).setPositiveButton(this.getResources().getString(R.string.cancel), null).setNegativeButton(this.getResources().getString(R.string.album_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent data = new Intent();
                data.putExtra("action", "delete");
                data.putExtra("filename", file.getFileName());
                setResult(RESULT_OK,data);
                finish();
            }
        }).create();
        dialog.show();
    }

    /**
     * The size is divided by 1024 twice and then split by 60 into the $2$ and $3$ placeholders:
     * 150 gives 2 and 30. Confirming returns action "download" with the file name and finishes.
     */
    public void onBtnDownloadClick(View v) {
        long fileSize = file.getFileSize();
        String dowStr = this.getResources().getString(R.string.gallery_download_with_vid_msg);
        fileSize = fileSize / 1024 / 1024;
        long min = fileSize / 60;
        long sec = fileSize % 60;
        dowStr = dowStr.replace("$1$", String.valueOf(1)).replace("$2$",String.valueOf(min)).replace("$3$",String.valueOf(sec));

        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setMessage(dowStr).setPositiveButton(this.getResources().getString(R.string.cancel), null).setNegativeButton(this.getResources().getString(R.string.album_download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent data = new Intent();
                data.putExtra("action", "download");
                data.putExtra("filename", file.getFileName());
                setResult(RESULT_OK,data);
                finish();
            }
        }).create();
        dialog.show();

    }

    /**
     * mode and the icon change at once, while the pause and resume camera calls run on the
     * executor, off the main thread and in order. IDLE starts a new playback.
     */
    public void onBtnPlaybackClick(View v) {
        if (mode==MODE_VIDEO_PLAY){
            mode = MODE_VIDEO_PAUSE;
            updateButton();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    api.vpbPause();
                }
            });
        }else if (mode==MODE_VIDEO_PAUSE){
            mode = MODE_VIDEO_PLAY;
            updateButton();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    api.vpbResume();
                }
            });
        }else if (mode==MODE_VIDEO_IDLE){
            startPlayVideo();
        }
    }

    /**
     * The three listeners turn camera SDK callbacks into handler messages, so all state changes
     * happen on the main thread.
     */
    public class CacheStateChangedListener implements ICatchWificamListener {
        public CacheStateChangedListener(){
        }
        @Override
        public void eventNotify(ICatchEvent arg0) {
            // The event's first int value becomes msg.arg1, which VideoHandler compares with 1 and
            // 2.
            handler.obtainMessage(EVENT_CACHE_STATE_CHANGED, arg0.getIntValue1(), 0).sendToTarget();
        }
    }

    public class CacheProgressListener implements ICatchWificamListener {
        public CacheProgressListener(){
        }
        @Override
        public void eventNotify(final ICatchEvent arg0) {
            // The double value times 100, truncated (0.42 becomes 42), goes in arg2, while arg1
            // carries the event's int value. VideoHandler displays arg1.
            int temp = new Double(arg0.getDoubleValue1()*100).intValue();
            handler.obtainMessage(EVENT_CACHE_PROGRESS_NOTIFY, arg0.getIntValue1(), temp).sendToTarget();
        }
    }

    public class VideoIsEndListener implements ICatchWificamListener {
        @Override
        public void eventNotify(ICatchEvent event) {
            // Carries no arguments; VideoHandler reacts only to the message code.
            handler.obtainMessage(EVENT_VIDEO_PLAY_COMPLETED, 0, 0).sendToTarget();
        }
    }

}

/*
 * Screen for previewing a chosen video, picking a trim range of up to 30 seconds and passing the
 * result to WorkPublishActivity02. onCreate reads the path from the VideoUri extra, extracts
 * thumbnails in the background, builds the range bar from the media duration and wires up
 * playback. Once the player is prepared, StateObserver refreshes the position label, seek bar and
 * play icon about once a second. Trimming runs from the crop button to a confirmation dialog, then
 * onClick, then startCropView, which starts VideoTrimmingService with a Messenger.
 * completionHander then forwards the trimmed file, while the save button forwards the untrimmed
 * source.
 */
package com.melsarex.okaa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.util.DialogManager;
import com.melsarex.okaa.util.FileTypeUtil;
import com.melsarex.okaa.util.FileUtils;
import com.melsarex.okaa.util.MySession;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.util.VideoUtil;
import com.melsarex.okaa.widget.view.RangeSeekBar;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.List;

import net.oblenex.trimmer.natives.VideoTrimmer;
import net.oblenex.trimmer.service.VideoTrimmingService;
import net.oblenex.trimmer.util.VTConstants;

public class VCActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.video)
    VideoView video;

    @InjectView(R.id.ll_add)
    LinearLayout llAdd;

    @InjectView(R.id.seekBar)
    SeekBar seekBar;

    @InjectView(R.id.tv_left)
    TextView tvLeft;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.iv_play)
    ImageView ivPlay;

    @InjectView(R.id.ll_image_frame_bg)
    LinearLayout llImageFrameBg;

    @InjectView(R.id.ll_range_seek)
    LinearLayout llRangeSeek;

    @InjectView(R.id.tv_trim_left)
    TextView tvTrimLeft;

    @InjectView(R.id.tv_trim_time)
    TextView tvTrimTime;

    @InjectView(R.id.tv_save)
    TextView tvSave;

    @InjectView(R.id.tv_trim_right)
    TextView tvTrimRight;

    @InjectView(R.id.btn_video_crop)
    Button btnVideoCrop;

    /**
     * Range of whole seconds from 0 to the media duration. Its selected bounds drive the trim
     * labels, the crop length check and the service's start and duration extras.
     */
    RangeSeekBar rangeSeekBar;
    private String videoPath;
    /**
     * Media duration in milliseconds as parsed in onCreate; it stays 0 when reading or parsing
     * fails.
     */
    private int videoDuration;
    Dialog simpleDg;
    Dialog vcCrop;

    private MediaPlayer mmediaPlayer;
    private Dialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this);
        setContentView(R.layout.video_trim);
        ButterKnife.inject(this);
        tvTrimTime.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            videoPath = getIntent().getStringExtra("VideoUri");
            new LoadThumbViewAsync().execute(videoPath);
            try {
                // The duration string is parsed to an int treated as milliseconds. On any
                // exception videoDuration keeps 0, so the range bar below spans 0 to 0 seconds and
                // the save check passes.
                videoDuration = Integer.parseInt(VideoUtil.getMediaDuration(this,
                        videoPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Bounds are whole seconds, so a 95400 ms video gives a range of 0 to 95, dropping the
            // final partial second.
            rangeSeekBar = new RangeSeekBar<Integer>(0, videoDuration / 1000,
                    10, this);
            llRangeSeek.addView(rangeSeekBar);
            rangeSeekBar
                    .setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                        @Override
                        public void onRangeSeekBarValuesChanged(
                                RangeSeekBar bar, Object minValue,
                                Object maxValue) {
                            Log.i("minValue=" + minValue, "maxValue="
                                    + maxValue);
                            // Bar values are seconds, multiplied by 1000 because
                            // getTimeForTrackFormat takes milliseconds; a selection of 65 to 80
                            // shows 01:05 and 01:20.
                            tvTrimLeft
                                    .setText(getTimeForTrackFormat(
                                            ((Integer) minValue) * 1000, true));
                            tvTrimRight
                                    .setText(getTimeForTrackFormat(
                                            ((Integer) maxValue) * 1000, true));
                            // The gap is recomputed from the bar's selected values rather than the
                            // callback arguments, so 65 to 80 shows 15s. The label stays hidden
                            // until the first change.
                            int gaped = (bar.getSelectedMaxValue().intValue())
                                    - (bar.getSelectedMinValue().intValue());
                            tvTrimTime.setVisibility(View.VISIBLE);
                            tvTrimTime.setText(gaped + "s");
                        }
                    });

        }

        tvSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This checks the whole source length, because the untrimmed source path is
                // what gets forwarded. A source longer than 30 seconds is refused here.
                if ((videoDuration / 1000) > 30) {
                    ToastManager.showShort(VCActivity.this,
                            R.string.clip_video_tip);
                } else if (TextUtils.isEmpty(videoPath)
                        || !(new File(videoPath)).exists()) {
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("VideoUri", videoPath);
                    bundle.putInt("mediaType", 3);
                    Log.i("videoTrimPathTemp", videoPath);
                    Util.startActivity(VCActivity.this,
                            WorkPublishActivity02.class, bundle);
                    VCActivity.this.finish();
                }

            }
        });
        // Selected means paused. Tapping while selected resumes playback and clears the state;
        // otherwise it pauses and sets it. StateObserver also resyncs this state from isPlaying on
        // each tick.
        ivPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ivPlay.isSelected()) {
                    video.start();
                    ivPlay.setSelected(false);
                } else {
                    video.pause();
                    ivPlay.setSelected(true);
                }
            }
        });

        btnVideoCrop.setOnClickListener(trimClickListener());

        video.setVideoPath(videoPath);
        video.requestFocus();
        // Labels and the seek bar are set only once the player is prepared, since duration and
        // position are read from video here. The seek bar max is in whole seconds to match the
        // observer's progress updates.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setPlaybackSpeed(1.0f);
                mmediaPlayer = mp;
                seekBar.setMax((int) (video.getDuration() / 1000));
                tvTrimLeft.setText(getTimeForTrackFormat(
                        (int) video.getCurrentPosition(), true));
                tvTrimRight.setText(getTimeForTrackFormat(
                        (int) video.getDuration(), true));
                videoStateObserver.startVideoProgressObserving();
                tvLeft.setText(getTimeForTrackFormat(
                        (int) video.getCurrentPosition(), true));
                tvRight.setText(getTimeForTrackFormat(
                        (int) video.getDuration(), true));
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeking happens only when the drag ends, converting the bar's seconds back to
            // milliseconds. Progress changes made during the drag, including those set by
            // StateObserver, are ignored.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                video.seekTo(seekBar.getProgress() * 1000);
            }
        });

        FileUtils.createDir(VTConstants.TRIM_FILE_DIR);
    }

    private Intent videoTrimmingServiceIntent() {
        return new Intent(this, VideoTrimmingService.class);
    }

    private View.OnClickListener trimClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // The selected span in seconds. A span of 31 or more is refused with a toast, so 0
                // to 30 opens the confirmation while 0 to 31 does not.
                int gaped = (rangeSeekBar.getSelectedMaxValue().intValue())
                        - (rangeSeekBar.getSelectedMinValue().intValue());
                Log.i("trimDuration", gaped + "");
                if (gaped >= 31)
                    ToastManager.showShort(VCActivity.this,
                            R.string.clip_video_tip_up);
                else
                    startRingDialog();
            }
        };
    }

    /**
     * Pauses playback, then builds the confirmation text from the current trim labels. These hold
     * either the prepared start and end or the last range bar selection. Passing this as the
     * listener routes the dialog's positive button to onClick.
     */
    void startRingDialog() {
        video.pause();
        vcCrop = DialogManager.selectCropDurationDialog(VCActivity.this,
                getString(R.string.sure_to_clip)
                        + tvTrimLeft.getText().toString() + getString(R.string.to) + tvTrimRight.getText().toString()
                        + getString(R.string.video_time), this);
        vcCrop.show();
    }

    /**
     * The output name joins the trim directory, "trim-", the current time in milliseconds and the
     * file type string as returned. The start extra receives the selected minimum and the duration
     * extra receives the selected maximum, both in whole seconds. The Messenger lets the service
     * post back to completionHander. Cancelling the progress dialog does not stop the service.
     */
    void startCropView() {
        if (vcCrop != null) vcCrop.dismiss();
        Intent intent = videoTrimmingServiceIntent();
        intent.putExtra("inputFileName", videoPath);
        String s = FileTypeUtil.getFileType(new File(videoPath));
        Log.i("fileType", s);
        videoTrimPathTemp = VTConstants.TRIM_FILE_DIR + "trim-"
                + System.currentTimeMillis() + s;
        Log.i("videoTrimPathTemp", videoTrimPathTemp);
        intent.putExtra("outputFileName", videoTrimPathTemp);
        Log.i("MinValue", rangeSeekBar.getSelectedMinValue().intValue() + "");
        Log.i("MaxValue", rangeSeekBar.getSelectedMaxValue().intValue() + "");
        MinValue = rangeSeekBar.getSelectedMinValue().intValue();
        MaxValue = rangeSeekBar.getSelectedMaxValue().intValue();
        intent.putExtra("start", MinValue);
        intent.putExtra("duration", MaxValue);
        intent.putExtra("messenger", new Messenger(completionHander));
        startService(intent);
        pd = ProgressDialog.show(this, "", getString(R.string.clip_ing),
                true, true);

    }

    int MinValue;
    int MaxValue;

    private Dialog simpleAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        simpleDg.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Clears the strip first, so each call replaces earlier frames, and a null or empty list
     * leaves it empty. Each frame gets weight 1 with match-parent params, so all frames share the
     * container's space equally.
     */
    private void initLableLayout(LinearLayout parentView,
                                 List<Bitmap> mBitmaps) {
        parentView.removeAllViews();
        if ((mBitmaps == null) || mBitmaps.isEmpty()) {
            return;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        for (int i = 0; i < mBitmaps.size(); i++) {
            parentView.addView(createLableView(mBitmaps.get(i)), lp);
        }
    }

    /**
     * Inflating with a null parent drops the layout's own root params, so the params that
     * initLableLayout passes to addView decide the frame's size.
     */
    private View createLableView(Bitmap bp) {
        View view = LayoutInflater.from(this).inflate(R.layout.image, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_frame);
        iv.setImageBitmap(bp);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton:
                startCropView();
                break;
        }
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds, truncating fractions; 754000
     * gives "12:34". Seconds always get two digits. Minutes get two digits only when the flag is
     * set and the value is below 10, so 65000 gives "01:05" with the flag and "1:05" without it.
     */
    public static String getTimeForTrackFormat(int timeInMills,
                                               boolean display2DigitsInMinsSection) {
        int minutes = timeInMills / 60000;
        int seconds = (timeInMills - (minutes * 60 * 1000)) / 1000;
        String time = (display2DigitsInMinsSection && (minutes < 10)) ? ("0" + minutes)
                : ("" + minutes);
        time += ":";
        time += (seconds < 10) ? ("0" + seconds) : ("" + seconds);
        return time;
    }

    private VideoTrimmer videoTrimmer = new VideoTrimmer();
    private StateObserver videoStateObserver = new StateObserver();
    private String videoTrimPathTemp = "";

    /**
     * Messages sent through the Messenger that startCropView gives the service arrive here. Any
     * message is treated as a finished trim: the handler shows the success toast, dismisses the
     * progress dialog, stops the service and calls videoTrimResult.
     */
    @SuppressLint("HandlerLeak")
    protected Handler completionHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("VideoView", "Recieved message");
            msg.getData().getString("text");
            ToastManager.showShort(VCActivity.this, R.string.clip_video_suc);
            if (pd != null) {
                pd.dismiss();
            }
            stopService(videoTrimmingServiceIntent());
            videoTrimResult();
        }

    };

    /**
     * Forwards only if the output file exists; otherwise the screen stays open. On success it
     * passes the trimmed path with mediaType 3, then finishes itself and every PhotoActivity held
     * in MySession.
     */
    void videoTrimResult() {
        if ((new File(videoTrimPathTemp)).exists()) {
            Bundle bundle = new Bundle();
            bundle.putString("VideoUri", videoTrimPathTemp);
            bundle.putInt("mediaType", 3);
            Log.i("videoTrimPathTemp", videoTrimPathTemp);
            Util.startActivity(this, WorkPublishActivity02.class, bundle);
            this.finish();
            if (MySession.getInstance().getPhotoActivities().size() > 0) {
                for (PhotoActivity photoActivity : MySession.getInstance().getPhotoActivities()) {
                    photoActivity.finish();
                }
            }
        }
    }

    /**
     * Self-rescheduling Handler that drives the playback display. alreadyStarted keeps repeated
     * startVideoProgressObserving calls from queuing extra loops while the first message is
     * pending. handleMessage clears the flag and queues the next tick itself.
     */
    private class StateObserver extends Handler {

        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // At a position of 2300 ms the delay is 1000 - 300 = 700, so the next tick lands at
            // 3000.
            alreadyStarted = false;
            // schedule the next update at the next whole second of playback
            sendEmptyMessageDelayed(0,
                    1000 - (video.getCurrentPosition() % 1000));
            tvLeft.setText(getTimeForTrackFormat(
                    (int) video.getCurrentPosition(), true));
            seekBar.setProgress((int) (video.getCurrentPosition() / 1000));
            if (!video.isPlaying()) {
                ivPlay.setSelected(true);
            } else {
                ivPlay.setSelected(false);
            }
        }
    }

    /**
     * Removing every queued message ends the self-rescheduling loop, which would otherwise keep
     * reading the player and updating views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        videoStateObserver.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Extracts frames off the main thread. onPostExecute runs on the main thread and fills the
     * strip only when frames came back, so a null or empty result leaves the strip untouched.
     */
    private class LoadThumbViewAsync extends
            AsyncTask<String, Void, List<Bitmap>> {
        @Override
        protected List<Bitmap> doInBackground(String... params) {
            List<Bitmap> ret = null;
            if ((params != null) && !TextUtils.isEmpty(params[0])) {
                String path = params[0];
                ret = VideoUtil.getBitmapsFromVideo(path);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(List<Bitmap> mBitmaps) {
            if ((mBitmaps != null) && (mBitmaps.size() > 0)) {
                initLableLayout(llImageFrameBg, mBitmaps);
            }
            super.onPostExecute(mBitmaps);
        }
    }

    private void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}

/*
 * Plays one video and lets the user mark a cut range on it. All screen state lives in videoState:
 * each click first copies the playback position into it, the start and stop buttons copy that into
 * the marks, and trim hands the marks to the service together with a Messenger around
 * completionHandler. When the service replies, the handler stores its text, resets the state and
 * redraws the label, so showState reads videoState afresh on every call.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import net.oblenex.trimmer.model.VideoPlayerState;
import net.oblenex.trimmer.service.VideoTrimmingService;
import net.oblenex.trimmer.util.FileUtils;
import net.oblenex.trimmer.util.VTConstants;

/**
 * Plays the video given under "videofilename"; the start and stop buttons mark the playing position, and trim
 * has VideoTrimmingService cut the marked part into a "trimmed-NNN-" file beside the video.
 */
public class ViewVideo extends Activity implements View.OnClickListener {

    private VideoView videoView;
    private TextView stateText;
    private VideoPlayerState videoState = new VideoPlayerState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        stateText = (TextView) findViewById(R.id.tv_state);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_stop).setOnClickListener(this);
        findViewById(R.id.btn_trim).setOnClickListener(this);

        videoState.setFilename(getIntent().getStringExtra("videofilename"));
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(videoState.getFilename());
        videoView.start();
        showState();
    }

    @Override
    public void onClick(View v) {
        // Sampled before the branch, so a trim click also updates the current time.
        videoState.setCurrentTime(videoView.getCurrentPosition());
        int id = v.getId();
        if (id == R.id.btn_start) {
            videoState.setStart(videoState.getCurrentTime());
        } else if (id == R.id.btn_stop) {
            videoState.setStop(videoState.getCurrentTime());
        } else if (id == R.id.btn_trim) {
            // The range is checked only when trim is pressed; the start and stop marks themselves
            // are stored unchecked.
            if (videoState.isValid()) {
                trim();
            } else {
                videoState.setMessageText(getString(R.string.trim_invalid_range));
            }
        }
        showState();
    }

    /** The marks are in milliseconds; the service takes whole seconds. */
    private void trim() {
        Intent intent = new Intent(this, VideoTrimmingService.class);
        intent.putExtra(VTConstants.INTENT_EXTRA_INPUTFILE, videoState.getFilename());
        intent.putExtra(VTConstants.INTENT_EXTRA_OUTPUTFILE, FileUtils.getTargetFileName(videoState.getFilename()));
        // Integer division truncates: a mark at 12,750 ms is sent as 12 s.
        intent.putExtra(VTConstants.INTENT_EXTRA_START_TIME, videoState.getStart() / 1000);
        intent.putExtra(VTConstants.INTENT_EXTRA_STOP_TIME, videoState.getStop() / 1000);
        // The service replies through this Messenger, so its message arrives in completionHandler
        // on the thread the handler was created on.
        intent.putExtra(VTConstants.INTENT_EXTRA_MESSENGER, new Messenger(completionHandler));
        startService(intent);
        videoState.setMessageText(getString(R.string.trim_running));
    }

    private void showState() {
        // A null message shows as an empty string instead of the word null.
        stateText.setText(getString(R.string.trim_state, videoState.getStart() / 1000, videoState.getStop() / 1000,
                videoState.getMessageText() == null ? "" : videoState.getMessageText()));
    }

    @SuppressLint("HandlerLeak")
    private Handler completionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            videoState.setMessageText(msg.getData().getString("text"));
            // The state is reset after every reply, whether the trim succeeded or failed.
            videoState.reset();
            showState();
        }
    };
}

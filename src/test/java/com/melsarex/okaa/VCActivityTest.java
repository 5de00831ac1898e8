/*
 * Exercises the video trimming screen VCActivity with MP4 files of a chosen length in seconds,
 * which Mp4Sample writes into a JUnit temporary folder. drag builds a down, move and up touch
 * sequence on the RangeSeekBar, which the screen places as the first child of its range layout.
 * One test narrows the range, confirms the dialog, runs the started VideoTrimmingService by hand
 * and waits for the screen to finish and start publishing with the trimmed file. The other test
 * checks that ranges and sources longer than thirty seconds are refused with toasts.
 */
package com.melsarex.okaa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsarex.okaa.widget.view.RangeSeekBar;

import net.oblenex.trimmer.Mp4Sample;
import net.oblenex.trimmer.service.VideoTrimmingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VCActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The screen reads its source path from the VideoUri extra, and setup() inflates it, so the
     * seek bar exists when open returns.
     */
    private VCActivity open(File video) {
        return Robolectric.buildActivity(VCActivity.class,
                new Intent().putExtra("VideoUri", video.getPath())).setup().get();
    }

    /** Drags a thumb of the bar from one fraction of its width to another. */
    private static void drag(RangeSeekBar<?> bar, float from, float to) {
        // Positions are fractions of the bar's width, so 0 is the left end and 1 the right end,
        // and every event uses the bar's vertical middle.
        long time = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, bar.getWidth() * from, y, 0));
        // A move halfway between the start and end points comes between down and up, so the bar
        // sees the thumb travel and not only a jump.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * (from + to) / 2, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    @Test
    public void confirmingTheChosenRangeTrimsItAndHandsTheFileToPublishing() throws Exception {
        VCActivity screen = open(Mp4Sample.write(folder.newFile("in.mp4"), 40));
        RangeSeekBar<?> bar = (RangeSeekBar<?>) ((LinearLayout) screen.findViewById(R.id.ll_range_seek)).getChildAt(0);
        // Before any drag, the selected maximum is the source's full length of 40 seconds.
        assertEquals(40, bar.getSelectedMaxValue().intValue());

        // Dragging the left thumb to 0.2 and the right thumb to 0.6 of the width gives roughly 8
        // to 24 seconds on a 40 second bar. The assertion only asks for a start above 0 and a stop
        // under 30, which leaves room for padding and rounding.
        drag(bar, 0f, 0.2f);
        drag(bar, 1f, 0.6f);
        int start = bar.getSelectedMinValue().intValue();
        int stop = bar.getSelectedMaxValue().intValue();
        assertTrue(start + ".." + stop, start > 0 && stop < 30);
        // The label shows the selected length in whole seconds with an s suffix, for example 16s
        // for a range of 8 to 24.
        assertEquals((stop - start) + "s", ((TextView) screen.findViewById(R.id.tv_trim_time)).getText().toString());

        screen.findViewById(R.id.btn_video_crop).performClick();
        // The positive button of the confirmation dialog is what starts the trimming service.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent trim = shadowOf(screen).getNextStartedService();
        assertEquals(VideoTrimmingService.class.getName(), trim.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and its start command
        // is run with the captured intent.
        Robolectric.buildService(VideoTrimmingService.class, trim).create().startCommand(0, 1);
        // Polls for up to 100 rounds of 50 ms, about five seconds. Each round advances the paused
        // main looper and also sleeps, so work on other threads can finish.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        Intent publish = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkPublishActivity02.class.getName(), publish.getComponent().getClassName());
        assertEquals(3, publish.getIntExtra("mediaType", 0));
        File trimmed = new File(publish.getStringExtra("VideoUri"));
        // The trimmed output must last as long as the selected range, within 0.01 seconds.
        assertEquals(stop - start, Mp4Sample.durationOf(trimmed), 0.01);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRangeOverThirtySecondsIsRefusedAndNextHandsOnTheSourceOnlyWhenItLastsThirtySecondsAtMost() throws Exception {
        VCActivity screen = open(Mp4Sample.write(folder.newFile("in.mp4"), 40));
        RangeSeekBar<?> bar = (RangeSeekBar<?>) ((LinearLayout) screen.findViewById(R.id.ll_range_seek)).getChildAt(0);

        // With the untouched 40 second range, crop is refused by a toast before any dialog
        // appears.
        screen.findViewById(R.id.btn_video_crop).performClick();
        assertEquals(screen.getString(R.string.clip_video_tip_up), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Next is refused as well and starts no screen, because the source itself is over the
        // limit.
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(screen.getString(R.string.clip_video_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Next hands on the untrimmed source, so a short range does not let a long source through.
        drag(bar, 1f, 0.5f);
        // The toast history is cleared so the next assertion reads a new toast and not the one
        // left from the earlier click.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals(screen.getString(R.string.clip_video_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A 20 second source is within the limit, so Next starts publishing with the source path
        // unchanged.
        File video = Mp4Sample.write(folder.newFile("short.mp4"), 20);
        VCActivity shortScreen = open(video);
        shortScreen.findViewById(R.id.tv_save).performClick();
        Intent publish = shadowOf(shortScreen).getNextStartedActivity();
        assertEquals(WorkPublishActivity02.class.getName(), publish.getComponent().getClassName());
        assertEquals(video.getPath(), publish.getStringExtra("VideoUri"));
    }
}

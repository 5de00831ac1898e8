/*
 * Runs the trimmer's two screens. The list opens its first entry in ViewVideo. ViewVideo marks a
 * start and a stop on the video and trims through VideoTrimmingService. Robolectric does not run
 * started services, so the test builds the service from the intent the screen started, runs its
 * command, and idles the main looper until the state label names the output file. The input is a
 * 12-second MP4 that Mp4Sample writes into a temporary folder.
 */
package net.oblenex.trimmer.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import net.oblenex.trimmer.Mp4Sample;
import net.oblenex.trimmer.service.VideoTrimmingService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewVideoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theListOpensItsVideoInTheTrimmingScreen() {
        VideoActivity list = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListView videos = (ListView) list.findViewById(R.id.PhoneVideoList);

        videos.performItemClick(videos.getChildAt(0), 0, 0);

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewVideo.class.getName(), opened.getComponent().getClassName());
        // Only the end of the path is checked, so the storage root may differ.
        assertTrue(opened.getStringExtra("videofilename").endsWith("/DCIM/WCM2Album/20151028_144252.MOV"));
    }

    @Test
    public void trimCutsTheMarkedPartIntoAFileBesideTheVideo() throws Exception {
        File input = Mp4Sample.write(folder.newFile("in.mp4"), 12);
        ViewVideo screen = Robolectric.buildActivity(ViewVideo.class,
                new Intent().putExtra("videofilename", input.getPath())).setup().get();
        VideoView video = (VideoView) screen.findViewById(R.id.video_view);
        TextView state = (TextView) screen.findViewById(R.id.tv_state);

        screen.findViewById(R.id.btn_trim).performClick();
        // Trimming with nothing marked only changes the label and starts no service.
        assertTrue(state.getText().toString(), state.getText().toString().endsWith("Mark a start before the stop"));
        assertEquals(null, shadowOf(screen).getNextStartedService());

        // The marks fall at 2 s and 6 s, so the output should last 4 s.
        video.seekTo(2000);
        screen.findViewById(R.id.btn_start).performClick();
        video.seekTo(6000);
        screen.findViewById(R.id.btn_stop).performClick();
        screen.findViewById(R.id.btn_trim).performClick();
        // The service is created from the intent the screen started and its command is run by
        // hand.
        Robolectric.buildService(VideoTrimmingService.class, shadowOf(screen).getNextStartedService())
                .create().startCommand(0, 1);
        // Polls up to 100 times, each time idling 50 ms of looper time and sleeping 50 ms, about 5
        // s at most.
        for (int i = 0; i < 100 && !state.getText().toString().contains("Trimmed into"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }

        // The output is named by FileUtils' trimmed-000- rule in the input's folder.
        File output = new File(folder.getRoot(), "trimmed-000-in.mp4");
        assertEquals("Start 0 s, stop 0 s\nTrimmed into " + output.getPath(), state.getText().toString());
        // The duration is read from the movie header and may be off by 0.01 s.
        assertEquals(4.0, Mp4Sample.durationOf(output), 0.01);
    }
}

package net.oblenex.trimmer.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import net.oblenex.trimmer.util.VTConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTrimmingServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cutsTheVideoBetweenStartAndStopAndRepliesWithText() throws Exception {
        File input = Mp4Sample.write(folder.newFile("in.mp4"), 12);
        File output = new File(folder.getRoot(), "out.mp4");

        String reply = trim(input, output, 3, 8);

        assertTrue(reply, output.exists());
        assertEquals(5.0, Mp4Sample.durationOf(output), 0.01);
        assertEquals("Trimmed into " + output.getPath(), reply);

        File missing = new File(folder.getRoot(), "missing.mp4");
        File noOutput = new File(folder.getRoot(), "none.mp4");
        assertEquals("Could not trim into " + noOutput.getPath(), trim(missing, noOutput, 0, 5));
        assertFalse(noOutput.exists());
    }

    private String trim(File input, File output, int start, int stop) throws Exception {
        final String[] reply = new String[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData().getString("text");
            }
        };
        Intent intent = new Intent();
        intent.putExtra(VTConstants.INTENT_EXTRA_INPUTFILE, input.getPath());
        intent.putExtra(VTConstants.INTENT_EXTRA_OUTPUTFILE, output.getPath());
        intent.putExtra(VTConstants.INTENT_EXTRA_START_TIME, start);
        intent.putExtra(VTConstants.INTENT_EXTRA_STOP_TIME, stop);
        intent.putExtra(VTConstants.INTENT_EXTRA_MESSENGER, new Messenger(handler));
        Robolectric.buildService(VideoTrimmingService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return reply[0];
    }
}

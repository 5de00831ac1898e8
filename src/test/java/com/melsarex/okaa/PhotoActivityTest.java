/*
 * Drives the media chooser that the publish screen opens, over a picture and a video registered in
 * a test media store and a photo that is only in the OKAA DCIM folder. Each test builds the
 * publish screen, taps its add button and builds the chooser from the intent that tap started. The
 * first test picks one item on each of three tabs and checks the intent sent back to the publish
 * screen, with the media type and the file's path. The second test grows the video past the size
 * limit and checks that it is refused.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ns.mutiphotochoser.fragment.ImageGridFragment;

import net.oblenex.trimmer.Mp4Sample;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a picture or a video of the phone for a work, in the chooser that the publish
 * screen opens, over files that the test puts on the storage and in the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The picture and the video are added to the media store; okaaPhoto is only written to
     * storage, for the OKAA tab that reads the DCIM folders.
     */
    private File picture;
    private File video;
    private File okaaPhoto;

    /**
     * Writes a black 64 by 32 RGB image as a JPEG, making the parent folders first; the OKAA media
     * test reuses it.
     */
    static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Before
    public void putMediaOnThePhone() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // The store is installed before the first add, so the adds go into it.
        TestMediaStore.install();
        picture = jpeg(new File(storage, "Pictures/beach.jpg"));
        TestMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        video = new File(storage, "Movies/clip.mp4");
        video.getParentFile().mkdirs();
        TestMediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Mp4Sample.write(video, 2));
        okaaPhoto = jpeg(new File(storage, "DCIM/OKAA/photo/pano.jpg"));
    }

    /** The chooser as the publish screen's "add" opens it. */
    private PhotoActivity openFromThePublishScreen() {
        WorkPublishActivity02 publish = Robolectric.buildActivity(WorkPublishActivity02.class).setup().get();
        publish.findViewById(R.id.ll_add).performClick();
        Intent choose = shadowOf(publish).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), choose.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoActivity.class, choose).setup().get();
    }

    private static void showTab(PhotoActivity screen, int tab) {
        // The tab strip's first child holds one view per tab; the tests use index 0 for the OKAA
        // media, 1 for the videos and 2 for the pictures.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.viewpager_tab)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        // Lets the page change and the tab's loading start before the test reads the page.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the list has rows (the videos' tab loads a second in), then taps one. */
    private static void tap(AbsListView list, int position) throws InterruptedException {
        TestServer.waitFor(() -> {
            // Each poll advances the main looper 200 ms, so loads that post delayed work there get
            // to finish. The list needs more rows than the tapped position before the click.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getAdapter() != null && list.getAdapter().getCount() > position;
        });
        list.performItemClick(null, position, position);
    }

    /**
     * Picking an item sends its result by starting the publish screen again; this asserts that and
     * returns the intent.
     */
    private static Intent published(PhotoActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WorkPublishActivity02.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aPhonePictureAPhoneVideoOrAnOkaaPhotoGoesToThePublishScreen() throws Exception {
        PhotoActivity screen = openFromThePublishScreen();
        // Opened from the publish screen, the chooser is in photo-choosing mode.
        assertTrue(screen.isChoosePhoto);

        showTab(screen, 2);
        TextView tab = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.viewpager_tab)).getChildAt(0)).getChildAt(2);
        // The chosen tab's label takes the c4 color.
        assertEquals(screen.getResources().getColor(R.color.c4), tab.getCurrentTextColor());
        GridView pictures = null;
        // The pictures' page is the ImageGridFragment among the chooser's fragments, and its root
        // view is the grid; if none is found the tap below fails on null.
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImageGridFragment) {
                pictures = (GridView) page.getView();
            }
        }
        tap(pictures, 0);
        Intent chosen = published(screen);
        // Both pictures here come back with mediaType 1 and their path in "CropPhotoUri", while
        // the video comes back with mediaType 3 and its path in "VideoUri".
        assertEquals(1, chosen.getIntExtra("mediaType", 0));
        assertEquals(picture.getPath(), chosen.getStringExtra("CropPhotoUri"));

        showTab(screen, 1);
        tap((GridView) screen.findViewById(R.id.gv_video), 0);
        chosen = published(screen);
        assertEquals(3, chosen.getIntExtra("mediaType", 0));
        assertEquals(video.getPath(), chosen.getStringExtra("VideoUri"));

        showTab(screen, 0);
        ListView groups = (ListView) screen.findViewById(R.id.lv_okaa_res);
        TestServer.waitFor(() -> groups.getAdapter() != null);
        // A fresh view of group 0, the only group, which holds pano.jpg.
        View photos = groups.getAdapter().getView(0, null, groups);
        tap((GridView) photos.findViewById(R.id.gv_res), 0);
        chosen = published(screen);
        assertEquals(1, chosen.getIntExtra("mediaType", 0));
        assertEquals(okaaPhoto.getPath(), chosen.getStringExtra("CropPhotoUri"));
    }

    @Test
    public void aFileOverTwoHundredMegabytesIsRefused() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            // 200 MiB plus one byte, 209,715,201 bytes, just over the limit. setLength keeps the
            // existing MP4 bytes at the start and the media store entry from the setup.
            file.setLength(200L * 1024 * 1024 + 1);
        }
        PhotoActivity screen = openFromThePublishScreen();
        showTab(screen, 1);
        tap((GridView) screen.findViewById(R.id.gv_video), 0);
        // The refusal is a toast and no intent is started, so the publish screen never gets the
        // file.
        assertEquals(screen.getString(R.string.file_size_biger), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}

/*
 * Drives publishing end to end from MainActivity, with a registered login and a test media store
 * installed before the main screen is built. The helpers walk the real flow. The arc menu or the
 * me tab opens WorkPublishActivity02, and choosePhoto goes through PhotoActivity and hands the
 * pick back as a new intent. publish clicks send, follows the intent back to MainActivity and
 * returns the DynamicFragment on show. Uploads run in the background and report through the feed's
 * upload bar, a toast and the MySession singleton, which is reset after each test. Results are
 * checked on the screens and by reading works back from the server.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsarex.okaa.main.fragment.DynamicFragment;
import com.melsarex.okaa.main.fragment.MineFragment;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.request.GetWorksRequest;
import com.melsarex.okaa.net.request.LogoutReqeust;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.net.response.LogoutResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.MySession;
import com.ns.mutiphotochoser.fragment.ImageGridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work published from the arc menu, with text, a place, a partner company and a photo of the
 * phone (a fisheye one converted to a panorama first), uploaded from the dynamic tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkPublishActivity02Test {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The main screen lives through a whole test, because publishing returns to it with a new
     * intent.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void logIn() throws Exception {
        // The login has to exist before MainActivity is built, and the media store has to be
        // installed before the chooser queries it.
        TestServer.logIn(server.register("13900139000", "secret1"));
        TestMediaStore.install();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void clearSession() {
        // MySession outlives each test's activities, so the pending request and the publishing
        // flag are cleared to keep one test's upload state out of the next.
        MySession.getInstance().setPublishRequest(null);
        MySession.getInstance().setIsPublish(false);
    }

    /** A phone photo: a fisheye lens circle, or a plain picture. */
    private static File photo(String name, boolean fisheye) throws Exception {
        // A 400 by 400 RGB image. The fisheye variant draws a 320 pixel circle inset 40 pixels on
        // the default black background, and the plain variant fills the whole frame.
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.ORANGE);
        if (fisheye) {
            graphics.fillOval(40, 40, 320, 320);
        } else {
            graphics.fillRect(0, 0, 400, 400);
        }
        graphics.dispose();
        // The file goes into the Pictures folder of external storage and is registered in the test
        // media store, so the chooser lists it.
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        TestMediaStore.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
        return file;
    }

    /** The next screen started, past the permission requests that MainActivity makes. */
    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component are skipped. A null result means no screen was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The arc menu's "publish". */
    private ActivityController<WorkPublishActivity02> openFromTheArcMenu() {
        // The first child is clicked before the second, the publish item, and the assertion below
        // checks that the resulting intent targets the publish screen.
        ViewGroup arcMenu = (ViewGroup) main.get().findViewById(R.id.id_menu);
        arcMenu.getChildAt(0).performClick();
        arcMenu.getChildAt(1).performClick();
        Intent publish = started(main.get());
        assertEquals(WorkPublishActivity02.class.getName(), publish.getComponent().getClassName());
        // Robolectric only records the start, so the captured intent is built into a real
        // activity.
        return Robolectric.buildActivity(WorkPublishActivity02.class, publish).setup();
    }

    /** "Add" opens the chooser; its first phone picture comes back to the publish screen. */
    private static void choosePhoto(ActivityController<WorkPublishActivity02> publish) throws Exception {
        // ll_add starts the chooser, and its recorded intent is used to build PhotoActivity.
        publish.get().findViewById(R.id.ll_add).performClick();
        PhotoActivity chooser = Robolectric.buildActivity(PhotoActivity.class,
                shadowOf(publish.get()).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) chooser.findViewById(R.id.viewpager_tab)).getChildAt(0)).getChildAt(2).performClick();
        // After clicking the third entry of the chooser's tab strip, the grid is taken as the root
        // view of the attached ImageGridFragment; if there are several, the last one wins.
        GridView pictures = null;
        for (Fragment page : chooser.getSupportFragmentManager().getFragments()) {
            if (page instanceof ImageGridFragment) {
                pictures = (GridView) page.getView();
            }
        }
        // The grid is copied into an effectively final local so the lambda can use it.
        GridView grid = pictures;
        TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Picking the first picture makes the chooser start the publish screen with the choice.
        grid.performItemClick(null, 0, 0);
        // the publish screen is single in its task: the chosen photo comes to it as a new intent
        publish.newIntent(started(chooser));
    }

    /** Publishes, then goes back to the main screen as the publish screen sends it there. */
    private DynamicFragment publish(ActivityController<WorkPublishActivity02> publish) throws Exception {
        // Sending finishes the publish screen and starts MainActivity. That intent is replayed as
        // a new intent on the existing main controller.
        publish.get().findViewById(R.id.tv_function).performClick();
        TestServer.waitFor(() -> publish.get().isFinishing());
        Intent back = started(publish.get());
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        main.newIntent(back);
        // Idling lets the main screen run the work the new intent posts before its fragments are
        // inspected.
        shadowOf(getMainLooper()).idle();
        // The feed is whichever DynamicFragment is visible. If none is, the helper fails instead
        // of returning null.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicFragment && fragment.isVisible()) {
                return (DynamicFragment) fragment;
            }
        }
        throw new AssertionError("the dynamic tab is not shown");
    }

    @Test
    public void aFisheyePhotoPublishedWithTextPlaceAndPartnerIsStoredAsAPanoramaAndShowsInTheFeed() throws Exception {
        // The fisheye photo is written before the publish screen opens, so the chooser can see it.
        File fisheye = photo("lens.jpg", true);
        ActivityController<WorkPublishActivity02> publish = openFromTheArcMenu();
        WorkPublishActivity02 screen = publish.get();

        LinearLayout partners = (LinearLayout) screen.findViewById(R.id.oprLayout);
        // Partner companies load asynchronously. Exactly one is expected, and its switch gets
        // turned on.
        TestServer.waitFor(() -> partners.getChildCount() > 0);
        assertEquals(1, partners.getChildCount());
        assertEquals("Partner A", ((TextView) partners.getChildAt(0).findViewById(R.id.oprCompanyTV)).getText().toString());
        ((CheckBox) partners.getChildAt(0).findViewById(R.id.cb_switch)).performClick();

        ((EditText) screen.findViewById(R.id.et_published)).setText("Sunrise at the #pier");

        // relative_address starts the place search. Typing a name there and pressing its function
        // button returns the place to the publish screen as a new intent.
        screen.findViewById(R.id.relative_address).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(PoiSearchActivity.class.getName(), pick.getComponent().getClassName());
        PoiSearchActivity places = Robolectric.buildActivity(PoiSearchActivity.class, pick).setup().get();
        ((EditText) places.findViewById(R.id.et_address_name)).setText("Pier 7");
        places.findViewById(R.id.tv_function).performClick();
        publish.newIntent(started(places));
        // endsWith leaves room for text before the place name in the address field.
        assertTrue(((TextView) screen.findViewById(R.id.et_input_address)).getText().toString().endsWith("Pier 7"));

        choosePhoto(publish);
        DynamicFragment feed = publish(publish);

        // Each poll also advances the main looper by 100 ms, so the feed's refresh and the upload
        // progress can run.
        TestServer.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return Feeds.texts(feed.getView().findViewById(R.id.lv_dynamic), new ArrayList<String>()).contains("Sunrise at the #pier");
        });
        // A finished upload hides the upload bar and leaves its progress at 100.
        assertEquals(View.GONE, feed.getView().findViewById(R.id.uploadLayout).getVisibility());
        assertEquals(100, ((ProgressBar) feed.getView().findViewById(R.id.progressBar)).getProgress());
        assertEquals(screen.getString(R.string.upload_work_success), ShadowToast.getTextOfLatestToast());

        GetWorkBean work = server.post(new GetWorksRequest(1, 0, 1), new GetWorksResponse()).getData().getWorkVos().get(0);
        // The stored media's panorama type is 5 here, while the plain photo in the next test is
        // sent with 4.
        assertEquals(5, work.getMedias().get(0).getPanoramaType());
        // The tag comes from the hashtag in the text and is stored without the #.
        assertEquals("pier", work.getTagWorks().get(0).getTagName());
        assertEquals("Pier 7", work.getReleaseAddress());
        // The work is linked only to partner 1, the one switched on above.
        assertEquals(List.of(1), server.server.companiesOf(work.getWorkId()));
        // The converted panorama is written beside the source, with _0 before the extension, and
        // the server must serve exactly its bytes at the media URL.
        File panorama = new File(fisheye.getPath().replace(".jpg", "_0.jpg"));
        try (InputStream media = new URL(work.getMedias().get(0).getMediaUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(panorama.toPath()), media.readAllBytes());
        }
        // the lens circle, 320 across, made a 2:1 panorama of its height
        assertEquals(640, ImageIO.read(panorama).getWidth());
    }

    @Test
    public void aPlainPhotoGoesAsItIsAndAnUploadTheServerRefusesEndsInTheFailureMessage() throws Exception {
        // A plain photo is not converted, so the request keeps its original path.
        File plain = photo("room.jpg", false);
        ActivityController<WorkPublishActivity02> publish = openFromTheArcMenu();
        choosePhoto(publish);
        // the session ends on the server before the upload
        assertEquals(200, server.post(new LogoutReqeust(), new LogoutResponse()).getCode());

        DynamicFragment feed = publish(publish);
        // The publish request stays in MySession after the screen closes, so its panorama type and
        // photo path can still be read.
        assertEquals(4, MySession.getInstance().getPublishRequest().getPanoramaType());
        assertEquals(plain.getPath(), MySession.getInstance().getPublishRequest().getPhotoUris().get(0));
        View upload = feed.getView().findViewById(R.id.uploadLayout);
        // The refused upload hides the bar and ends in the failure toast, with the publishing flag
        // cleared and the session's uuid null.
        TestServer.waitFor(() -> upload.getVisibility() == View.GONE);
        assertEquals(publish.get().getString(R.string.work_publish_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(MySession.getInstance().isPublish());
        assertNull(MySession.getInstance().getUuid());
    }

    @Test
    public void publishingNeedsAMediaFileNoOtherUploadRunningAndALogin() throws Exception {
        // A photo exists on the device, but the first send happens before any is chosen.
        photo("room.jpg", false);
        ActivityController<WorkPublishActivity02> publish = openFromTheArcMenu();
        WorkPublishActivity02 screen = publish.get();
        View send = screen.findViewById(R.id.tv_function);
        send.performClick();
        assertEquals(screen.getString(R.string.you_have_not_add_images_or_video), ShadowToast.getTextOfLatestToast());

        choosePhoto(publish);
        // With the session's publishing flag set, send is refused with a tip toast even though a
        // photo is chosen.
        MySession.getInstance().setIsPublish(true);
        send.performClick();
        assertEquals(screen.getString(R.string.published_work_tip), ShadowToast.getTextOfLatestToast());
        MySession.getInstance().setIsPublish(false);

        // iv_del removes the chosen photo, so send is refused again for missing media.
        screen.findViewById(R.id.iv_del).performClick();
        send.performClick();
        assertEquals(screen.getString(R.string.you_have_not_add_images_or_video), ShadowToast.getTextOfLatestToast());

        // Even with no media chosen, a logged-out send shows the login tip, so the login check
        // runs before the media check. It opens the login screen and leaves the publish screen
        // open.
        GlobalInfo.getApplicationLoginInfo().setIsLogin(false);
        send.performClick();
        assertEquals(screen.getString(R.string.no_login_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class.getName(), started(screen).getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fromTheMeTabThePublishGoesBackToItAndIsListedThere() throws Exception {
        photo("market.jpg", false);
        // foot_mine switches to the me tab, and idling lets the fragment attach before it is
        // looked up.
        main.get().findViewById(R.id.foot_mine).performClick();
        shadowOf(getMainLooper()).idle();
        MineFragment mine = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        mine.getView().findViewById(R.id.tv_release).performClick();
        // The me tab starts the publish screen for a result, and entries without a component are
        // skipped, as in started.
        ShadowActivity.IntentForResult opened = shadowOf(main.get()).getNextStartedActivityForResult();
        while (opened.intent.getComponent() == null) {
            opened = shadowOf(main.get()).getNextStartedActivityForResult();
        }
        ActivityController<WorkPublishActivity02> publish = Robolectric.buildActivity(WorkPublishActivity02.class, opened.intent).setup();
        WorkPublishActivity02 screen = publish.get();
        // The calling activity is set by hand so the publish screen sees main as its caller and
        // finishes with a result.
        shadowOf(screen).setCallingActivity(main.get().getComponentName());
        choosePhoto(publish);
        ((EditText) screen.findViewById(R.id.et_published)).setText("Night market #food #street");
        screen.findViewById(R.id.tv_function).performClick();
        TestServer.waitFor(screen::isFinishing);
        // On this path the screen finishes with RESULT_OK and has already cleared the session's
        // publish request.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(MySession.getInstance().getPublishRequest());

        // the result as the system hands it back (Robolectric's receiveResult keys requests by intent, and the
        // chooser's later start of the publish screen took this one's place)
        main.get().onActivityResult(opened.requestCode, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        View list = mine.getView().findViewById(R.id.lv_mine_pro);
        // Each round advances the looper and checks the success toast and the new work in the me
        // tab's list together.
        TestServer.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.getString(R.string.upload_work_success).equals(ShadowToast.getTextOfLatestToast())
                    && Feeds.texts(list, new ArrayList<String>()).contains("Night market #food #street");
        });
        GetWorkBean work = server.post(new GetWorksRequest(1, 0, 1), new GetWorksResponse()).getData().getWorkVos().get(0);
        assertEquals("Night market #food #street", work.getRemark());
        // Two hashtags give two tags, in the order they appear in the text.
        assertEquals(List.of("food", "street"), List.of(work.getTagWorks().get(0).getTagName(), work.getTagWorks().get(1).getTagName()));
    }
}

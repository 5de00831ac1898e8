/*
 * Hosts MainPageFragment in FragmentHost, which is told the fragment's class through the FRAGMENT
 * extra, after Seed fills the rule's server with index data. A single test walks the page in a
 * fixed order: it waits for channel rows, then clicks the first channel, the first banner page,
 * the tag button before and after login, and the camera button, then pages through the camera
 * guide's four slides. Each click is checked by popping the next started activity from the shadow,
 * so clicks and pops must stay paired one to one.
 */
package com.melsarex.okaa.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsarex.okaa.ChannelActivity;
import com.melsarex.okaa.ConnectWelcomeActivity;
import com.melsarex.okaa.HtmlFucosActivity;
import com.melsarex.okaa.LabelActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.TestServer;
import com.mileno.camerasdk.KVMHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.FragmentHost;
import host.Seed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy home page (index data: banner, channels, specials) in a plain host activity, and the camera guide it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainPageFragmentTest {

    /**
     * As a JUnit rule it wraps each test; Seed fills its server field, and register creates the
     * login used further down.
     */
    @Rule
    public TestServer server = new TestServer();

    private static String started(Activity activity) {
        // Pops the next started activity, so each call consumes one start; if nothing was started,
        // getNextStartedActivity gives null and the test fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomePageShowsTheIndexAndOpensItsBannerChannelsTagsAndCameraGuide() throws Exception {
        // Seeding comes before the host is built, so the fragment's first index load already finds
        // the data.
        Seed.seed(server.server);
        final Activity host = Robolectric.buildActivity(FragmentHost.class,
                new Intent().putExtra(FragmentHost.FRAGMENT, MainPageFragment.class.getName())).setup().get();
        // Advances the main looper 600 ms so delayed work posted during setup runs before the
        // channel rows are awaited.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        final RecyclerView channels = host.findViewById(R.id.recycler_channel);
        TestServer.waitFor(() -> channels.getChildCount() > 0);
        channels.getChildAt(0).performClick();
        Intent channel = shadowOf(host).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(1, channel.getIntExtra(ChannelActivity.CHANNELID, 0));
        assertEquals("Photo", channel.getStringExtra(ChannelActivity.CHANNELTITLE));

        // The banner's first child holds its pages, and the first of those is the first banner
        // page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) host.findViewById(R.id.convenientBanner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        Intent banner = shadowOf(host).getNextStartedActivity();
        assertEquals(HtmlFucosActivity.class.getName(), banner.getComponent().getClassName());
        // Only the prefix is checked, so any work path under the server's /works/ is accepted.
        assertTrue(banner.getStringExtra(HtmlFucosActivity.WORK_URL).startsWith(System.getProperty("okaa.server") + "/works/"));

        // tags are for a logged-in user
        host.findViewById(R.id.tv_label).performClick();
        assertEquals(NewLoginActivity.class.getName(), started(host));
        // Logged out, the tag button must both open the login screen and show the no_login_tip
        // toast.
        assertEquals(host.getString(R.string.no_login_tip), ShadowToast.getTextOfLatestToast());
        TestServer.logIn(server.register("13900000048", "secret48"));
        host.findViewById(R.id.tv_label).performClick();
        assertEquals(LabelActivity.class.getName(), started(host));

        // off the camera's Wi-Fi the camera button opens the guide, whose last slide goes to the camera
        host.findViewById(R.id.tv_connect_camera).performClick();
        assertEquals(ConnectWelcomeActivity.class.getName(), started(host));
        // Built without the started intent, so the guide must work with no extras.
        ConnectWelcomeActivity guide = Robolectric.buildActivity(ConnectWelcomeActivity.class).setup().get();
        ViewPager slides = guide.findViewById(R.id.vp_splash);
        // Each pass asserts the pager shows page number slide before clicking that page's image,
        // so clicks on pages 0 to 2 must each advance the pager by one, and the click on page 3
        // starts KVMHomeActivity and finishes the guide.
        for (int slide = 0; slide < 4; slide++) {
            assertEquals(slide, slides.getCurrentItem());
            slide(slides, SLIDES[slide]).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(KVMHomeActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
    }

    /**
     * Listed in the order the pager must show them, matching the loop's page numbers.
     */
    private static final int[] SLIDES = {R.drawable.slideshow_1, R.drawable.slideshow_2, R.drawable.slideshow_3, R.drawable.slideshow_4};

    /** The guide's page that shows that picture. */
    private static ImageView slide(ViewPager slides, int picture) {
        // Pages are matched by the resource their image was created from, not by child index,
        // because the pager's child order need not follow page order.
        for (int i = 0; i < slides.getChildCount(); i++) {
            ImageView image = slides.getChildAt(i).findViewById(R.id.im_item);
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == picture) {
                return image;
            }
        }
        // Reached when no current child of the pager shows that picture.
        throw new AssertionError("no such slide");
    }
}

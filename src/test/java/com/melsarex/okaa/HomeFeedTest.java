/*
 * Checks the home tab, the banner and the user search against data that the test puts on the test
 * server. Each test registers users or publishes works through the server, then builds
 * MainActivity and waits for the screen to fill. Taps are checked by draining the intents that the
 * activity started, because the activity also starts intents of its own. One test instead points
 * the app at an address it cannot reach and checks the no-data page and the network error toast.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.melsarex.okaa.net.request.GetAttentionInfoRequest;
import com.melsarex.okaa.net.response.GetAttentionInfoResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (hot tags, banner, every-day and choice works, refresh) and the user search it
 * opens, against works and users put on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Drains the started-intent queue until it reaches one for the given screen, skipping intents
     * without a component and those for other screens; it returns null once the queue is empty,
     * and every intent passed over is consumed.
     */
    private static Intent next(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()))) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void theHomeTabShowsTheServersTagsBannerAndWorksAndRefreshes() throws Exception {
        // A registered user is needed so that publish has an author; this user's token is current
        // for it.
        Feeds.user(server, "13900000001", "Ann");
        int work = server.publish("Low tide", "sea");
        // Adds a banner page that points at a URL on the test server, so the opened web page can
        // be checked exactly.
        server.server.addFocusPage("Summer contest", server.server.url() + "/contest", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup home = (ViewGroup) main.findViewById(R.id.fragment_container);
        GridView everyDay = (GridView) home.findViewById(R.id.gv_everyday_recommended);
        ListView choice = (ListView) home.findViewById(R.id.lv_select);
        // the tags, the every-day grid and the choice list each come with their own request
        Feeds.await(() -> Feeds.shows(home, "#sea") && everyDay.getCount() > 0 && choice.getCount() > 0);
        assertTrue(Feeds.shows(home, "Photo · Low tide"));
        assertEquals(1, everyDay.getCount());
        assertEquals(1, choice.getCount());
        // A choice group of one work hides its two small cards, and a tap on one opens nothing.
        View group = choice.getAdapter().getView(0, null, choice);
        assertEquals(View.INVISIBLE, group.findViewById(R.id.cv_small).getVisibility());
        group.findViewById(R.id.cv_small).performClick();
        group.findViewById(R.id.cv_small_other).performClick();

        // The banner: the operator's page opens the web page, a work plays in the player.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Two pages: the operator's page added above and one for the published work.
        assertEquals(2, banner.getAdapter().getCount());
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
        }
        // Keyed by class name, so at most one started intent is kept per screen; later ones
        // replace earlier ones.
        Map<String, Intent> opened = new HashMap<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                opened.put(next.getComponent().getClassName(), next);
            }
        }
        assertEquals(server.server.url() + "/contest", opened.get(HtmlFucosActivity.class.getName()).getStringExtra("workurl"));
        Intent play = opened.get(PlaybackActivity.class.getName());
        // The player gets the work's file served by the test server.
        assertTrue(play.getStringExtra(LocalType.PLAYER_URL).startsWith(server.server.url() + "/files/"));
        assertEquals(4, play.getIntExtra(LocalType.PLAYER_TYPE, 0));
        assertTrue(play.getBooleanExtra(LocalType.PLAYER_FORCE_PANO, false));

        everyDay.performItemClick(everyDay.getChildAt(0), 0, 0);
        // The grid's only item is the published work, so the detail screen must get its id.
        assertEquals(work, next(main, WorkDetailActivity1.class).getIntExtra("workid", 0));

        // Tapping the home tab again reloads it.
        server.publish("Pine valley", "mountain");
        main.findViewById(R.id.foot_bar_home).performClick();
        Feeds.await(() -> Feeds.shows(home, "#mountain"));
    }

    @Test
    public void theHomeTabGivesWayToItsNoDataPageWhenTheServerCannotBeReached() throws Exception {
        // Sends the app's requests to a local port where nothing is expected to answer, so every
        // load fails.
        System.setProperty("okaa.server", "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feeds.await(() -> main.findViewById(R.id.noDataLayout).isShown());
        assertFalse(main.findViewById(R.id.contentLayout).isShown());
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsUsersByNicknameOrNumberAndFollowsThem() throws Exception {
        LoginByMoblieOrEmailResponse ann = Feeds.user(server, "13900000001", "Ann");
        LoginByMoblieOrEmailResponse bob = Feeds.user(server, "13900000002", "Bob");
        TestServer.logIn(bob);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.et_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
        EditText text = (EditText) search.findViewById(R.id.et_search);
        ListView users = (ListView) search.findViewById(R.id.lv_userlist);

        search.findViewById(R.id.btn_search).performClick();
        // An empty keyword is rejected on the device with a toast before any request is sent.
        assertEquals(search.getString(R.string.please_enter_your_search_keyword), ShadowToast.getTextOfLatestToast());

        text.setText("nobody");
        search.findViewById(R.id.btn_search).performClick();
        // A keyword matching no one shows the tip instead of a list.
        Feeds.await(() -> search.findViewById(R.id.tv_tip).isShown());

        // Searching by the user's numeric id finds the same user as the nickname does.
        text.setText(String.valueOf(ann.getData().getUser().getId()));
        search.findViewById(R.id.btn_search).performClick();
        Feeds.await(() -> users.getCount() == 1 && Feeds.shows(users, "Ann"));
        assertFalse(search.findViewById(R.id.tv_tip).isShown());

        // A part of a nickname is enough to match.
        text.setText("Bo");
        search.findViewById(R.id.btn_search).performClick();
        Feeds.await(() -> users.getCount() == 1 && Feeds.shows(users, "Bob"));
        text.setText("Ann");
        search.findViewById(R.id.btn_search).performClick();
        Feeds.await(() -> users.getCount() == 1 && Feeds.shows(users, "Ann"));
        users.getChildAt(0).findViewById(R.id.btn_attention).performClick();
        Feeds.await(() -> Feeds.shows(users, search.getString(R.string.attentioned)));
        // Bob registered last, so his token is likely current already; setting it again makes the
        // follow check below read Bob's list regardless.
        Feeds.as(server, bob);
        GetAttentionInfoResponse following = server.post(new GetAttentionInfoRequest(0, 0, 1, 10), new GetAttentionInfoResponse());
        assertEquals(ann.getData().getUser().getId(), following.getData().getAttentionListVos().get(0).getUserId());
    }
}

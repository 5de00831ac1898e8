/*
 * Robolectric tests for the discovery feed and the tag choice screen, run on the seeded sample
 * works. The feed fragment is hosted in FragmentHost, which is named by an intent extra. One test
 * follows tag 1 through the server and then switches the feed between all works and the
 * followed-tag works. It also opens a work, the category popup and the tag screen. Other tests
 * check the login gate on the followed tab, adding and saving a hot tag, and emptying the weekly
 * ranking after every sample work is deleted.
 */
package com.melsarex.okaa.main.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.LabelActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.TestServer;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.WorkListsTest;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.DeleteRequest;
import com.melsarex.okaa.net.request.GetCollectTagRequest;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.DeleteResponse;
import com.melsarex.okaa.net.response.GetCollectTagResponse;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import host.FragmentHost;
import host.Seed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy discovery feed (all works, the works of the followed tags, its category menu and login gate) and the tag choice it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void seed() throws Exception {
        // Each test starts from the sample works and users that Seed writes into the rule's
        // server.
        Seed.seed(server.server);
    }

    /** The legacy discovery feed in the host's plain activity (MainActivity's discover tab shows DisFragment). */
    private static FragmentActivity openDiscovery() {
        // FragmentHost reads the fragment's class name from its FRAGMENT extra.
        FragmentActivity host = Robolectric.buildActivity(FragmentHost.class,
                new Intent().putExtra(FragmentHost.FRAGMENT, DiscoveryFragment.class.getName())).setup().get();
        // Advances the main looper by 600 ms so that the fragment's delayed work runs before the
        // list is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return host;
    }

    @Test
    public void theFeedListsAllWorksThenTheWorksOfTheFollowedTagsAndOpensThem() throws Exception {
        TestServer.logIn(server.register("13900000049", "secret49"));
        // tag 1 is "sea", the first that the sample works made
        server.post(new AddOrDelSingleCollectTagRequest(1, 1), new AddOrDelSingleCollectTagResponse());
        FragmentActivity main = openDiscovery();
        final ListView works = main.findViewById(R.id.lv_dis);
        // All six sample works are listed from the highest id down: work 6, "Low tide", comes
        // first and work 1, "Morning over the bay", comes last.
        assertEquals(List.of("Low tide #sea", "Pine valley #mountain", "Harbour lights #city", "Ridge at dusk #mountain",
                "Old town square #city", "Morning over the bay #sea"), WorkListsTest.remarks(works));
        main.findViewById(R.id.rb_dis).performClick();
        // A count below 6 shows that the followed-tag list has replaced the full one.
        TestServer.waitFor(() -> works.getAdapter().getCount() < 6);
        // Only the two works tagged "sea" remain.
        assertEquals(List.of("Low tide #sea", "Morning over the bay #sea"), WorkListsTest.remarks(works));
        works.performItemClick(null, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkDetailActivity1.class.getName(), detail.getComponent().getClassName());
        // Position 0 is "Low tide", which is work 6, so the detail is started with workid 6.
        assertEquals(6, detail.getIntExtra("workid", 0));

        // the category menu names the list
        ((ViewGroup) main.findViewById(R.id.pab_dis)).getChildAt(0).performClick();
        // The category menu is a popup whose content is a ListView, so picking an item is an item
        // click on that list.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1);
        String[] categories = main.getResources().getStringArray(R.array.array_dis_label);
        // After picking position 1, the first child of the action bar starts with the second entry
        // of array_dis_label.
        assertTrue(((TextView) ((ViewGroup) main.findViewById(R.id.pab_dis)).getChildAt(0)).getText().toString().startsWith(categories[1]));

        main.findViewById(R.id.tv_lb).performClick();
        assertEquals(LabelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFollowedTagsTabNeedsALogin() {
        FragmentActivity main = openDiscovery();
        // No one is signed in here, so this tap sends the user to the login screen.
        main.findViewById(R.id.rb_dis).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The all-works tab stays selected, because the followed tab refuses to open without a
        // login.
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_all)).isChecked());
    }

    @Test
    public void theTagChoiceAddsAHotTagAndSavesTheChoice() throws Exception {
        TestServer.logIn(server.register("13900000051", "secret51"));
        final LabelActivity label = WorkListsTest.open(LabelActivity.class, new Intent());
        final ViewGroup hot = label.findViewById(R.id.flow_layout_hot_label);
        // The seed's works use three tags, sea, mountain and city, which fill the hot list.
        TestServer.waitFor(() -> hot.getChildCount() == 3);
        ViewGroup mine = label.findViewById(R.id.flow_layout_my_choose);
        TextView city = null;
        for (int i = 0; i < hot.getChildCount(); i++) {
            // The loop keeps the last child whose text is "city"; if none matches, city stays null
            // and the click below throws.
            if (((TextView) hot.getChildAt(i)).getText().toString().equals("city")) {
                city = (TextView) hot.getChildAt(i);
            }
        }
        city.performClick();
        // The first tap copies the tag into the user's chosen list.
        assertEquals("city", ((TextView) mine.getChildAt(0)).getText().toString());
        city.performClick();
        // A second tap on the same tag is refused with a toast, and the chosen list keeps a single
        // entry.
        assertEquals(label.getString(R.string.the_label_it_exists_please_add_other_label), ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine.getChildCount());

        // The save action stores the choice on the server, shows a toast and closes the screen.
        label.findViewById(R.id.tv_function).performClick();
        TestServer.waitFor(label::isFinishing);
        assertEquals(label.getString(R.string.you_have_successfully_saved_the_label), ShadowToast.getTextOfLatestToast());
        assertEquals("city", server.post(new GetCollectTagRequest(1, 10), new GetCollectTagResponse()).getData().getTags().get(0).getTagName());
    }

    @Test
    public void aRefreshEmptiesTheWeeklyRankingOnceTheWeeksWorksAreGone() throws Exception {
        TestServer.logIn(server.register("13900000052", "secret52"));
        final LabelActivity label = WorkListsTest.open(LabelActivity.class, new Intent());
        final ListView week = label.findViewById(R.id.lv_label_week_ranking);
        // Waits until the ranking shows entries so that the emptying below is a real change.
        TestServer.waitFor(() -> week.getCount() > 0);
        // each sample user deletes their own works
        for (String phone : List.of("13800000001", "13800000002")) {
            server.smsLogin(phone);
            for (int work = 1; work <= 6; work++) {
                // Each user tries all six ids and the responses are not checked, so only each
                // user's own works matter.
                server.post(new DeleteRequest(work), new DeleteResponse());
            }
        }
        // Calls the refresh handler directly instead of performing a swipe.
        label.onRefresh(SwipyRefreshLayoutDirection.TOP);
        TestServer.waitFor(() -> week.getCount() == 0);
    }
}

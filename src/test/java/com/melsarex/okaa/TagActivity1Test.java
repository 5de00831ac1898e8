/*
 * Runs a tag page end to end against the test server rule. Two accounts are made, works are
 * published with tags, one work is admired, and then TagActivity1 is opened with the tag's name
 * and id. The works helper reads each tab's grid back as work ids, and the text helper reads
 * labels. The stored helper re-reads the tag from the server, so screen and server can be compared
 * after each follow and unfollow. The follow button is clicked twice in order, and the second
 * click undoes the first.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.melsarex.okaa.main.fragment.TagWorkHotListFragment;
import com.melsarex.okaa.main.fragment.TagWorkNewListFragment;
import com.melsarex.okaa.net.bean.TagBean;
import com.melsarex.okaa.net.bean.TagWorksBean;
import com.melsarex.okaa.net.request.AddOrDelAdmireRequest;
import com.melsarex.okaa.net.request.GetTagByTagIdRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.GetTagByTagIdResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tag's page, opened as a work's tag opens it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class TagActivity1Test {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Fetches the tag anew on each call through the rule's post, which sends whatever token the
     * rule holds at that moment.
     */
    private TagBean stored(int tagId) throws Exception {
        return server.post(new GetTagByTagIdRequest(tagId), new GetTagByTagIdResponse()).getData();
    }

    /** The works that a tab's grid shows, in order. */
    private static List<Integer> works(TagActivity1 page, Class<? extends Fragment> tab) {
        List<Integer> ids = new ArrayList<>();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                GridView grid = (GridView) fragment.getView().findViewById(R.id.gv_my_works);
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    ids.add(((TagWorksBean) grid.getAdapter().getItem(i)).getWorkId());
                }
            }
        }
        return ids;
    }

    private static String text(TagActivity1 page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void followTheTagSeeItsFollowersAndWorksAndPublishWithIt() throws Exception {
        Feeds.user(server, "13800000001", "Lin");
        // The order of publishing is what both tab orders below are checked against: the new tab
        // lists newer first, and the hot tab lists older first.
        int older = server.publish("by the #sea", "sea");
        int newer = server.publish("low tide #sea", "sea");
        // This work is under another tag, and each tab counting exactly two shows it is left out.
        server.publish("old town #city", "city");
        // The tag id is read from the older work's detail, taking its first tag, rather than being
        // assumed.
        int tagId = server.post(new GetWorkDetailRequest(older), new GetWorkDetailResponse()).getData().getWorkVo().getTagWorks().get(0).getTagId();
        TestServer.logIn(Feeds.user(server, "13800000002", "Mo"));
        // The test's only admire goes to the older work, and the hot tab is then expected to list
        // that work first.
        server.post(new AddOrDelAdmireRequest(1, older), new AddOrDelAdmireResponse());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagActivity1.class).putExtra("tagName", "sea").putExtra("tagId", tagId);
        TagActivity1 page = Robolectric.buildActivity(TagActivity1.class, intent).setup().get();
        // The tabs load once their refresh spinners show, half a second in.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        TestServer.waitFor(() -> works(page, TagWorkNewListFragment.class).size() == 2 && works(page, TagWorkHotListFragment.class).size() == 2);
        assertEquals("#sea", text(page, R.id.tv_title));
        assertEquals(List.of(older, newer), works(page, TagWorkHotListFragment.class));
        assertEquals(List.of(newer, older), works(page, TagWorkNewListFragment.class));
        assertEquals("0", text(page, R.id.collectNumTV1));

        page.findViewById(R.id.btn_attention).performClick();
        TestServer.waitFor(() -> text(page, R.id.collectNumTV1).equals("1"));
        assertEquals(page.getString(R.string.attentioned), text(page, R.id.btn_attention));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.userRV)).getAdapter().getItemCount());
        // The server's copy is checked as well as the screen, so a count shown without a stored
        // follow fails here.
        assertEquals(1, stored(tagId).getIsCollect());
        assertEquals(1, stored(tagId).getCollectTagCount());

        page.findViewById(R.id.collectNumTV1).performClick();
        Intent followers = shadowOf(page).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), followers.getComponent().getClassName());
        assertEquals("tag", followers.getStringExtra("activityType"));
        // getIntExtra falls back to 0 when the extra is absent, so this checks that the id is
        // present and equal to tagId.
        assertEquals(tagId, followers.getIntExtra("tagId", 0));

        // A second click on the same button unfollows: count and label return to their starting
        // values, and the stored count drops to 0.
        page.findViewById(R.id.btn_attention).performClick();
        TestServer.waitFor(() -> text(page, R.id.collectNumTV1).equals("0"));
        assertEquals(page.getString(R.string.attention), text(page, R.id.btn_attention));
        assertEquals(0, stored(tagId).getCollectTagCount());

        page.findViewById(R.id.goPublishTV).performClick();
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals(WorkPublishActivity02.class.getName(), publish.getComponent().getClassName());
        // The captured intent builds the publish screen itself, so the prefilled "#sea" must come
        // from extras this page put in.
        WorkPublishActivity02 publisher = Robolectric.buildActivity(WorkPublishActivity02.class, publish).setup().get();
        assertEquals("#sea", ((TextView) publisher.findViewById(R.id.et_published)).getText().toString());
    }
}

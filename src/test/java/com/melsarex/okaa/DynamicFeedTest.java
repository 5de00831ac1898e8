/*
 * Drives the dynamic tab end to end against the test server. Three accounts are registered in
 * turn, and each post goes out under the token of whichever was registered last. The server state
 * is arranged so that the account logged into the app follows one user and one tag. Another user
 * is only suggested, and the followed user likes a tag. The test then taps follow, like and
 * collect in the list rows. It reads the results back through the same server requests, which is
 * why detail and the list lookups must work inside wait conditions.
 */
package com.melsarex.okaa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.melsarex.okaa.net.bean.GetWorkDetailBean;
import com.melsarex.okaa.net.request.AddOrDelAttentionRequest;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.GetAttentionInfoRequest;
import com.melsarex.okaa.net.request.GetCollectTagRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.GetAttentionInfoResponse;
import com.melsarex.okaa.net.response.GetCollectTagResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dynamic tab behind the login: suggested people, a liked tag, works of the tags and users
 * followed, and the follow, like and collect that its rows send to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicFeedTest {

    @Rule
    public TestServer server = new TestServer();

    /** The work as the current user sees it on the server. */
    private GetWorkDetailBean detail(int work) {
        // The try turns any checked exception into an AssertionError, so detail can be called from
        // BooleanSupplier lambdas passed to Feeds.await, which cannot throw checked exceptions.
        try {
            return server.post(new GetWorkDetailRequest(work), new GetWorkDetailResponse()).getData().getWorkVo();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int tagOf(int work) {
        // The work is published with one tag, so its first tag work carries that tag's id; publish
        // only returns the work id, so this is how the test learns a tag id.
        return detail(work).getTagWorks().get(0).getTagId();
    }

    /** The row of the list that holds a view with this id, scrolled into view. */
    private static View row(ListView list, int id) {
        // A ListView only has child views for the rows on screen, so each position is selected in
        // turn and the looper idled to lay it out before the visible children are searched.
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Matches by a view id that only one kind of row contains, so the first hit is
                // that kind's row.
                if (list.getChildAt(i).findViewById(id) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        // Null when no row has the id; callers then fail with a NullPointerException rather than a
        // clear assertion.
        return null;
    }

    @Test
    public void theDynamicTabShowsWhatTheUserFollowsAndItsRowsFollowLikeAndCollect() throws Exception {
        LoginByMoblieOrEmailResponse ann = Feeds.user(server, "13900000001", "Ann");
        int lowTide = server.publish("Low tide", "sea");
        // Ann's token is still current here, so the collect below makes Ann like the tag sea.
        int sea = tagOf(lowTide);
        server.post(new AddOrDelSingleCollectTagRequest(sea, 1), new AddOrDelSingleCollectTagResponse());
        LoginByMoblieOrEmailResponse carl = Feeds.user(server, "13900000003", "Carl");
        int city = tagOf(server.publish("Old town", "city"));
        LoginByMoblieOrEmailResponse bob = Feeds.user(server, "13900000002", "Bob");
        // Registering Bob made his token current, so this post and the next are Bob's: he follows
        // Ann and likes the tag city.
        server.post(new AddOrDelAttentionRequest(1, ann.getData().getUser().getId()), new AddOrDelAttentionResponse());
        server.post(new AddOrDelSingleCollectTagRequest(city, 1), new AddOrDelSingleCollectTagResponse());

        // Puts Bob into the app's login state, so the dynamic tab opens its list instead of
        // sending the user to the login screen.
        TestServer.logIn(bob);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.foot_bar_msg).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) main.findViewById(R.id.lv_dynamic);
        // The screen fills from several server answers, so the wait goes on until all four rows
        // are in before any row is looked up.
        Feeds.await(() -> list.getCount() == 4);

        // The suggested user: follow.
        View carlRow = findRow(list, "Carl");
        carlRow.findViewById(R.id.btn_attention).performClick();
        // The row is looked up again on each try rather than reusing carlRow, so the check reads
        // whichever view holds that row after the list updates.
        Feeds.await(() -> Feeds.shows(findRow(list, "Carl"), main.getString(R.string.attentioned)));
        // The liked tag: follow it, and the followed users who like it show.
        View seaRow = row(list, R.id.likePeopleLayout);
        assertTrue(Feeds.shows(seaRow, "#sea"));
        seaRow.findViewById(R.id.btn_attention).performClick();
        // The liked-users strip only shows once the tag is followed.
        Feeds.await(() -> row(list, R.id.likePeopleLayout).findViewById(R.id.likePeopleLayout).isShown());
        // Bob follows Ann and now Carl, and only Ann liked sea, so the strip holds exactly one
        // user.
        assertEquals(1, ((RecyclerView) row(list, R.id.userRV).findViewById(R.id.userRV)).getAdapter().getItemCount());
        // The followed user's work: like and collect.
        View work = row(list, R.id.layout_zan);
        assertTrue(Feeds.shows(work, "Ann"));
        work.findViewById(R.id.layout_zan).performClick();
        work.findViewById(R.id.layout_collection).performClick();
        // The works of the followed tags.
        assertTrue(Feeds.shows(row(list, R.id.cv_small_other), "Old town"));

        Feeds.as(server, bob);
        // Detail is read with Bob's token, so the admire and collect flags are Bob's view of the
        // work.
        Feeds.await(() -> detail(lowTide).getIsAdmire() == 1 && detail(lowTide).getIsCollect() == 1);
        // Tapped again, the like and the collect are taken back.
        work = row(list, R.id.layout_zan);
        work.findViewById(R.id.layout_zan).performClick();
        work.findViewById(R.id.layout_collection).performClick();
        Feeds.await(() -> detail(lowTide).getIsAdmire() == 0 && detail(lowTide).getIsCollect() == 0);
        GetAttentionInfoResponse following = server.post(new GetAttentionInfoRequest(0, 0, 1, 10), new GetAttentionInfoResponse());
        // Two follows: Ann through the request above and Carl through the tap; Carl, followed
        // later, is expected second.
        assertEquals(2, following.getData().getAttentionListVos().size());
        assertEquals(carl.getData().getUser().getId(), following.getData().getAttentionListVos().get(1).getUserId());
        GetCollectTagResponse tags = server.post(new GetCollectTagRequest(1, 10), new GetCollectTagResponse());
        // City, liked through the request, and sea, liked by the tap on the tag row.
        assertEquals(2, tags.getData().getTags().size());
    }

    /**
     * The same scroll-and-search as row, but matches a row by shown text instead of by a child
     * view id.
     */
    private static View findRow(ListView list, String text) {
        for (int position = 0; position < list.getCount(); position++) {
            list.setSelection(position);
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Feeds.shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }
}

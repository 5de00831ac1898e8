/*
 * Drives the like, collect, share and follow actions of feed rows through the app's screens
 * against the replacement server. Each test registers users and publishes works on the server
 * first, logs one user in, and opens a screen from the launcher or by intent. It then clicks
 * inside the laid-out rows and waits for the row's views to change. The server's own view of the
 * work, read through work(), confirms each action. The helpers find rows by a view id they
 * contain, because a feed's children mix rows of different kinds.
 */
package com.melsarex.okaa;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.net.bean.GetWorkDetailBean;
import com.melsarex.okaa.net.request.AddOrDelAdmireRequest;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.net.response.LoginResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The follow, like and collect actions of the feeds' rows, on the screens that show them,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that every row of a feed is laid out.
@Config(qualifiers = "w480dp-h1600dp")
public class RowActionsTest {

    /**
     * A fresh replacement server for each test, answering both the test's requests and the app's.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Reads the work's detail from the server, so its like, collect and follow flags are checked
     * independently of what the row shows.
     */
    private GetWorkDetailBean work(int workId) throws Exception {
        return server.post(new GetWorkDetailRequest(workId), new GetWorkDetailResponse()).getData().getWorkVo();
    }

    /** The first row of the list that holds a view with this id. */
    private static View row(ListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows of the list that hold a view with this id. */
    private static List<View> rows(ListView list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The app from its launcher, logged in, on the tab behind this footer button. */
    private static FragmentActivity tab(int footer) throws InterruptedException {
        // The launcher screen with the session already logged in, so the footer's tabs load that
        // user's data.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(footer).performClick();
        // The tab loads once its refresh spinner shows, half a second in.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return main;
    }

    @Test
    public void theMineTabsRowsLikeAndCollectAndShowWhoLiked() throws Exception {
        LoginResponse mo = Feeds.user(server, "13800000002", "Mo");
        int mine = server.publish("my #city", "city");
        TestServer.logIn(mo);
        FragmentActivity main = tab(R.id.foot_mine);
        ListView list = (ListView) main.findViewById(R.id.lv_mine_pro);
        // The first rows of the mine tab can lack the like box, so the wait is for a work row, one
        // that has it.
        TestServer.waitFor(() -> row(list, R.id.cb_zan) != null);
        View work = row(list, R.id.cb_zan);
        assertEquals("my #city", text(work, R.id.tv_image_lb));

        work.findViewById(R.id.layout_zan).performClick();
        TestServer.waitFor(() -> ((CheckBox) work.findViewById(R.id.cb_zan)).isChecked());
        // One like by Mo and no comments yield "1", the praise label, a full-width comma, "0" and
        // the comment label.
        assertEquals("1" + main.getString(R.string.people_praise) + "，0" + main.getString(R.string.people_comment), text(work, R.id.tv_tj));
        assertEquals(1, work(mine).getIsAdmire());

        work.findViewById(R.id.layout_collection).performClick();
        TestServer.waitFor(() -> ((CheckBox) work.findViewById(R.id.cb_collection)).isChecked());
        assertEquals(1, work(mine).getIsCollect());

        // Who liked it: the user's own avatar, which opens the user's own details.
        RecyclerView likers = (RecyclerView) work.findViewById(R.id.recycler_view_other_person_zan);
        assertEquals(View.VISIBLE, likers.getVisibility());
        // The item views of the likers' list only exist after a layout pass, so the test measures
        // it with unspecified specs and lays it out at 1000 by 300 before tapping the first
        // avatar.
        likers.measure(0, 0);
        likers.layout(0, 0, 1000, 300);
        likers.getChildAt(0).performClick();
        // The only liker is the logged-in user, whose avatar opens the user's own details rather
        // than a person page.
        assertEquals(UserInForActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The collections, opened from the tab: uncollecting there takes the work off and unchecks the tab's row.
        main.findViewById(R.id.tv_mine_collect).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        CollectActivity collected = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        // The collections screen loads after the same delay as the tabs, so the looper is advanced
        // past it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView collections = (ListView) collected.findViewById(R.id.lv_collect);
        TestServer.waitFor(() -> row(collections, R.id.cb_collection) != null);
        row(collections, R.id.cb_collection).findViewById(R.id.layout_collection).performClick();
        // Uncollecting removes the row from the collections list, so the wait is for no row with a
        // collect box.
        TestServer.waitFor(() -> row(collections, R.id.cb_collection) == null);
        assertEquals(0, work(mine).getIsCollect());
        // work is still the mine tab's row view from before, so this checks that the tab's row was
        // unchecked as well.
        assertFalse(((CheckBox) work.findViewById(R.id.cb_collection)).isChecked());
    }

    @Test
    public void eachRowOfTheMineTabSharesItsOwnWork() throws Exception {
        LoginResponse mo = Feeds.user(server, "13800000002", "Mo");
        server.publish("first #city", "city");
        server.publish("second #sea", "sea");
        TestServer.logIn(mo);
        FragmentActivity main = tab(R.id.foot_mine);
        ListView list = (ListView) main.findViewById(R.id.lv_mine_pro);
        // Both published works must be laid out before the loop, or it would share fewer than two.
        TestServer.waitFor(() -> rows(list, R.id.layout_share).size() == 2);
        for (View work : rows(list, R.id.layout_share)) {
            work.findViewById(R.id.layout_share).performClick();
            // The share button opens a dialog whose grid lists the targets; item 0 is picked for
            // every row.
            Dialog share = ShadowDialog.getLatestDialog();
            ((GridView) share.findViewById(R.id.gv_share)).performItemClick(null, 0, 0);
            Intent sent = shadowOf(main).getNextStartedActivity();
            // The started intent may wrap the real one in EXTRA_INTENT, as a chooser does, so the
            // text is read from the inner intent when there is one.
            Intent inner = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = (inner != null ? inner : sent).getStringExtra(Intent.EXTRA_TEXT);
            // Each row's shared text starts with that row's own label and a space, so two rows
            // cannot share the same work.
            assertTrue(text, text.startsWith(text(work, R.id.tv_image_lb) + " "));
        }
    }

    @Test
    public void theDiscoverTabsRowsLikeAndCollectAndOpenWhoLiked() throws Exception {
        LoginResponse lin = Feeds.user(server, "13800000001", "Lin");
        int linsWork = server.publish("by the #sea", "sea");
        // Lin likes her own work before Mo logs in, so Mo's like below makes the count 2.
        server.post(new AddOrDelAdmireRequest(1, linsWork), new AddOrDelAdmireResponse());
        TestServer.logIn(Feeds.user(server, "13800000002", "Mo"));
        // The tab lists the works of the tags that the user follows.
        server.post(new AddOrDelSingleCollectTagRequest(work(linsWork).getTagWorks().get(0).getTagId(), 1), new AddOrDelSingleCollectTagResponse());
        FragmentActivity main = tab(R.id.foot_bar_dis);
        ListView list = (ListView) main.findViewById(R.id.lv_dis);
        TestServer.waitFor(() -> row(list, R.id.cb_zan) != null);
        View work = row(list, R.id.cb_zan);

        work.findViewById(R.id.layout_zan).performClick();
        TestServer.waitFor(() -> ((CheckBox) work.findViewById(R.id.cb_zan)).isChecked());
        assertEquals("2" + main.getString(R.string.people_praise) + "，0" + main.getString(R.string.people_comment), text(work, R.id.tv_tj));
        assertEquals(1, work(linsWork).getIsAdmire());
        work.findViewById(R.id.layout_collection).performClick();
        TestServer.waitFor(() -> ((CheckBox) work.findViewById(R.id.cb_collection)).isChecked());
        assertEquals(1, work(linsWork).getIsCollect());

        // Who liked it: another user's avatar opens that user's page.
        RecyclerView likers = (RecyclerView) work.findViewById(R.id.recycler_view_other_person_zan);
        likers.measure(0, 0);
        likers.layout(0, 0, 1000, 300);
        // The assertions show the first avatar is Lin's, and another user's avatar opens
        // PersonActivity with her id in "userId".
        likers.getChildAt(0).performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(lin.getData().getUser().getId(), person.getIntExtra("userId", 0));
    }

    @Test
    public void aUserListsRowFollowsAndUnfollows() throws Exception {
        Feeds.user(server, "13800000001", "Lin");
        int linsWork = server.publish("by the #sea", "sea");
        int tagId = work(linsWork).getTagWorks().get(0).getTagId();
        server.post(new AddOrDelSingleCollectTagRequest(tagId, 1), new AddOrDelSingleCollectTagResponse());
        TestServer.logIn(Feeds.user(server, "13800000002", "Mo"));
        // Built by hand: activityType "tag" with the tag's id opens the list of that tag's users,
        // where Lin, the author of its work, appears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class).putExtra("activityType", "tag").putExtra("tagId", tagId);
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = (ListView) users.findViewById(R.id.lv_userlist);
        TestServer.waitFor(() -> row(list, R.id.btn_attention) != null);
        View lin = row(list, R.id.btn_attention);
        assertEquals("Lin", text(lin, R.id.tv_name));

        lin.findViewById(R.id.btn_attention).performClick();
        // The button's label switches between the followed and follow strings, and the server's
        // follow flag on Lin's work follows it. That flag is 1 after the first tap and 0 after the
        // second.
        TestServer.waitFor(() -> text(lin, R.id.btn_attention).equals(users.getString(R.string.attentioned)));
        assertEquals(1, work(linsWork).getIsAttention());
        lin.findViewById(R.id.btn_attention).performClick();
        TestServer.waitFor(() -> text(lin, R.id.btn_attention).equals(users.getString(R.string.attention)));
        assertEquals(0, work(linsWork).getIsAttention());
    }
}

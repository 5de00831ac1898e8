/*
 * Drives UserListActivity through Robolectric against the TestServer rule, after seeding the
 * server and logging a user in by SMS. The follow and the tag collect that the lists should show
 * are made as direct server calls rather than through the UI. The list screen is then opened three
 * ways: from the profile's following button, by a user id with a type extra, and by a tag id with
 * an activityType extra. firstRow builds each list and polls until a row exists. A follow-button
 * click on a row is then checked against the label, the latest toast and the server's stored
 * state.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.net.request.AddOrDelAttentionRequest;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.GetUserByUserIdRequest;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.GetUserByUserIdResponse;
import com.melsarex.okaa.net.response.LoginResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Seed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The following, fans and tag followers lists (UserListActivity) as the profile and tag pages open them. */
@RunWith(RobolectricTestRunner.class)
public class UserListActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** The list's first row once it has loaded. */
    private static View firstRow(Intent intent) throws Exception {
        // setup() runs create, start and resume, so the list's first load has already been started
        // when this returns.
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
        // Advancing the paused main looper by a second lets posted and delayed work run, and the
        // poll after the lookup covers rows that arrive later still.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView rows = (ListView) list.findViewById(R.id.lv_userlist);
        TestServer.waitFor(() -> rows.getChildCount() > 0);
        // Only the first row is read, so each opening below expects the user it checks at the top
        // of its list.
        return rows.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void followingFansAndTagFollowersListTheUsersAndFollowFromARow() throws Exception {
        // Seeding comes first so that the ids used by the direct requests below refer to stored
        // records.
        Seed.seed(server.server);
        LoginResponse lin = server.smsLogin("13800000001");
        TestServer.logIn(lin);
        // The id comes from the login reply, so the profile opened next is the logged-in user's
        // own.
        int linId = lin.getData().getUser().getId();
        server.post(new AddOrDelAttentionRequest(1, 2), new AddOrDelAttentionResponse());
        server.post(new AddOrDelSingleCollectTagRequest(1, 1), new AddOrDelSingleCollectTagResponse());

        // Lin's own profile opens the people Lin follows.
        MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent().putExtra("userId", linId)).setup().get();
        // The click only records the started intent; firstRow builds the list activity from that
        // intent.
        me.findViewById(R.id.tv_attention).performClick();
        View mo = firstRow(shadowOf(me).getNextStartedActivity());
        assertEquals("Mo", text(mo, R.id.tv_name));
        // The row's button already reads the followed label because the follow was made on the
        // server during setup.
        assertEquals(me.getString(R.string.attentioned), text(mo, R.id.btn_attention));

        // Mo's fans and the followers of the tag sea are Lin.
        assertEquals("Lin", text(firstRow(new Intent().putExtra("type", 1).putExtra("userId", 2)), R.id.tv_name));
        // A different set of extras selects the followers of a tag instead of a user's fans, and
        // the same helper reads each first row.
        assertEquals("Lin", text(firstRow(new Intent().putExtra("activityType", "tag").putExtra("tagId", 1)), R.id.tv_name));

        // Clicking the button on a followed row unfollows, and the label change is polled because
        // it only happens once the request answers.
        mo.findViewById(R.id.btn_attention).performClick();
        TestServer.waitFor(() -> me.getString(R.string.attention).equals(text(mo, R.id.btn_attention)));
        assertEquals(me.getString(R.string.operation_is_successful), ShadowToast.getTextOfLatestToast());
        // The user is read back from the server so the check covers the stored follow state, not
        // only the label on screen.
        assertEquals(0, server.post(new GetUserByUserIdRequest(2, 1), new GetUserByUserIdResponse()).getData().getIsAttention());
    }
}

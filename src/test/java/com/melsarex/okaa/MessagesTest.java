/*
 * Walks the messages screens from the logged-in user's profile against the test server. The setup
 * has Bob like Ann's work once and comment on it twenty times, and has Ann follow Bob. The test
 * then goes from the profile to the messages screen, the notifications and the friends screen. On
 * the notifications it checks the first page, loading the rest from the footer, the no-more-data
 * label and a top refresh. On the friends screen it checks that only Bob is listed.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.client.module.msg.FriendActivity;
import com.melsarex.okaa.client.module.msg.NotifyActivity;
import com.melsarex.okaa.net.request.AddCommentRequest;
import com.melsarex.okaa.net.request.AddOrDelAdmireRequest;
import com.melsarex.okaa.net.request.AddOrDelAttentionRequest;
import com.melsarex.okaa.net.response.AddCommentResponse;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages from the profile: the notifications of what others did to the user's works (a page,
 * then the rest on the footer's tap) and the friends screen of the people followed.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * A fresh replacement server for each test; every request below, including the app's own, is
     * answered by it.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Pops started intents off the activity's shadow queue until one targets the given screen,
     * skipping implicit intents that have no component. It returns null when the queue runs out.
     * Skipped intents are consumed, so a later call only sees intents started after this one's
     * match.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()))) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void notificationsAndFriendsFromTheProfile() throws Exception {
        // Ann registers and publishes before Bob registers, so the work and the profile below are
        // Ann's.
        LoginByMoblieOrEmailResponse ann = Feeds.user(server, "13900000001", "Ann");
        int work = server.publish("Low tide", "sea");
        LoginByMoblieOrEmailResponse bob = Feeds.user(server, "13900000002", "Bob");
        // One like plus twenty comments makes 21 notifications. That is one full page of 20 and
        // one more for the footer's load, which is why the counts below are 21 (20 rows and the
        // footer) and then 22 (21 rows and the footer).
        server.post(new AddOrDelAdmireRequest(1, work), new AddOrDelAdmireResponse());
        for (int i = 1; i <= 20; i++) {
            server.post(new AddCommentRequest(work, "Nice " + i), new AddCommentResponse());
        }
        // Switches back to Ann, so the follow below is Ann following Bob, which the friends screen
        // shows at the end.
        Feeds.as(server, ann);
        server.post(new AddOrDelAttentionRequest(1, bob.getData().getUser().getId()), new AddOrDelAttentionResponse());
        TestServer.logIn(ann);

        // The profile needs the user's id in the "userId" extra; Ann's id is read from her login
        // response.
        Intent profile = new Intent(GlobalInfo.getInstance(), MeActivity.class).putExtra("userId", ann.getData().getUser().getId());
        MeActivity me = Robolectric.buildActivity(MeActivity.class, profile).setup().get();
        me.findViewById(R.id.iv_msg).performClick();
        // next() skips any other screens the profile started on creation, so this builds the
        // screen the message icon opened.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next(me, MessageActivity.class)).setup().get();

        messages.findViewById(R.id.rl_notify).performClick();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, next(messages, NotifyActivity.class)).setup().get();
        ListView list = (ListView) notify.findViewById(R.id.lv_msg);
        // A full page of 20, newest first, and the footer that loads the rest.
        Feeds.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21);
        assertTrue(Feeds.shows(list.getChildAt(0), "Bob") && Feeds.shows(list.getChildAt(0), "Nice 20"));
        // Position 0 is the newest notification, Bob's comment "Nice 20", and tapping it opens
        // that work's detail with the id in "workid".
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(work, next(notify, WorkDetailActivity1.class).getIntExtra("workid", 0));
        // Scrolls so that position 20, the footer, is laid out as the last child; its load button
        // can only be tapped once it exists as a view.
        list.setSelection(20);
        Feeds.await(() -> list.getChildAt(list.getChildCount() - 1).findViewById(R.id.rl_bottom_lv) != null);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.rl_bottom_lv).performClick();
        Feeds.await(() -> list.getAdapter().getCount() == 22);
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.text);
        // After the second page the footer stays as the last row but shows the no-more-data label
        // instead of a load button.
        assertEquals(notify.getString(R.string.pull_to_refresh_no_more_data_label), footer.getText().toString());
        // A refresh after that starts again from the first page, which replaces the list.
        notify.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // Waiting on the count alone would pass at once while 22 rows are still shown, so the wait
        // also needs every request of the screen answered and the count changed.
        Feeds.await(() -> TestServer.allAnswered(notify) && list.getAdapter().getCount() != 22);
        assertEquals(21, list.getAdapter().getCount());

        messages.findViewById(R.id.rl_my_friend).performClick();
        FriendActivity friends = Robolectric.buildActivity(FriendActivity.class, next(messages, FriendActivity.class)).setup().get();
        ListView users = (ListView) friends.findViewById(R.id.lv_userlist);
        // Bob is the only user Ann follows, so the friends list has exactly one row.
        Feeds.await(() -> users.getCount() == 1 && Feeds.shows(users, "Bob"));
    }
}

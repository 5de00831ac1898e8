/*
 * Tests for a work's comment screen, covering reading, adding and deleting comments, against the
 * TestServer rule. Users come from Feeds.user and works from server.publish. In the first test,
 * the comment screen is reached through WorkDetailActivity1's comment button, and its result is
 * handed back by hand. Two helpers compare the texts the list adapter shows with the texts the
 * server stores, so each action is checked both on screen and on the server. The open helper
 * advances the main looper before polling, because the first page only loads after a delay.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.net.bean.CommentVosBaseBean;
import com.melsarex.okaa.net.request.AddCommentRequest;
import com.melsarex.okaa.net.request.GetCommentByWorkIdRequest;
import com.melsarex.okaa.net.response.AddCommentResponse;
import com.melsarex.okaa.net.response.GetCommentByWorkIdResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work's comments, opened from its detail screen, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** The comments on the server, newest first. */
    private List<String> stored(int workId) throws Exception {
        List<String> texts = new ArrayList<>();
        // Keeps the comments in the order the server returns them.
        server.post(new GetCommentByWorkIdRequest(workId, 1, 20), new GetCommentByWorkIdResponse()).getData().getCommentVos()
                .forEach(c -> texts.add(c.getCommentContent()));
        return texts;
    }

    /** The comments the list shows, top first. */
    private static List<String> shown(CommentActivity comments) {
        ListView list = (ListView) comments.findViewById(R.id.lv_comment);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter also holds a non-comment footer row, so only CommentVosBaseBean items
            // are counted.
            if (list.getAdapter().getItem(i) instanceof CommentVosBaseBean) {
                texts.add(((CommentVosBaseBean) list.getAdapter().getItem(i)).getCommentContent());
            }
        }
        return texts;
    }

    /** The work's comments, opened as its detail screen opens them. */
    private static CommentActivity open(Intent intent, int rows) throws InterruptedException {
        // setup() runs the activity through create, start and resume.
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The first page loads once the refresh spinner shows, half a second in.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // rows counts comment rows only, so callers pass the number of comments they expect, not
        // the list's child count.
        TestServer.waitFor(() -> shown(comments).size() == rows);
        return comments;
    }

    /**
     * Fills the box and taps send without waiting, so the callers wait for the outcome themselves.
     */
    private static void send(CommentActivity comments, String text) {
        ((EditText) comments.findViewById(R.id.et_comment)).setText(text);
        comments.findViewById(R.id.btn_send_comment).performClick();
    }

    @Test
    public void readAddAndDeleteOwnComments() throws Exception {
        Feeds.user(server, "13800000001", "Lin");
        int workId = server.publish("by the #sea", "sea");
        server.post(new AddCommentRequest(workId, "First!"), new AddCommentResponse());
        // The work and "First!" were made before Mo signs in, so in the app "First!" belongs to
        // another user.
        TestServer.logIn(Feeds.user(server, "13800000002", "Mo"));
        // Opens the detail with the same "workid" and "entrytype" extras the screen reads;
        // entrytype is passed as 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity1.class).putExtra("workid", workId).putExtra("entrytype", 1);
        WorkDetailActivity1 detail = Robolectric.buildActivity(WorkDetailActivity1.class, intent).setup().get();
        TextView count = (TextView) detail.findViewById(R.id.commentNumTV);
        // The count label shows "1" once the detail answer has loaded the one comment.
        TestServer.waitFor(() -> count.getText().toString().equals("1"));

        detail.findViewById(R.id.commentLayout).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        // Opens the intent the detail actually started, so the comment screen receives the
        // detail's extras.
        CommentActivity comments = open(opened, 1);
        assertEquals(List.of("First!"), shown(comments));

        send(comments, "Nice view");
        // The new comment goes on top, since the list runs newest first.
        TestServer.waitFor(() -> shown(comments).equals(List.of("Nice view", "First!")));
        assertEquals(List.of("Nice view", "First!"), stored(workId));
        comments.findViewById(R.id.tv_back).performClick();
        // Robolectric does not deliver results between activities on its own, so the comment
        // screen's result intent is fed to the detail; the detail then raises its count from 1 to
        // 2.
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(comments).getResultIntent());
        assertEquals("2", count.getText().toString());

        CommentActivity again = open(opened, 2);
        ListView list = (ListView) again.findViewById(R.id.lv_comment);
        // Row 1 is "First!", which is another user's comment.
        list.getChildAt(1).performLongClick();
        assertNull("another user's comment has no menu", ShadowDialog.getLatestDialog());
        // Row 2 is the footer that follows the two comments.
        list.getChildAt(2).performLongClick();
        assertNull("the footer row has no menu", ShadowDialog.getLatestDialog());
        // Row 0 is Mo's own "Nice view", so only this row opens a menu.
        list.getChildAt(0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu's first item deletes the comment, which the list and the server both confirm
        // below.
        shadowOf((android.app.AlertDialog) menu).clickOnItem(0);
        TestServer.waitFor(() -> shown(again).equals(List.of("First!")));
        assertEquals(List.of("First!"), stored(workId));
    }

    @Test
    public void anEmptyCommentIsNotSentAndABlankOneShowsTheServersMessage() throws Exception {
        TestServer.logIn(Feeds.user(server, "13800000001", "Lin"));
        int workId = server.publish("by the #sea", "sea");
        CommentActivity comments = open(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("workid", workId), 0);

        // Clears earlier toasts so that the null check below covers only the empty send.
        ShadowToast.reset();
        send(comments, "");
        shadowOf(getMainLooper()).idle();
        // An empty box produces no toast even after the looper idles, so nothing reached the
        // server.
        assertNull(ShadowToast.getLatestToast());

        send(comments, "   ");
        // A blank text is sent, and the button stays unclickable until the answer arrives.
        assertTrue(!comments.findViewById(R.id.btn_send_comment).isClickable());
        TestServer.waitFor(() -> comments.findViewById(R.id.btn_send_comment).isClickable());
        // The toast repeats the server's own error message, and no comment is stored.
        assertEquals("Parameter validation error", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(workId).isEmpty());
    }
}

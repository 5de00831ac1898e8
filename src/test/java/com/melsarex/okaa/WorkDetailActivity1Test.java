/*
 * Tests WorkDetailActivity1 against the TestServer rule, with users and a published work created
 * through Feeds and the server helpers. open starts the screen with the work id and waits until
 * the author's name appears, which shows that the detail has loaded. stored reads the work again
 * from the server so each UI action can be checked against stored state. click clears toasts and
 * idles the main looper after each click, and more opens the share button's sheet and picks one of
 * its items. The tests cover a viewer's actions, a screen whose detail never loads, and deletion
 * by the author.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garletia.playerlib.main.PlaybackActivity;
import com.garletia.playerlib.utils.LocalType;
import com.melsarex.okaa.net.bean.GetWorkDetailBean;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.widget.ShareAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * A work's detail screen, opened as the feeds open it, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailActivity1Test {

    @Rule
    public TestServer server = new TestServer();

    private GetWorkDetailBean stored(int workId) throws Exception {
        // Each call is a new request, so the values reflect the server's state at that moment.
        return server.post(new GetWorkDetailRequest(workId), new GetWorkDetailResponse()).getData().getWorkVo();
    }

    private WorkDetailActivity1 open(int workId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity1.class);
        intent.putExtra("workid", workId);
        intent.putExtra("entrytype", 1);
        WorkDetailActivity1 detail = Robolectric.buildActivity(WorkDetailActivity1.class, intent).setup().get();
        // An empty author name means the detail request has not answered yet.
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click as a user makes it: ButterKnife's listeners take the next click only once the main looper has run. */
    private static void click(Activity activity, int id) {
        // Clearing first lets waitForToast and the toast assertions see only the toasts this click
        // causes.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks an item of the "more" sheet that the share button opens. */
    private static void more(WorkDetailActivity1 detail, int item) {
        click(detail, R.id.shareIV);
        // The sheet is the latest dialog, because the share button has just shown it.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** Waits for the toast that answers the last click's request. */
    private static void waitForToast() throws InterruptedException {
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void mediaLikeFollowCollectShareAndReport() throws Exception {
        // The author is created and publishes first. The viewer then logs in, so the screen shows
        // someone else's work, with follow and like available.
        Feeds.user(server, "13800000001", "Lin");
        int workId = server.publish("by the #sea", "sea");
        // The media URL is taken from the server so that the player intent can be compared with
        // it.
        String mediaUrl = stored(workId).getMedias().get(0).getMediaUrl();
        TestServer.logIn(Feeds.user(server, "13800000002", "Mo"));
        WorkDetailActivity1 detail = open(workId);
        assertEquals("Lin", text(detail, R.id.tv_name));
        assertEquals("by the #sea", text(detail, R.id.contentTV));

        click(detail, R.id.contentLayout);
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(mediaUrl, play.getStringExtra(LocalType.PLAYER_URL));
        // The player is also told to force panorama mode for this media.
        assertTrue(play.getBooleanExtra(LocalType.PLAYER_FORCE_PANO, false));

        click(detail, R.id.admireLayout);
        // The like count changes on screen at once. The toast marks the server's answer, and only
        // after it is the stored flag checked.
        assertEquals("1", text(detail, R.id.admireNumTV));
        waitForToast();
        assertEquals(1, stored(workId).getIsAdmire());

        click(detail, R.id.btn_attention);
        // The follow label only changes when the request answers, so it is polled.
        TestServer.waitFor(() -> text(detail, R.id.btn_attention).equals(detail.getString(R.string.attentioned)));
        assertEquals(1, stored(workId).getIsAttention());

        more(detail, R.id.btn_collect);
        waitForToast();
        assertEquals(1, stored(workId).getIsCollect());
        click(detail, R.id.shareIV);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Reopened, the sheet shows the collected label, and its delete item is hidden because the
        // viewer is not the author.
        assertEquals(detail.getString(R.string.ds_collectioned), ((TextView) sheet.findViewById(R.id.btn_collect)).getText().toString());
        assertTrue(sheet.findViewById(R.id.btn_delete).getVisibility() != View.VISIBLE);

        sheet.findViewById(R.id.btn_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareAlertDialog && share.isShowing());
        GridView platforms = (GridView) share.findViewById(R.id.gv_share);
        // Choosing the first platform in the grid starts a send intent.
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        // A chooser carries the real send intent in EXTRA_INTENT, and otherwise the started intent
        // is the send itself. Its text must end with the work's URL.
        Intent shared = sent.getParcelableExtra(Intent.EXTRA_INTENT) != null ? (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(stored(workId).getWorkUrl()));

        // Report is checked without waiting, so its success toast must already be shown when the
        // click returns.
        ShadowToast.reset();
        more(detail, R.id.btn_report);
        assertEquals(detail.getString(R.string.operation_is_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndCommentsDoNothingWhileTheDetailIsNotLoaded() throws Exception {
        // The app is pointed at loopback port 1, where the detail request gets no data, so the
        // screen stays unloaded.
        System.setProperty("okaa.server", "http://127.0.0.1:1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity1.class)
                .putExtra("workid", 1).putExtra("entrytype", 1);
        WorkDetailActivity1 detail = Robolectric.buildActivity(WorkDetailActivity1.class, intent).setup().get();
        // The wait ends once TestServer.allAnswered is true for the screen, so the clicks below do
        // not race a late reply.
        TestServer.waitFor(() -> TestServer.allAnswered(detail));
        click(detail, R.id.shareIV);
        click(detail, R.id.commentLayout);
        // With no loaded detail, neither share nor comments starts any screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theAuthorDeletesTheWork() throws Exception {
        TestServer.logIn(Feeds.user(server, "13800000001", "Lin"));
        int workId = server.publish("by the #sea", "sea");
        WorkDetailActivity1 detail = open(workId);
        // The author is not offered a follow button on their own work.
        assertTrue(detail.findViewById(R.id.btn_attention).getVisibility() != View.VISIBLE);

        more(detail, R.id.btn_delete);
        TestServer.waitFor(detail::isFinishing);
        // Once the work is deleted, a detail request for it comes back with code 102 instead of a
        // normal reply.
        assertEquals(102, server.post(new GetWorkDetailRequest(workId), new GetWorkDetailResponse()).getCode());
    }
}

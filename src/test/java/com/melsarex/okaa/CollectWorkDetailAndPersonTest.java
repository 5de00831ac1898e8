/*
 * Robolectric tests for the work detail screen and the user page, run against the TestServer rule.
 * Before each test, the sample data is seeded into the rule's server and a fresh user is
 * registered and signed in to the app. That order matters: because the fresh user did not make
 * work 1, its detail hides the delete action unless a test signs in as its author. Each test opens
 * a screen through the shared open helper and waits for a view that only the server's answer
 * fills. It then clicks through the UI and checks the outcome twice: once on screen and once with
 * a direct server.post request.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melsarex.okaa.net.request.AddOrDelAttentionRequest;
import com.melsarex.okaa.net.request.GetAttentionInfoRequest;
import com.melsarex.okaa.net.request.GetCodePostReqeust;
import com.melsarex.okaa.net.request.LoginRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.GetAttentionInfoResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.net.response.LoginResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Seed;

import static com.melsarex.okaa.WorkListsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy work detail (a web page of the work with likes, tags, the author and deleting one's own) and the legacy user page. */
@RunWith(RobolectricTestRunner.class)
public class CollectWorkDetailAndPersonTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The user registered before each test; the follow test reads its unique code and user id.
     */
    private LoginResponse login;

    @Before
    public void seedAndLogIn() throws Exception {
        // Seeding must come first so that works 1 to 6 and their sample users exist before the new
        // user registers.
        Seed.seed(server.server);
        login = server.register("13900000055", "secret55");
        TestServer.logIn(login);
    }

    /**
     * Opens the detail the way the discovery list would: it passes the work id, the DIS entry type
     * and a page URL built from the okaa.server system property, so work 1 loads
     * "<server>/works/1".
     */
    private static CollectWorkDetailActivity detail(int workId) throws Exception {
        final CollectWorkDetailActivity detail = open(CollectWorkDetailActivity.class, new Intent()
                .putExtra(CollectWorkDetailActivity.INTENT_EXTRA_WORK_ID, workId)
                .putExtra(CollectWorkDetailActivity.INTENT_EXTRA_ENTRY_TYPE, CollectWorkDetailActivity.INTENT_EXTRA_ENTRY_TYPE_DIS)
                .putExtra(CollectWorkDetailActivity.WEBURL, System.getProperty("okaa.server") + "/works/" + workId));
        // The remark is empty until the work's detail answer is bound, so without this wait the
        // assertions would race the request.
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_remark)).getText().length() > 0);
        return detail;
    }

    private static String started(Activity activity) {
        // Takes the next Intent off the activity's started queue and returns its class name; if
        // nothing was started, getNextStartedActivity gives null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theDetailShowsTheWorkAndItsPageAndLikesItAndOpensItsTagAndAuthor() throws Exception {
        final CollectWorkDetailActivity detail = detail(1);
        assertEquals("Morning over the bay #sea", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals("Lin", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(System.getProperty("okaa.server") + "/works/1", shadowOf(detail.wv).getLastLoadedUrl());
        // The function slot stays invisible because the signed-in user is not the work's author;
        // compare theAuthorDeletesTheirWorkFromTheDetail.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_function).getVisibility());

        detail.findViewById(R.id.layout_zan).performClick();
        final CheckBox like = detail.findViewById(R.id.cb_zan);
        // The checkbox only turns checked after the like request answers, so the wait doubles as
        // the sign that the server accepted it.
        TestServer.waitFor(like::isChecked);
        // The label is the count followed by the praise string, so one like reads as "1" plus that
        // string.
        assertEquals("1" + detail.getString(R.string.praise), like.getText().toString());
        // Fetches the work again to confirm the like was stored, not just drawn.
        assertEquals(1, server.post(new GetWorkDetailRequest(1), new GetWorkDetailResponse()).getData().getWorkVo().getAdmireCount());

        ((ViewGroup) detail.findViewById(R.id.layout_label)).getChildAt(0).performClick();
        // Started intents queue in order, so this reads the tag screen before the author click
        // below adds the person screen.
        Intent tag = shadowOf(detail).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        // The tag name comes from the "#sea" in the work's remark.
        assertEquals("sea", tag.getStringExtra("tagName"));
        detail.findViewById(R.id.iv_user).performClick();
        Intent person = shadowOf(detail).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(1, person.getIntExtra(PersonActivity.INTENT_EXTRA_USERID, 0));
    }

    @Test
    public void theAuthorDeletesTheirWorkFromTheDetail() throws Exception {
        // the sample user Lin, who made work 1, signs in with the SMS code
        server.post(new GetCodePostReqeust("13800000001"), new GetCodeResponse());
        // The SMS code is read back from the last message the server sent to that phone, keeping
        // only its digits.
        LoginResponse lin = server.post(new LoginRequest("13800000001", server.server.lastMessage("13800000001").replaceAll("\\D", "")),
                new LoginResponse());
        TestServer.logIn(lin);
        // The rule's token is set to Lin's unique code to match the app-side sign-in just above.
        server.token = lin.getData().getUniqueCode();
        final CollectWorkDetailActivity detail = detail(1);
        TextView delete = detail.findViewById(R.id.tv_function);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(detail.getString(R.string.delete), delete.getText().toString());
        delete.performClick();
        // The delete asks for confirmation first; the dialog's positive button goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail hands its opener a RESULT_OK intent whose "Delete Result" extra reads
        // "success".
        assertEquals("success", shadowOf(detail).getResultIntent().getStringExtra("Delete Result"));
        // Once the work is deleted, a fresh detail request for it is answered with code 102
        // instead of the work.
        assertEquals(102, server.post(new GetWorkDetailRequest(1), new GetWorkDetailResponse()).getCode());
    }

    @Test
    public void theUserPageFollowsItsUser() throws Exception {
        // the sample user Lin already follows Mo (user 2)
        server.smsLogin("13800000001");
        server.post(new AddOrDelAttentionRequest(1, 2), new AddOrDelAttentionResponse());
        // The token is switched back to the registered user so that the attention lookup below
        // runs as them.
        server.token = login.getData().getUniqueCode();
        final PersonActivity person = open(PersonActivity.class, new Intent().putExtra(PersonActivity.INTENT_EXTRA_USERID, 2));
        // Waits until every request the page sent has an answer, so the follow click acts on the
        // loaded state.
        TestServer.waitFor(() -> TestServer.allAnswered(person));
        person.findViewById(R.id.ll_attention).performClick();
        // Following also goes through a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        final CheckBox follow = person.findViewById(R.id.cb_attention);
        TestServer.waitFor(follow::isChecked);
        assertEquals(person.getString(R.string.is_attentioned), follow.getText().toString());
        // The expected 2 counts Lin's earlier follow of Mo plus the one just made.
        assertEquals(String.format(person.getString(R.string.mine_attention), 2),
                ((TextView) person.findViewById(R.id.tv_integral)).getText().toString());
        int me = login.getData().getUser().getId();
        assertEquals(2, server.post(new GetAttentionInfoRequest(me, 0, 1, 10), new GetAttentionInfoResponse())
                .getData().getAttentionListVos().get(0).getUserId());
        assertTrue(follow.isChecked());
    }
}

/*
 * Tests the profile screen, MeActivity, for the logged-in user and for other users. Before each
 * test the server is seeded and the first seeded user is logged in with an SMS login, so the app
 * and the server token both belong to that user. The own-profile test covers the editor, the works
 * and tags tabs and a background upload, comparing the uploaded bytes with the file. The other two
 * tests open another user's profile, tap follow and check paging of the works grid. Because each
 * screen issues more than one request, the waits wait for all answers and the expected count.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melsarex.okaa.main.fragment.MineTagListFragfment;
import com.melsarex.okaa.main.fragment.MineWorkListFragment;
import com.melsarex.okaa.net.request.AddOrDelSingleCollectTagRequest;
import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.request.GetUserByUserIdRequest;
import com.melsarex.okaa.net.response.AddOrDelSingleCollectTagResponse;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.GetUserByUserIdResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import host.Seed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The profile page (MeActivity): one's own with its works and tags tabs and background, another user's with the follow button. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Lin, the first seeded user, with three works tagged sea, city and mountain. */
    private LoginResponse lin;

    @Before
    public void seedAndLogIn() throws Exception {
        Seed.seed(server.server);
        // Logs in through the SMS flow so the server token is Lin's for the posts that follow.
        lin = server.smsLogin("13800000001");
        TestServer.logIn(lin);
    }

    /** Opens the profile of the user as the home page's avatar and the lists do. */
    private static MeActivity open(int userId) {
        MeActivity me = Robolectric.buildActivity(MeActivity.class, new Intent().putExtra("userId", userId)).setup().get();
        // Lets a second of looper time pass so the screen's posted loads can start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return me;
    }

    /**
     * The tab fragments live in the activity's fragment manager, so the grid is found through the
     * fragment of the given class; a tab not yet attached fails with its name.
     */
    private static GridView grid(MeActivity me, Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : me.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (GridView) fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsWorksAndTagsTabsAndChangesTheBackground() throws Exception {
        // Lin follows the tag sea, the first that the seed made.
        server.post(new AddOrDelSingleCollectTagRequest(1, 1), new AddOrDelSingleCollectTagResponse());
        MeActivity me = open(lin.getData().getUser().getId());
        TestServer.waitFor(() -> "Lin".equals(text(me.getWindow().getDecorView(), R.id.tv_name)));
        // The settings icon is only expected on one's own profile.
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_setting).getVisibility());
        // The portrait opens the profile editor with the profile shown at once.
        me.findViewById(R.id.iv_portrait).performClick();
        // The editor is built from the intent the portrait tap started, so it gets the same extras
        // the app passes.
        UserInForActivity editor = Robolectric.buildActivity(UserInForActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals("Lin", text(editor.getWindow().getDecorView(), R.id.et_nick_name));

        GridView works = grid(me, MineWorkListFragment.class, R.id.gv_my_works);
        // The seed gives Lin three works.
        TestServer.waitFor(() -> works.getAdapter().getCount() == 3);
        ((SmartTabLayout) me.findViewById(R.id.viewpager_tab_me)).getTabAt(1).performClick();
        GridView tags = grid(me, MineTagListFragfment.class, R.id.gv_my_tags);
        TestServer.waitFor(() -> tags.getAdapter().getCount() == 1);
        // The adapter may already hold the tag before the grid has laid out its child, so the
        // looper is idled before the first child is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("#sea", text(tags.getChildAt(0), R.id.tv_label_title));

        me.findViewById(R.id.iv_bg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real JPEG file stands in for the picked photo, so the upload can be compared byte for
        // byte.
        File picture = File.createTempFile("background", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file to the screen as the picker's result, which starts the upload.
        shadowOf(me).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestServer.waitFor(() -> me.getString(R.string.send_bg_photo_success).equals(ShadowToast.getTextOfLatestToast()));
        String background = server.post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse()).getData().getUserVo().getBackgroundUrl();
        try (InputStream in = new URL(background).openStream()) {
            // The background URL must serve exactly the bytes of the picked file.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anotherUsersProfileShowsTheirWorksAndFollows() throws Exception {
        // User id 2 is Mo in the seed data.
        MeActivity mo = open(2);
        TestServer.waitFor(() -> "Mo".equals(text(mo.getWindow().getDecorView(), R.id.tv_name)));
        GridView works = (GridView) mo.findViewById(R.id.otherContentLayout).findViewById(R.id.gv_my_works);
        // It asks twice; both answers are in before the user taps.
        TestServer.waitFor(() -> TestServer.allAnswered(mo) && works.getAdapter().getCount() == 3);
        TextView follow = (TextView) mo.findViewById(R.id.btn_attention);
        assertEquals(mo.getString(R.string.attention), follow.getText().toString());

        follow.performClick();
        assertEquals(mo.getString(R.string.attentioned), follow.getText().toString());
        // The follow count shown on the screen becomes one right after the tap, before the server
        // has answered.
        assertEquals(String.format(mo.getString(R.string.mine_following), 1), text(mo.getWindow().getDecorView(), R.id.tv_be_attention));
        TestServer.waitFor(() -> mo.getString(R.string.operation_is_successful).equals(ShadowToast.getTextOfLatestToast()));
        // Reading user 2 as Lin confirms that the follow reached the server.
        assertEquals(1, server.post(new GetUserByUserIdRequest(2, 1), new GetUserByUserIdResponse()).getData().getIsAttention());
    }

    @Test
    public void anotherUsersWorksPageOnFromTheBottomAndStartAgainFromTheTop() throws Exception {
        LoginResponse ann = Feeds.user(server, "13800000009", "Ann");
        // These works are published under Ann's token, which registering her made current.
        for (int i = 0; i < 12; i++) {
            server.publish("work " + i);
        }
        MeActivity me = open(ann.getData().getUser().getId());
        GridView works = (GridView) me.findViewById(R.id.otherContentLayout).findViewById(R.id.gv_my_works);
        // The first page holds ten of the twelve works.
        TestServer.waitFor(() -> TestServer.allAnswered(me) && works.getAdapter().getCount() == 10);
        // Pulling from the bottom fetches the next page, which adds the remaining two: 10 + 2 =
        // 12.
        me.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        TestServer.waitFor(() -> TestServer.allAnswered(me) && works.getAdapter().getCount() != 10);
        assertEquals(12, works.getAdapter().getCount());
        // Pulling from the top reloads from the first page, so the grid drops back to ten.
        me.onRefresh(SwipyRefreshLayoutDirection.TOP);
        TestServer.waitFor(() -> TestServer.allAnswered(me) && works.getAdapter().getCount() != 12);
        assertEquals(10, works.getAdapter().getCount());
    }
}

/*
 * Exercises MineFragment inside MainActivity after openMineTab clicks foot_mine and picks the
 * fragment out of the support fragment manager. The first test gives the fragment a PublishRequest
 * while logged out so the one-step upload fails, then logs in, requests publish upload tokens
 * through HttpManager with the fragment as callback, and checks on the server that the work and
 * its exact photo bytes arrived. The second test checks the header name, the collect link, a
 * gallery-picked background that the server serves back byte for byte, and a header refresh after
 * pause and resume. openMineTab sets the shared controller and main fields, so it must run before
 * any of main's views are looked up.
 */
package com.melsarex.okaa.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.melsarex.okaa.CollectActivity;
import com.melsarex.okaa.MainActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.TestServer;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.net.bean.TagWorkBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.request.EditBaseInfoNewRequest;
import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.request.GetWorksRequest;
import com.melsarex.okaa.net.request.PublishRequest;
import com.melsarex.okaa.net.response.EditBaseInfoNewResponse;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.net.response.LoginResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab of MainActivity: the user's header and works, the background change, and the two-step publish. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Kept so a test can later pause and resume the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private MineFragment openMineTab() {
        // setup creates, starts and resumes MainActivity; the tab click and looper idle then let
        // the fragment switch run before the search.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.foot_mine).performClick();
        shadowOf(getMainLooper()).idle();
        // Every fragment is scanned for the first MineFragment; without one the test fails with
        // "no mine tab".
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return (MineFragment) fragment;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static File photo() throws Exception {
        File photo = File.createTempFile("pano", ".jpg");
        // Tests compare served content against this file's bytes, read back from disk, not against
        // the literal.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
        return photo;
    }

    @Test
    public void aPublishWhoseUploadFailedIsMadeFromTheUploadTokensFilesOnTheUploadService() throws Exception {
        // The account is registered first but logged in only later, so the first publish attempt
        // runs without a login.
        LoginResponse login = server.register("13900000057", "secret57");
        final MineFragment mine = openMineTab();
        // the one-step upload runs without a login, and fails: the pending work stays at the top of the list
        File photo = photo();
        PublishRequest request = new PublishRequest();
        request.setPhotoUris(Collections.singletonList(photo.getPath()));
        request.setMediaType(1);
        request.setRemark("quay at dawn #harbour");
        request.setReleaseTime("2024-05-01 06:00:00");
        TagWorkBean tag = new TagWorkBean();
        tag.setTagName("harbour");
        request.setTagWorks(Collections.singletonList(tag));
        mine.setData(request);
        final ListView list = main.findViewById(R.id.lv_mine_pro);
        // Waits until the row at adapter position 1 no longer reports isPublishIng, meaning the
        // failed attempt has settled.
        TestServer.waitFor(() -> !((GetWorkBean) list.getItemAtPosition(1)).isPublishIng());

        // the upload tokens the server issues reach the tab: the photo goes to the upload service, then the work is made from its key
        TestServer.logIn(login);
        // Arguments: media type 1, tag harbour, location 0 and 0, empty address, not private, with
        // mine as the callback that receives the tokens.
        HttpManager.getInstance().getPublishCallbackUploadToken(main, 1, Collections.singletonList("harbour"), 0, 0, "", false, mine);
        // The success toast is the sign that the token, upload and create steps have all finished.
        TestServer.waitFor(() -> main.getString(R.string.upload_work_success).equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the first work the server lists and compares it with the request sent through
        // setData.
        GetWorkBean work = server.post(new GetWorksRequest(1, 0, 1), new GetWorksResponse()).getData().getWorkVos().get(0);
        assertEquals("quay at dawn #harbour", work.getRemark());
        assertEquals("harbour", work.getTagWorks().get(0).getTagName());
        // Fetching the media URL must return exactly the temp file's bytes, so the photo passed
        // through the upload service unchanged.
        try (InputStream served = new URL(work.getMedias().get(0).getMediaUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void theHeaderShowsTheUserAndANewBackgroundIsUploaded() throws Exception {
        TestServer.logIn(server.register("13900000058", "secret58"));
        // The name is set both on the server and in the local GlobalInfo, so both agree before the
        // tab opens.
        server.post(new EditBaseInfoNewRequest("Kai", 1, null, null, null, null), new EditBaseInfoNewResponse());
        GlobalInfo.getApplicationLoginInfo().setUserName("Kai");
        MineFragment mine = openMineTab();
        final TextView name = mine.getView().findViewById(R.id.tv_username);
        // A phone number in GlobalInfo marks that the header's user info has arrived, so the name
        // check below is not made too early.
        TestServer.waitFor(() -> GlobalInfo.getApplicationLoginInfo().getPhoneNumber() != null);
        assertEquals("Kai", name.getText().toString());
        // collected works open from the header bar
        main.findViewById(R.id.tv_mine_collect).performClick();
        assertEquals(CollectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the background: a picture chosen from the gallery goes to the server
        mine.getView().findViewById(R.id.iv_bg).performClick();
        // Clicking the background opens a dialog, and its choose-photo button starts the gallery
        // pick for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo();
        // The gallery result is simulated as a file Uri for the temp photo, answering the pending
        // pick intent.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestServer.waitFor(() -> main.getString(R.string.send_bg_photo_success).equals(ShadowToast.getTextOfLatestToast()));
        // The background URL is read from the server's user info, and fetching it must return the
        // chosen file's exact bytes.
        String background = server.post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse()).getData().getUserVo().getBackgroundUrl();
        try (InputStream served = new URL(background).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }

        // back on the tab after the name was changed elsewhere, the header shows the new name
        server.post(new EditBaseInfoNewRequest("Lee", 1, null, null, null, null), new EditBaseInfoNewResponse());
        // Pausing and resuming runs the tab's resume path again, which must fetch the name changed
        // on the server; waitFor covers the reply arriving later.
        controller.pause().resume();
        TestServer.waitFor(() -> "Lee".equals(name.getText().toString()));
    }
}

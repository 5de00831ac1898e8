/*
 * Tests the settings screen reached from the logged-in user's own profile against the replacement
 * server. A user is registered and logged in before each test. settings() then opens the profile,
 * waits until the profile has filled the global login info, taps the settings icon and builds the
 * settings screen from the intent started for result. The tests clear the cache, check for an
 * update, send feedback that the server then holds, and open the level page after three score
 * records.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsarex.okaa.net.request.AddScoreRecordRequest;
import com.melsarex.okaa.net.request.GetFeedbackByUserIdRequest;
import com.melsarex.okaa.net.response.AddScoreRecordResponse;
import com.melsarex.okaa.net.response.GetFeedbackByUserIdResponse;
import com.melsarex.okaa.util.GlobalInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okaa.com.baselibrary.httpcore.bean.ApplicationLoginInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (SettingActivity) as the own profile page opens it: cache, update check, feedback, level page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The phone used to register, also checked in the login info and in the stored feedback.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public TestServer server = new TestServer();

    /** The own profile page, loaded from the server, and the settings screen it opens. */
    @Before
    public void logIn() throws Exception {
        // The login response from registering is what the session is logged in with.
        TestServer.logIn(server.register(PHONE, "secret1"));
    }

    private SettingActivity settings() throws Exception {
        MeActivity me = Robolectric.buildActivity(MeActivity.class,
                new Intent().putExtra("userId", login().getUserId())).setup().get();
        // The settings tap happens only once the global login info shows this phone number, which
        // the wait takes as the sign that the profile has loaded.
        TestServer.waitFor(() -> PHONE.equals(login().getPhoneNumber()));
        me.findViewById(R.id.iv_setting).performClick();
        // The profile starts the settings screen for a result, so its intent comes from that queue
        // rather than from the plain started activities.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(me).getNextStartedActivityForResult().intent).setup().get();
    }

    /** The feedback that the server holds, which the app's own response class does not read. */
    public static class Feedbacks extends GetFeedbackByUserIdResponse {
        /**
         * The response parser fills this public field, so each feedback is read as a map keyed by
         * the server's field names, such as "telephone" and "content".
         */
        public List<Map<String, Object>> data;
    }

    private static ApplicationLoginInfo login() {
        return GlobalInfo.getApplicationLoginInfo();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void clearTheCache() throws Exception {
        File cached = new File(GlobalInfo.getInstance().getCacheDir(), "thumb.jpg");
        // 2048 bytes in the cache directory show as 2048 / 1024 = "2.00KB", and as "0B" once
        // cleared.
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity settings = settings();
        assertEquals("2.00KB", text(settings, R.id.tv_cache));
        settings.findViewById(R.id.rl_clean_cache).performClick();
        // The click deletes the file before it returns, with no wait needed.
        assertFalse(cached.exists());
        assertEquals("0B", text(settings, R.id.tv_cache));
        assertEquals(settings.getString(R.string.clear_cache_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkForAnUpdateAgainstTheServersVersion() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_update).performClick();
        // The server's version is not newer than the app's, so the expected toast is the one
        // saying the app is up to date.
        TestServer.waitFor(() -> settings.getString(R.string.update_latest).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendFeedback() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_set_feedback).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // With an empty problem field the button only shows the prompt toast and nothing is sent.
        feedback.findViewById(R.id.btn_complete).performClick();
        assertEquals(feedback.getString(R.string.please_input_you_feedback_content), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback_problem)).setText("The map froze");
        feedback.findViewById(R.id.btn_complete).performClick();
        // The screen finishes once the server has answered, and only then is the success toast
        // read.
        TestServer.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // The first feedback that the server returns is the one just sent, holding the registered
        // phone and the typed text.
        Map<String, Object> stored = server.post(new GetFeedbackByUserIdRequest(), new Feedbacks()).data.get(0);
        assertEquals(PHONE, stored.get("telephone"));
        assertEquals("The map froze", stored.get("content"));
    }

    @Test
    public void levelAndPointsFromTheServer() throws Exception {
        // Three score records are posted before the level page loads. The page then shows level 0,
        // level 1 as the next one, and 2997 points still needed.
        for (int i = 0; i < 3; i++) {
            server.post(new AddScoreRecordRequest(), new AddScoreRecordResponse());
        }
        SettingActivity settings = settings();
        settings.findViewById(R.id.rl_higt_praise).performClick();
        JiFenActivity level = Robolectric.buildActivity(JiFenActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("LV 0", text(level, R.id.tv_level));
        assertEquals("LV 1", text(level, R.id.tv_next_level));
        // The need line is the has-need label, the number and the points label joined with no
        // spaces.
        assertEquals(level.getString(R.string.has_need) + 2997 + level.getString(R.string.point), text(level, R.id.tv_need_day));
    }
}

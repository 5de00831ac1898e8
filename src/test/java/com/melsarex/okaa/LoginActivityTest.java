/*
 * Runs the phone login screen against the test server. The test asks for an SMS code, reads the
 * message that the server recorded for the number and keeps only its digits. It then logs in three
 * times: with a code one digit short, without the agreement ticked, and finally with both right.
 * Each of the first two attempts must stop on the device with its toast and leave the app logged
 * out. A second test taps the WeChat login and expects the authorisation failure toast.
 */
package com.melsarex.okaa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsarex.okaa.util.GlobalInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older login screen: a phone number and its SMS code, with the service agreement to accept. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void aPhoneLogsInWithItsSmsCodeOnceTheAgreementIsAccepted() throws Exception {
        // No user is logged in at the start, so the screen shows its login form.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the agreement opens in the page screen
        login.findViewById(R.id.service_xy_textView).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(login.getString(R.string.service_xy_net_address), agreement.getStringExtra(HtmlActivity.WORK_URL));

        ((EditText) login.findViewById(R.id.user_name)).setText("13900000004");
        login.findViewById(R.id.tv_get_verification_code).performClick();
        final TextView getCode = login.findViewById(R.id.tv_get_verification_code);
        // The code button stops being clickable once the request is under way, so this wait
        // ensures the server has recorded the message before it is read.
        TestServer.waitFor(() -> !getCode.isClickable());
        // Every non-digit is stripped from the recorded text, so only the code's digits remain.
        String code = server.server.lastMessage("13900000004").replaceAll("\\D", "");

        // the code's length, then the agreement, are checked before the login is sent
        ((EditText) login.findViewById(R.id.auth_code)).setText(code.substring(1));
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.please_enter_the_correct_verification_code), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.auth_code)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.please_click_on_the_agreed_service_agreement), ShadowToast.getTextOfLatestToast());
        // Both rejected attempts must leave the app logged out.
        assertFalse(GlobalInfo.getApplicationLoginInfo().isLogin());

        login.findViewById(R.id.cb_agree_service_xy).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen, so the wait ends once the server has answered
        // and the login is saved.
        TestServer.waitFor(login::isFinishing);
        assertTrue(GlobalInfo.getApplicationLoginInfo().isLogin());
        assertTrue(GlobalInfo.getApplicationLoginInfo().getUniqueCode().length() > 0);
        assertTrue(GlobalInfo.getApplicationLoginInfo().getUserId() > 0);
        // a new user goes on to fill in the profile
        assertEquals(UserInForActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeChatLoginWithoutThePlatformSaysSo() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_we_chat_login).performClick();
        // The test expects this toast when the WeChat login cannot proceed.
        assertEquals("Authorize fail", ShadowToast.getTextOfLatestToast());
        assertFalse(GlobalInfo.getApplicationLoginInfo().isLogin());
    }
}

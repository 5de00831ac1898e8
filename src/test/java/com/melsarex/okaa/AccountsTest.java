/*
 * Drives the app's account screens under Robolectric against the test server and checks what each
 * flow leaves behind: the login state held by GlobalInfo, the screen started next, the toast
 * shown, and what the server itself accepts afterwards. Each test builds or opens real activities,
 * types into their fields and clicks their buttons. Server requests run in the background, so a
 * test waits on a condition, such as a screen finishing or a toast appearing, before it asserts.
 * The private helpers read the user back from the server with the app's own token, and check a
 * password by logging in directly.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.melsarex.okaa.net.bean.UserInfoBean;
import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.request.LoginByMoblieOrEmailRequest;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.PreferenceUtilConstants;
import com.melsarex.okaa.util.PreferenceUtils;
import com.melsarex.okaa.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import okaa.com.baselibrary.httpcore.bean.ApplicationLoginInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the program's start against the replacement server: log in (password, SMS
 * code, a third-party sign-in), register, reset and change the password, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * An 11-digit number used as the phone account in most tests; several tests register it, so
     * each test relies on the server rule giving it an empty server.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public TestServer server = new TestServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void loggedOut() {
        // Clears the login info before each test, so no test starts logged in whatever an earlier
        // one left behind.
        GlobalInfo.getApplicationLoginInfo().clearApplicationLoginInfo();
    }

    @After
    public void noSignInAccounts() {
        // The tests set fake accounts on the third-party sign-in libraries; clearing every
        // platform after each test means a later test's sign-in buttons find none, as the
        // missing-platform check in anEmptyFieldOrAWrongPasswordShowsTheCodesMessage expects.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setAccount(platform, null);
        }
        LoginManager.setAccount(null);
        GoogleSignInApi.setAccount(null, null, null);
    }

    /** The screen that the activity started last (past MainActivity's permission requests), set up. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Each call pops one started intent; an intent with no component is not a screen of this
        // app, so the loop skips it until a real screen or nothing is left.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        // The class name is the failure message, so a test that opened nothing reports which
        // screen it expected.
        assertNotNull(type.getName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The screen is built from the popped intent, so the extras set by the screen that started
        // it reach the new one.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ApplicationLoginInfo login() {
        return GlobalInfo.getApplicationLoginInfo();
    }

    /** The code that the server sent to the phone or email after the screen asked for it. */
    private String code(String to) throws Exception {
        return code(to, null);
    }

    /** The code in the first message to arrive after the one given (the request for it runs in the background). */
    private String code(String to, String before) throws Exception {
        // Passing the earlier message means a message already stored for this address is not taken
        // as the new code.
        TestServer.waitFor(() -> server.server.lastMessage(to) != null && !server.server.lastMessage(to).equals(before));
        // Keeps only the digits of the message, e.g. "Your code is 482913" becomes "482913", so
        // the message must hold no other digits.
        return server.server.lastMessage(to).replaceAll("\\D", "");
    }

    /** Whether the server lets the account log in with the password (sent as HttpManager sends it). */
    private boolean logsIn(String phone, String email, String password) throws Exception {
        // A 200 code from the login request means the server took the password; any other code
        // counts as a refusal.
        return server.post(new LoginByMoblieOrEmailRequest(phone, email, TestServer.md5(password)), new LoginByMoblieOrEmailResponse()).getCode() == 200;
    }

    /** The logged-in user as the server holds it. */
    private UserInfoBean me() throws Exception {
        // The request goes out with the app's current token, so the answer is the account the app
        // is logged in as.
        server.token = login().getUniqueCode();
        return server.post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse()).getData().getUserVo();
    }

    @Test
    public void logInWithPasswordFromTheDynamicTabAndStayLoggedInOnTheNextStart() throws Exception {
        // The user id comes from the server's registration answer and is compared with the app's
        // login info after the screen logs in.
        int id = server.register(PHONE, "secret1").getData().getUser().getId();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, the dynamic tab's button leads to the login screen rather than the
        // tab.
        main.findViewById(R.id.foot_bar_msg).performClick();
        NewLoginActivity screen = open(main, NewLoginActivity.class);
        type(screen, R.id.et_account_num, PHONE);
        type(screen, R.id.et_account_auth_code, "secret1");
        screen.findViewById(R.id.btn_login).performClick();
        // The login request runs in the background; the screen finishing marks its end.
        TestServer.waitFor(screen::isFinishing);

        assertTrue(login().isLogin());
        assertEquals(id, login().getUserId());
        // a new user (no nickname yet) is sent on to complete the profile
        assertEquals(UserInForActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Running the application's onCreate again after clearing the in-memory login is taken as
        // the next start; login info that comes back must then come from storage, with the same
        // token.
        String token = login().getUniqueCode();
        login().clearApplicationLoginInfo();
        ((GlobalInfo) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(login().isLogin());
        assertEquals(id, login().getUserId());
        assertEquals(token, login().getUniqueCode());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordShowsTheCodesMessage() throws Exception {
        server.register(PHONE, "secret1");
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The checks run in a fixed order: an empty account first, then an empty password; only a
        // filled form reaches the server.
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(screen.getString(R.string.photo_email_tip), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_account_num, PHONE);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(screen.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_account_auth_code, "secret2");
        screen.findViewById(R.id.btn_login).performClick();
        // The text is the server's own reason, shown as it comes, so a changed server message
        // breaks this wait.
        TestServer.waitFor(() -> "Password error, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // a sign-in platform that is not there
        screen.findViewById(R.id.wechatLoginBtn).performClick();
        assertEquals(screen.getString(R.string.auth_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(login().isLogin());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void logInThroughWeChatFromTheHomeTabWithTheNameAndAvatarShown() throws Exception {
        File avatar = folder.newFile("avatar.png");
        // A real 64×64 PNG on disk lets the image loader decode the avatar from its file URL.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", avatar);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Map.of("openid", "wx-openid-1", "nickname", "Wei",
                "sex", "1", "headimgurl", "file://" + avatar.getAbsolutePath()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.iv_user).performClick();
        NewLoginActivity screen = open(main, NewLoginActivity.class);
        screen.findViewById(R.id.wechatLoginBtn).performClick();
        // The WeChat sign-in finishes through WXEntryActivity, so the test opens it as the system
        // would after the WeChat app returns.
        open(screen, WXEntryActivity.class);
        TestServer.waitFor(screen::isFinishing);
        assertTrue(login().isLogin());

        // back on the home tab, the avatar; on the profile it opens, the name and avatar
        controller.pause().resume();
        ImageView head = (ImageView) main.findViewById(R.id.iv_user);
        // A circle drawable on the view shows the image loader has finished and displayed the
        // avatar.
        TestServer.waitFor(() -> head.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);
        head.performClick();
        MeActivity me = open(main, MeActivity.class);
        ImageView portrait = (ImageView) me.findViewById(R.id.iv_portrait);
        TestServer.waitFor(() -> "Wei".equals(text(me, R.id.tv_name)) && portrait.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);
    }

    @Test
    public void logInWithPhoneAndTheSmsCode() throws Exception {
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((RadioGroup) screen.findViewById(R.id.vg_login)).check(R.id.rb_login_phone);
        type(screen, R.id.tv_phone_num, PHONE);
        screen.findViewById(R.id.tv_get_verification_code).performClick();
        // code() waits for the message the server sent after the request, so the form gets the
        // real code.
        type(screen, R.id.et_phone_auth_code, code(PHONE));
        screen.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertTrue(login().isLogin());
        assertEquals(PHONE, me().getMoblie());
    }

    @Test
    public void registerByPhoneAndByEmailWithTheCodeSent() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // On the login screen this title-bar action leads to registration.
        login.findViewById(R.id.tv_function).performClick();
        RegisterActivity byPhone = open(login, RegisterActivity.class);
        type(byPhone, R.id.et_phone_no, PHONE);
        byPhone.findViewById(R.id.tv_get_verification_code).performClick();
        type(byPhone, R.id.et_auth_code, code(PHONE));
        type(byPhone, R.id.tv_password, "secret1");
        byPhone.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(byPhone::isFinishing);
        // Registering leads back to the login screen rather than logging the user in.
        open(byPhone, NewLoginActivity.class);
        assertTrue(logsIn(PHONE, "", "secret1"));

        // the title bar's action turns to the email form; the same phone again is refused in the code's words
        RegisterActivity phoneForm = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra(RegisterActivity.REGISTER_TYPE, 1)).setup().get();
        type(phoneForm, R.id.et_phone_no, PHONE);
        type(phoneForm, R.id.et_auth_code, "123456");
        type(phoneForm, R.id.tv_password, "secret3");
        phoneForm.findViewById(R.id.btn_login).performClick();
        // The server's words are compared exactly as sent.
        TestServer.waitFor(() -> "This user is already registered and cannot register again".equals(ShadowToast.getTextOfLatestToast()));
        phoneForm.findViewById(R.id.tv_function).performClick();
        RegisterActivity byEmail = open(phoneForm, RegisterActivity.class);
        type(byEmail, R.id.et_phone_no, "ann@example.com");
        // The email form asks for its code from a different view than the phone form does.
        byEmail.findViewById(R.id.iv_get_verification_code).performClick();
        type(byEmail, R.id.et_auth_code, code("ann@example.com"));
        type(byEmail, R.id.tv_password, "secret2");
        byEmail.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(byEmail::isFinishing);
        assertTrue(logsIn("", "ann@example.com", "secret2"));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        server.register(PHONE, "secret1");
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forget = open(login, ForgetPasswordActivity.class);
        type(forget, R.id.tv_phone_num, PHONE);
        // The last message for the phone, if registering left one, is kept so that code() waits
        // for the newer reset code instead of reading digits from the old one.
        String registered = server.server.lastMessage(PHONE);
        forget.findViewById(R.id.tv_get_verification_code).performClick();
        type(forget, R.id.auth_code, code(PHONE, registered));
        forget.findViewById(R.id.tv_next_step).performClick();
        TestServer.waitFor(forget::isFinishing);
        ForgetPasswordNextActivity next = open(forget, ForgetPasswordNextActivity.class);
        // The second step shows the number carried over from the first.
        assertEquals(PHONE, text(next, R.id.tv_phone_num));
        type(next, R.id.et_password, "secret2");
        type(next, R.id.et_password_confirm, "secret2");
        next.findViewById(R.id.tv_complete).performClick();
        TestServer.waitFor(next::isFinishing);

        // After the reset, the app returns to the login screen, where the new password must work.
        NewLoginActivity again = open(next, NewLoginActivity.class);
        type(again, R.id.et_account_num, PHONE);
        type(again, R.id.et_account_auth_code, "secret2");
        again.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(again::isFinishing);
        assertTrue(login().isLogin());
        // The old password must now be refused by the server itself, not only by the app.
        assertFalse(logsIn(PHONE, "", "secret1"));
    }

    @Test
    public void changeThePasswordFromTheProfileAndBeLoggedOut() throws Exception {
        // Marks the app as logged in with the registration answer, so the profile opens without
        // going through the login screen.
        TestServer.logIn(server.register(PHONE, "secret1"));
        UserInForActivity profile = Robolectric.buildActivity(UserInForActivity.class).setup().get();
        profile.findViewById(R.id.rl_layout_update_pwd).performClick();
        UpdatePwdActivity screen = open(profile, UpdatePwdActivity.class);
        type(screen, R.id.et_old_password, "secret1");
        type(screen, R.id.et_password, "secret2");
        type(screen, R.id.et_password_confirm, "secret2");
        screen.findViewById(R.id.tv_complete).performClick();
        TestServer.waitFor(screen::isFinishing);
        // Changing the password logs the app out and returns to the main screen.
        assertFalse(login().isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logsIn(PHONE, "", "secret2"));
        assertFalse(logsIn(PHONE, "", "secret1"));
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        TestServer.logIn(server.register(PHONE, "secret1"));
        String token = login().getUniqueCode();
        // The token also goes into the preferences under SP_UNICODE, so the restart at the end
        // could restore a session if logout left it there.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceUtilConstants.SP_UNICODE, token);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_logout).performClick();
        assertFalse(login().isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the server ends the session too, and the next start stays logged out
        TestServer.waitFor(() -> !signedIn(token));
        ((GlobalInfo) RuntimeEnvironment.getApplication()).onCreate();
        assertFalse(login().isLogin());
    }

    private boolean signedIn(String token) {
        // The request runs under the token given, not the app's current one.
        server.token = token;
        try {
            return server.post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse()).getCode() == 200;
        } catch (Exception e) {
            // A request that fails outright makes the test fail rather than count as signed out.
            throw new AssertionError(e);
        }
    }

    @Test
    public void logInThroughWeiboQqFacebookAndGoogle() throws Exception {
        UMShareAPI.setAccount(SHARE_MEDIA.SINA, Map.of("uid", "wb-1", "screen_name", "Bo", "gender", "1", "profile_image_url", "http://127.0.0.1/bo.png"));
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Map.of("openid", "qq-1", "screen_name", "Qi", "gender", "\u5973", "profile_image_url", "http://127.0.0.1/qi.png"));
        // org.json reads this lenient form with unquoted keys and single quotes.
        LoginManager.setAccount(new JSONObject("{id:'fb-1',name:'Fay',gender:'female',email:'fay@example.com',picture:{data:{url:'http://127.0.0.1/fay.png'}}}"));
        GoogleSignInApi.setAccount("g-1", "Gus", Uri.parse("http://127.0.0.1/gus.png"));
        // These arrays line up by index: the button, the nickname, the platform id and the sex the
        // server should store for that platform.
        int[] buttons = {R.id.sinaLoginBtn, R.id.qqLoginBtn, R.id.facebookLoginBtn, R.id.googleLoginBtn};
        String[] names = {"Bo", "Qi", "Fay", "Gus"};
        String[] ids = {"wb-1", "qq-1", "fb-1", "g-1"};
        int[] sexes = {1, 0, 0, 0};
        for (int i = 0; i < buttons.length; i++) {
            // Each round starts logged out, so each platform must log in by itself.
            login().clearApplicationLoginInfo();
            NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
            screen.findViewById(buttons[i]).performClick();
            // Google sign-in starts a screen for a result; the test hands back RESULT_OK as that
            // screen would.
            if (buttons[i] == R.id.googleLoginBtn) {
                // the sign-in screen answers
                shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            }
            TestServer.waitFor(screen::isFinishing);
            assertTrue(login().isLogin());
            UserInfoBean me = me();
            assertEquals(names[i], me.getNickName());
            assertEquals("http://127.0.0.1/" + names[i].toLowerCase() + ".png", me.getHeadUrl());
            assertEquals(sexes[i], me.getSex());
            // The i-th of the four platform id columns goes with the i-th button, so each round
            // checks only its own platform's id.
            assertEquals(ids[i], new String[]{me.getWeibo(), me.getQq(), me.getFacebook(), me.getGoogle()}[i]);
        }
    }
}

/*
 * Exercises the profile editor against its own test server in each test. open registers and logs
 * in one fixed account, starts UserInForActivity and waits until its loads are answered. Each test
 * then edits through the screen's views, dialogs and activity results, captures them with
 * Robolectric's shadows, answers them by hand, and reads the profile back with stored.
 * TestServer.waitFor runs queued work while real time passes, and until also advances the looper's
 * clock for the screen's delayed reloads.
 */
package com.melsarex.okaa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.jp.wheelview.WheelView;
import com.melsarex.okaa.country.GetCountryActivity;
import com.melsarex.okaa.net.bean.UserInfoBean;
import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile editor (UserInForActivity) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class UserInForActivityTest {

    /**
     * Each test gets a new rule instance that starts its own server, so the fixed phone number
     * registered by open can be reused in every test.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Opens the editor as the settings' edit-profile row does, once it shows the account. */
    static UserInForActivity open(TestServer server) throws Exception {
        // register keeps the token in the rule for stored to send, and logIn copies the same login
        // into GlobalInfo's login info.
        TestServer.logIn(server.register("13800138000", "secret1"));
        UserInForActivity screen = Robolectric.buildActivity(UserInForActivity.class).setup().get();
        // The screen starts its load half a second in.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView phone = (TextView) screen.findViewById(R.id.tv_bd_phone_no);
        // It asks twice; both answers are in before the user edits.
        TestServer.waitFor(() -> TestServer.allAnswered(screen) && "13800138000".equals(phone.getText().toString()));
        return screen;
    }

    /**
     * Wraps checked exceptions so stored can be called inside the BooleanSupplier lambdas passed
     * to until, which cannot throw them.
     */
    private UserInfoBean stored() {
        try {
            return server.post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse()).getData().getUserVo();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper with its clock going on (the screen reloads half a second after a change) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // Checks before each step and runs at most 100 steps of 100 ms, about 10 s of looper time.
        // The real 20 ms pause gives background requests time to answer.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void editNicknameSexAndPlaceAndSave() throws Exception {
        UserInForActivity screen = open(server);
        ((EditText) screen.findViewById(R.id.et_nick_name)).setText("Wen");

        screen.findViewById(R.id.rl_sex).performClick();
        // Idling lets the sex dialog show before it is fetched as the latest dialog.
        shadowOf(getMainLooper()).idle();
        Dialog sex = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) sex.findViewById(R.id.wv_sex);
        // The wheel's height is split into three rows, and a tap at 2.5 rows hits the middle of
        // the lowest. On a 300 px wheel, row is 100 and the tap lands at y = 250, which the test
        // expects to select male.
        float row = wheel.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // The up follows the down 50 ms later at the same point, so the two form a tap with no
        // movement.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2.5f * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 2.5f * row, 0));
        sex.findViewById(R.id.positiveButton).performClick();
        assertEquals(screen.getString(R.string.male), ((TextView) screen.findViewById(R.id.tv_sex)).getText().toString());

        screen.findViewById(R.id.rl_layout_city).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(GetCountryActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The result carries country, province and city names and ids; the screen shows the city
        // name, and the save is checked for city and province.
        Intent choice = new Intent().putExtra("countryName", "China").putExtra("countryId", "86")
                .putExtra("provinceName", "Guangdong").putExtra("provinceId", "440000")
                .putExtra("cityName", "Shenzhen").putExtra("cityId", "440300");
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, choice);
        assertEquals("Shenzhen", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());

        screen.findViewById(R.id.tv_function).performClick();
        // The save finishes the screen once it succeeds, so the poll waits on isFinishing.
        TestServer.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.save_information_success), ShadowToast.getTextOfLatestToast());
        UserInfoBean me = stored();
        assertEquals("Wen", me.getNickName());
        assertEquals(1, me.getSex());
        assertEquals("Shenzhen", me.getCityName());
        assertEquals("Guangdong", me.getProvinceName());
    }

    /** Plays the crop app: writes the cropped picture where the crop intent asks and returns. */
    private static byte[] crop(UserInForActivity screen, Uri source, int color) throws Exception {
        // Takes the next captured start-for-result, which must be the crop request started after
        // the previous result was delivered.
        Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        assertEquals(source, cropIntent.getData());
        Uri output = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Each round fills the picture with its own colour, red for the gallery and blue for the
        // camera, so the second upload cannot match the first by chance.
        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Writes the file at the output URI's path, then returns RESULT_OK with an empty intent,
        // so the picture can reach the screen only through that file.
        Files.write(new File(output.getPath()).toPath(), jpeg.toByteArray());
        shadowOf(screen).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        return jpeg.toByteArray();
    }

    private byte[] headImage() throws Exception {
        // Downloads the head picture from the URL the server stored, so the comparison covers the
        // upload and not just the screen.
        try (InputStream in = new URL(stored().getHeadUrl()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void avatarFromTheGalleryOrTheCameraIsCroppedAndUploaded() throws Exception {
        // A device with its storage mounted, where the camera and crop files go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserInForActivity screen = open(server);

        screen.findViewById(R.id.user_head).performClick();
        // On the gallery path, the dialog's choose-photo button must start ACTION_PICK, and its
        // result carries the picked URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        byte[] fromGallery = crop(screen, picked, Color.RED);
        TestServer.waitFor(() -> screen.getString(R.string.upload_picture_success).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(fromGallery, headImage());

        // Clears recorded toasts so the second wait cannot pass on the first upload's success
        // message.
        ShadowToast.reset();
        screen.findViewById(R.id.user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // For the camera, the capture's own EXTRA_OUTPUT URI is the crop's source, and the capture
        // result itself is an empty intent.
        byte[] fromCamera = crop(screen, (Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Color.BLUE);
        TestServer.waitFor(() -> screen.getString(R.string.upload_picture_success).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(fromCamera, headImage());
    }

    @Test
    public void signatureWrittenOnItsScreenIsSavedWithTheProfile() throws Exception {
        UserInForActivity screen = open(server);
        screen.findViewById(R.id.rl_layout_sign).performClick();
        ShadowActivity.IntentForResult toSign = shadowOf(screen).getNextStartedActivityForResult();
        PersonSignActivity sign = Robolectric.buildActivity(PersonSignActivity.class, toSign.intent).setup().get();
        ((EditText) sign.findViewById(R.id.feedback_edit)).setText("Panoramas by the sea");
        // The counter shows characters left of 50: the 20-character text leaves 30, and 51
        // characters below leave -1.
        assertEquals("30", ((TextView) sign.findViewById(R.id.tv_tweet_pub_number_words)).getText().toString());
        sign.findViewById(R.id.tv_function).performClick();
        assertTrue(sign.isFinishing());
        // The sign screen's result code and intent are handed back to the editor as a finished
        // activity's result.
        shadowOf(screen).receiveResult(toSign.intent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("Panoramas by the sea", ((TextView) screen.findViewById(R.id.tv_user_code)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_nick_name)).setText("Wen");
        screen.findViewById(R.id.tv_function).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals("Panoramas by the sea", stored().getUserCode());
    }

    @Test
    public void anEmptyNicknameOrSignatureShowsTheMessageAndSavesNothing() throws Exception {
        UserInForActivity screen = open(server);
        EditText nickName = (EditText) screen.findViewById(R.id.et_nick_name);
        // An empty name and a name of only spaces are checked separately because each gives its
        // own message.
        nickName.setText("");
        screen.findViewById(R.id.tv_function).performClick();
        assertEquals(screen.getString(R.string.nick_name_hint), ShadowToast.getTextOfLatestToast());
        nickName.setText("   ");
        screen.findViewById(R.id.tv_function).performClick();
        assertEquals(screen.getString(R.string.nickname_is_not_empty), ShadowToast.getTextOfLatestToast());
        // A name the server refuses shows its reason, and save can be tapped again.
        nickName.setText("Wen\uD83D\uDE00");
        screen.findViewById(R.id.tv_function).performClick();
        TestServer.waitFor(() -> "Cannot use the special expressions or symbol, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.tv_function).isClickable());
        assertTrue(!screen.isFinishing());

        // Built without an intent, the sign screen refuses an empty signature and one of 51
        // characters, and stays open after both.
        PersonSignActivity sign = Robolectric.buildActivity(PersonSignActivity.class).setup().get();
        sign.findViewById(R.id.tv_function).performClick();
        assertEquals("请输入您的个性签名！", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.feedback_edit)).setText("x".repeat(51));
        assertEquals("-1", ((TextView) sign.findViewById(R.id.tv_tweet_pub_number_words)).getText().toString());
        sign.findViewById(R.id.tv_function).performClick();
        assertEquals("字数请限制在50以内！", ShadowToast.getTextOfLatestToast());
        assertTrue(!sign.isFinishing());
    }

    @After
    public void noSignInAccounts() {
        // These setters are static calls, so they are reset to null after each test to keep one
        // test's account from reaching the next.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        LoginManager.setAccount(null);
        GoogleSignInApi.setAccount(null, null, null);
    }

    @Test
    public void bindAndRebindAThirdPartyAccount() throws Exception {
        UserInForActivity screen = open(server);
        TextView qq = (TextView) screen.findViewById(R.id.tv_bd_qq);
        assertEquals(screen.getString(R.string.str_unbound), qq.getText().toString());
        // The rows are hidden on this screen; their clicks still bind.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Map.of("openid", "qq-1"));
        screen.findViewById(R.id.rl_qq).performClick();
        // until is used because the screen reloads half a second after a change, which needs the
        // looper clock to move; stored is re-read at each step.
        until(() -> "qq-1".equals(stored().getQq()) && screen.getString(R.string.str_bound).equals(qq.getText().toString()));

        // Binding a second id through the same row is expected to replace the stored one.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, Map.of("openid", "qq-2"));
        screen.findViewById(R.id.rl_qq).performClick();
        until(() -> "qq-2".equals(stored().getQq()));
    }

    @Test
    public void facebookAndGoogleBindAndAnAbsentPlatformShowsItsMessage() throws Exception {
        UserInForActivity screen = open(server);
        // No account is set at this point, and the click is expected to show auth_fail.
        screen.findViewById(R.id.rl_qq).performClick();
        assertEquals(screen.getString(R.string.auth_fail), ShadowToast.getTextOfLatestToast());

        LoginManager.setAccount(new JSONObject("{id:'fb-1',name:'Fay'}"));
        screen.findViewById(R.id.rl_facebook).performClick();
        until(() -> "fb-1".equals(stored().getFacebook()));

        GoogleSignInApi.setAccount("g-1", "Gus", null);
        screen.findViewById(R.id.rl_google).performClick();
        // This row goes through a started activity, and its OK result with an empty intent lets
        // the bind to g-1 complete.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        until(() -> "g-1".equals(stored().getGoogle()));
        // This test never binds a QQ account, so the stored value stays null.
        assertEquals(null, stored().getQq());
    }
}

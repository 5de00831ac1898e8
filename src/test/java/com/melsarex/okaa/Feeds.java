package com.melsarex.okaa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarex.okaa.net.request.EditBaseInfoNewRequest;
import com.melsarex.okaa.net.request.PublishAndUploadRequest;
import com.melsarex.okaa.net.response.EditBaseInfoNewResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;
import okaa.com.baselibrary.httpcore.net.HttpConnectWrapper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the feed tests put on the server through the app's own requests (accounts with a nickname,
 * published works), and a wait that lets the screens' delayed refreshes run.
 */
final class Feeds {

    private Feeds() {
    }

    /** A new account with its nickname; the server's token is now this user's. */
    static LoginByMoblieOrEmailResponse user(TestServer server, String phone, String nickName) throws Exception {
        LoginByMoblieOrEmailResponse login = server.register(phone, "secret1");
        assertEquals(200, server.post(new EditBaseInfoNewRequest(nickName, 0, null, null, null, null), new EditBaseInfoNewResponse()).getCode());
        login.getData().getUser().setNickName(nickName);
        return login;
    }

    /** Acts as this user in the following posts. */
    static void as(TestServer server, LoginByMoblieOrEmailResponse login) {
        server.token = login.getData().getUniqueCode();
    }

    /** Publishes a panorama photo with one tag at a place, as the current user; returns the work id. */
    static int publish(TestServer server, String remark, String tag, double x, double y) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("pano", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        List<String> tags = Collections.singletonList(tag);
        PublishAndUploadRequest publish = new PublishAndUploadRequest(context, Collections.singletonList(new UpBaseBean("image", photo.getPath())),
                1, 0, 5, tags, remark, remark, x, y, remark, remark, false, UUID.randomUUID().toString());
        Hashtable<String, String> heads = new Hashtable<>();
        heads.put("uniqueCode", server.token);
        try (InputStream is = new HttpConnectWrapper(context).httpMultiPostEntity(publish.fetchUrl(), null, publish.upBaseBeanList,
                publish.fetchPostWithHashTable(), heads, tags, Collections.<String>emptyList(), null)) {
            PublishAndUploadResponse published = (PublishAndUploadResponse) new PublishAndUploadResponse()
                    .parse(new String(is.readAllBytes(), StandardCharsets.UTF_8));
            return published.getData().getWorkVo().getWorkId();
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Whether some shown text view under the view holds the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

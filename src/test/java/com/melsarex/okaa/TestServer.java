package com.melsarex.okaa;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.request.BaseRequest;
import com.melsarex.okaa.net.request.GetCodePostReqeust;
import com.melsarex.okaa.net.request.LoginByMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.LoginRequest;
import com.melsarex.okaa.net.request.PublishAndUploadRequest;
import com.melsarex.okaa.net.request.RegisterByMoblieOrEmailRequest;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetCodeResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.net.response.RegisterByMoblieOrEmailResponse;
import com.melsarex.okaa.util.GlobalInfo;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import okaa.com.baselibrary.httpcore.bean.ApplicationLoginInfo;
import okaa.com.baselibrary.httpcore.bean.UpBaseBean;
import okaa.com.baselibrary.httpcore.net.HttpConnectWrapper;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests' rule: the replacement API server on a free loopback port with okaa.server (and okaa.upload,
 * the upload service it also is) pointing at it;
 * accounts made on it through the app's own requests; the main looper run until a condition holds.
 */
public class TestServer extends ExternalResource {
    public ApiServer server;
    /** The session token sent by post, once set. */
    public String token;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, which url() then reports.
        server = new ApiServer("127.0.0.1", 0);
        System.setProperty("okaa.server", server.url());
        System.setProperty("okaa.upload", server.url());
    }

    @Override
    protected void after() {
        // The properties live for one test only, so no later test reaches a stopped server.
        server.stop();
        System.clearProperty("okaa.server");
        System.clearProperty("okaa.upload");
        // The login state is a static of the app's: the next test starts logged out.
        GlobalInfo.getApplicationLoginInfo().clearApplicationLoginInfo();
    }

    /** HttpManager's form path, with the session token in the header as doPostRequest sets it. */
    @SuppressWarnings("unchecked")
    public <T extends BaseResponse> T post(BaseRequest request, T response) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // httpPost takes only body and headers, so the target URL must be set here first.
        HttpConnectWrapper.initURL(request.fetchUrl());
        Hashtable<String, String> heads = new Hashtable<>();
        // Until a login keeps a token, requests go out without the header.
        if (token != null) {
            heads.put("uniqueCode", token);
        }
        try (InputStream is = new HttpConnectWrapper(context).httpPost(request.fetchPostWithoutJSON().getBytes(), heads)) {
            // The unchecked cast relies on parse returning the same type as the response passed
            // in.
            return (T) response.parse(new String(is.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Publishes a panorama photo with the tags as the publish screen's upload sends it (multipart, with the token); the work's id. */
    public int publish(String remark, String... tags) throws Exception {
        return publishAt(0, 0, remark, tags);
    }

    /** The same at a place (longitude, latitude). */
    public int publishAt(double x, double y, String remark, String... tags) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("pano", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        PublishAndUploadRequest publish = new PublishAndUploadRequest(context, Collections.singletonList(new UpBaseBean("image", photo.getPath())),
                1, 0, 5, Arrays.asList(tags), remark, remark, x, y, "", "", false, UUID.randomUUID().toString());
        Hashtable<String, String> heads = new Hashtable<>();
        // Hashtable refuses null values, so publishing before a token is kept throws
        // NullPointerException.
        heads.put("uniqueCode", token);
        try (InputStream is = new HttpConnectWrapper(context).httpMultiPostEntity(publish.fetchUrl(), null, publish.upBaseBeanList,
                publish.fetchPostWithHashTable(), heads, Arrays.asList(tags), Collections.<String>emptyList(), null)) {
            PublishAndUploadResponse published = (PublishAndUploadResponse) new PublishAndUploadResponse().parse(new String(is.readAllBytes(), StandardCharsets.UTF_8));
            return published.getData().getWorkVo().getWorkId();
        }
    }

    /** HttpManager hashes passwords before they go into a request. */
    public static String md5(String password) throws Exception {
        // BigInteger drops leading zero bytes. %032x pads back to 32 hex digits, and signum 1
        // keeps the value non-negative.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
    }

    /** Registers the phone with the code the server sends it, logs in, and keeps the token for post. */
    public LoginByMoblieOrEmailResponse register(String phone, String password) throws Exception {
        assertEquals(200, post(new GetCodePostReqeust(phone), new GetCodeResponse()).getCode());
        // All non-digits are stripped, so the last message to the phone must contain no digits
        // other than the code.
        String code = server.lastMessage(phone).replaceAll("\\D", "");
        assertEquals(200, post(new RegisterByMoblieOrEmailRequest(phone, null, md5(password), code), new RegisterByMoblieOrEmailResponse()).getCode());
        LoginByMoblieOrEmailResponse login = post(new LoginByMoblieOrEmailRequest(phone, null, md5(password)), new LoginByMoblieOrEmailResponse());
        // A refused login leaves the token null. The response is returned so the caller can check
        // it.
        token = login.getData() == null ? null : login.getData().getUniqueCode();
        return login;
    }

    /** Logs in with the SMS code the server sends the phone (as the seeded users sign in), and keeps the token for post. */
    public LoginResponse smsLogin(String phone) throws Exception {
        assertEquals(200, post(new GetCodePostReqeust(phone), new GetCodeResponse()).getCode());
        LoginResponse login = post(new LoginRequest(phone, server.lastMessage(phone).replaceAll("\\D", "")), new LoginResponse());
        // Unlike register, this assumes the login succeeded. Missing data throws.
        token = login.getData().getUniqueCode();
        return login;
    }

    /** The app's login state as the login screens leave it. */
    public static void logIn(LoginResponse login) {
        // Sets only the app's static state. The token for post is kept separately.
        ApplicationLoginInfo info = GlobalInfo.getApplicationLoginInfo();
        info.setUniqueCode(login.getData().getUniqueCode());
        info.setUserName(login.getData().getUser().getNickName());
        info.setHeadUrl(login.getData().getUser().getHeadUrl());
        info.setUserId(login.getData().getUser().getId());
        info.setIsLogin(true);
    }

    /** Whether every request that the screen (its observer) has sent through HttpManager has been answered and handed to it. */
    public static boolean allAnswered(Object screen) {
        try {
            // Private fields are read by name. If one is renamed, this throws
            // IllegalStateException.
            Field tasks = HttpManager.class.getDeclaredField("mHttpTasks");
            Field observer = Class.forName(BaseManager.class.getName() + "$BaseTask").getDeclaredField("mObserver");
            tasks.setAccessible(true);
            observer.setAccessible(true);
            for (Object task : (List<?>) tasks.get(HttpManager.getInstance())) {
                // Tasks are matched by identity, and other observers' tasks are ignored. With no
                // tasks the answer is true.
                if (observer.get(task) == screen && ((AsyncTask<?, ?, ?>) task).getStatus() != AsyncTask.Status.FINISHED) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's requests run on background threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of 20 ms sleep, about 30 s plus idle time, before failing.
        for (int i = 0; i < 1500; i++) {
            // Runs only what is already due. Delayed posts need idleFor first, as the tests do.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep gives the background request threads time to answer.
            Thread.sleep(20);
        }
        fail("timed out");
    }
}

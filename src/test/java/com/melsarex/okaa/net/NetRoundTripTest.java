/*
 * Starts a JDK HttpServer on a free loopback port whose one handler records the request path, the
 * uniqueCode header and the body, then answers with the status and reply the test set beforehand.
 * Each test sets status and reply, sends through HttpConnectWrapper in the way the post helper or
 * the multipart call does, and then asserts on the recorded values and parses the reply text into
 * its response class. The form test also checks how values are URL-encoded, the multipart test
 * checks part names, file content and progress, and the error test covers a 500 status, an HTML
 * body, a null body and a port with nothing listening. The recorded fields are written on the
 * server's thread and read by the test after the call has returned.
 */
package com.melsarex.okaa.net;

import android.content.Context;

import com.melsarex.okaa.net.request.BaseRequest;
import com.melsarex.okaa.net.request.GetPublishCallbackUploadTokenRequest;
import com.melsarex.okaa.net.request.GetWorksByTagNameRequest;
import com.melsarex.okaa.net.request.LoginByMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.PublishAndUploadRequest;
import com.melsarex.okaa.net.response.GetPublishCallbackUploadTokenResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;
import okaa.com.baselibrary.httpcore.exception.ParseException;
import okaa.com.baselibrary.httpcore.net.HttpConnectWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The app's requests sent as HttpManager sends them, through HttpConnectWrapper to a loopback
 * server that okaa.server points at, and the replies parsed into their response classes.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRoundTripTest {
    private HttpServer server;
    /**
     * status and reply must be set before a request; the handler uses them for every request until
     * they change, and a null reply makes the handler throw.
     */
    private int status;
    private String reply;
    private String path;
    private String body;
    private String token;
    /**
     * Robolectric's application context, used to build the wrappers and the multipart request.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and backlog 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each request overwrites path, token and body, so assertions always see the latest
            // request only.
            path = exchange.getRequestURI().getPath();
            token = exchange.getRequestHeaders().getFirst("uniqueCode");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length is the reply's UTF-8 byte count, not its character count, so multi-byte
            // text is announced correctly.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The port is read after binding, since only then is the one the system chose known.
        System.setProperty("okaa.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once instead of waiting for exchanges in progress.
        server.stop(0);
        System.clearProperty("okaa.server");
    }

    /** HttpManager.HttpTask's form path: initURL, then httpPost of fetchPostWithoutJSON. */
    private String post(BaseRequest request) throws Exception {
        HttpConnectWrapper wrapper = new HttpConnectWrapper(context);
        // initURL is static and must come before httpPost, which posts to the URL set here; the
        // uniqueCode header below comes back as token.
        HttpConnectWrapper.initURL(request.fetchUrl());
        Hashtable<String, String> heads = new Hashtable<>();
        heads.put("uniqueCode", "u-1");
        // getBytes() here uses the platform default charset, and try-with-resources closes the
        // reply stream.
        try (InputStream is = wrapper.httpPost(request.fetchPostWithoutJSON().getBytes(), heads)) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void formRequestIsPostedAndItsReplyParsed() throws Exception {
        status = 200;
        reply = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"keyList\":[\"k1\"],\"uploadTokenList\":[\"t1\"]}}";
        String str = post(new GetPublishCallbackUploadTokenRequest(1, Arrays.asList("sea", "sky"), 1.5, 2.5, "Quay", false));

        assertEquals("/interfaces/qm/getPublishUploadToken.do", path);
        assertEquals("u-1", token);
        // The body is split on & and sorted, so the check ignores parameter order; a list becomes
        // one tagNames pair per item.
        List<String> params = new ArrayList<>(Arrays.asList(body.split("&")));
        Collections.sort(params);
        assertEquals(Arrays.asList("address=Quay", "isPrivate=false", "locationX=1.5", "locationY=2.5",
                "mediaTypes=1", "tagNames=sea", "tagNames=sky"), params);

        GetPublishCallbackUploadTokenResponse response = (GetPublishCallbackUploadTokenResponse)
                new GetPublishCallbackUploadTokenResponse().parse(str);
        // Both errorCode and getCode must carry the reply's code value of 200.
        assertEquals(200, response.errorCode);
        assertEquals(200, response.getCode());
        assertEquals(Collections.singletonList("t1"), response.getData().getUploadTokenList());

        reply = "{\"code\":200,\"data\":{\"uniqueCode\":\"s-9\",\"newUser\":true,\"user\":{\"id\":7,\"nickName\":\"Ann\"}}}";
        LoginResponse login = (LoginResponse) new LoginByMoblieOrEmailResponse().parse(
                post(new LoginByMoblieOrEmailRequest("555", null, "md5")));
        // The null second argument leaves no pair in the body at all, so only moblie and password
        // are sent.
        assertEquals("moblie=555&password=md5", body);
        assertTrue(login instanceof LoginByMoblieOrEmailResponse && login.getData().isNewUser());
        assertEquals("s-9", login.getData().getUniqueCode());
        assertEquals(7, login.getData().getUser().getId());

        // Values are URL-encoded once, so one that holds form syntax or Chinese reaches the server whole.
        post(new LoginByMoblieOrEmailRequest("+86 555", null, "a&b=c"));
        // Traced: + becomes %2B, a space becomes +, & becomes %26 and = becomes %3D, so the value
        // cannot split into extra pairs.
        assertEquals("moblie=%2B86+555&password=a%26b%3Dc", body);
        post(new GetPublishCallbackUploadTokenRequest(1, Arrays.asList("rock&roll"), 1.5, 2.5, "Quay", false));
        assertTrue(body, body.endsWith("&tagNames=rock%26roll"));
        post(new GetWorksByTagNameRequest("山", 1));
        // The single Chinese character arrives as three percent-escaped UTF-8 bytes.
        assertTrue(body, body.contains("tagName=%E5%B1%B1"));
    }

    @Test
    public void multipartRequestIsUploadedWithProgressAndItsReplyParsed() throws Exception {
        status = 200;
        reply = "{\"code\":200,\"data\":{\"workVo\":{\"workId\":42,\"isMyWork\":1}}}";
        File file = File.createTempFile("pano", ".jpg");
        Files.write(file.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        PublishAndUploadRequest request = new PublishAndUploadRequest(context,
                Collections.singletonList(new UpBaseBean("image", file.getPath())), 1, 0, 5,
                Arrays.asList("sea"), "remark", "Title", 1.5, 2.5, "Quay", "Quay", false, "uuid-1");
        Hashtable<String, String> heads = new Hashtable<>();
        heads.put("uniqueCode", "u-1");
        // A two-slot array holds the last total and done counts, since the lambda cannot reassign
        // local variables.
        final long[] progress = new long[2];
        // The null second argument and the separate tag and company id lists go into the multipart
        // body as named parts.
        InputStream is = new HttpConnectWrapper(context).httpMultiPostEntity(request.fetchUrl(), null,
                request.upBaseBeanList, request.fetchPostWithHashTable(), heads, Arrays.asList("sea"),
                Arrays.asList("3"), (totalNum, num) -> {
                    progress[0] = totalNum;
                    progress[1] = num;
                });
        String str = new String(is.readAllBytes(), StandardCharsets.UTF_8);

        assertEquals("/interfaces/work/publishAndUpload", path);
        assertEquals("u-1", token);
        // Each substring must appear in the raw multipart body: field names, the title value, the
        // file part named after the temp file, and the file's content.
        for (String part : new String[]{"name=\"title\"", "Title", "name=\"uuid\"", "name=\"tagNames\"",
                "name=\"companyIds\"", "name=\"image\"; filename=\"" + file.getName() + "\"", "JPEGDATA"}) {
            assertTrue(part, body.contains(part));
        }
        assertFalse(body.contains("name=\"list\""));
        // The last progress callback must report a positive total with everything sent.
        assertTrue(progress[0] > 0 && progress[1] == progress[0]);

        PublishAndUploadResponse response = (PublishAndUploadResponse) new PublishAndUploadResponse().parse(str);
        assertEquals(42, response.getData().getWorkVo().getWorkId());
        assertEquals(1, response.getData().getWorkVo().getIsMyWork());
    }

    @Test
    public void errorReplyAndUnreachableServerTakeTheErrorPaths() throws Exception {
        // Built with null tags, zero coordinates and an empty address, because only the error
        // paths matter here.
        GetPublishCallbackUploadTokenRequest request =
                new GetPublishCallbackUploadTokenRequest(1, null, 0, 0, "", false);
        status = 500;
        reply = "{}";
        try {
            post(request);
            fail();
        } catch (ConnectException e) {
            fail("a reply is no connect failure");
        } catch (IOException e) {
            assertTrue(e.getMessage().endsWith("response code = 500"));
        }

        status = 200;
        reply = "<html>busy</html>";
        try {
            // A 200 reply whose body is HTML must make parse throw ParseException.
            new GetPublishCallbackUploadTokenResponse().parse(post(request));
            fail();
        } catch (ParseException expected) {
        }
        // A null body parses to null instead of throwing.
        assertNull(new GetPublishCallbackUploadTokenResponse().parse(null));

        int port;
        // Binding port 0 and closing the socket right away leaves a port with nothing listening,
        // so connecting is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // okaa.server is replaced in the middle of the test; stopServer clears it afterwards.
        System.setProperty("okaa.server", "http://127.0.0.1:" + port);
        try {
            post(request);
            fail();
        } catch (ConnectException expected) {
        }
        // Against the unreachable port, the multipart call with an empty file list and no headers
        // returns null instead of throwing.
        assertNull(new HttpConnectWrapper(context).httpMultiPostEntity(request.fetchUrl(),
                new ArrayList<UpBaseBean>(), new Hashtable<String, String>()));
    }
}

package com.melsarex.okaa.net;

import android.content.Context;

import com.melsarex.okaa.net.bean.CommentVosBaseBean;
import com.melsarex.okaa.net.bean.GetWorkDetailBean;
import com.melsarex.okaa.net.request.AddCommentRequest;
import com.melsarex.okaa.net.request.AddOrDelAdmireRequest;
import com.melsarex.okaa.net.request.BaseRequest;
import com.melsarex.okaa.net.request.GetBaseInfoNewRequest;
import com.melsarex.okaa.net.request.GetCommentByWorkIdRequest;
import com.melsarex.okaa.net.request.GetWorkDetailRequest;
import com.melsarex.okaa.net.request.GetWorksRequest;
import com.melsarex.okaa.net.request.LoginByMoblieOrEmailRequest;
import com.melsarex.okaa.net.request.LogoutReqeust;
import com.melsarex.okaa.net.request.PublishAndUploadRequest;
import com.melsarex.okaa.net.request.RegisterByMoblieOrEmailRequest;
import com.melsarex.okaa.net.response.AddCommentResponse;
import com.melsarex.okaa.net.response.AddOrDelAdmireResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.GetBaseInfoNewResponse;
import com.melsarex.okaa.net.response.GetCommentByWorkIdResponse;
import com.melsarex.okaa.net.response.GetWorkDetailResponse;
import com.melsarex.okaa.net.response.GetWorksResponse;
import com.melsarex.okaa.net.response.LoginByMoblieOrEmailResponse;
import com.melsarex.okaa.net.response.LogoutResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.net.response.RegisterByMoblieOrEmailResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;
import okaa.com.baselibrary.httpcore.net.HttpConnectWrapper;
import com.melsarex.okaa.TestServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account and work flows: the app's requests sent as HttpManager sends them, through
 * HttpConnectWrapper to the replacement API server that okaa.server points at, and the replies
 * parsed into their response classes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerFlowTest {
    private static final String PHONE = "13800138000";
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public TestServer server = new TestServer();

    private <T extends BaseResponse> T post(BaseRequest request, T response) throws Exception {
        return server.post(request, response);
    }

    private LoginByMoblieOrEmailResponse register(String password) throws Exception {
        return server.register(PHONE, password);
    }

    @Test
    public void registerWithTheIssuedCodeLogInAndOut() throws Exception {
        LoginByMoblieOrEmailResponse login = register("secret1");
        assertEquals(200, login.errorCode);
        assertTrue(login.getData().isNewUser());
        GetBaseInfoNewResponse info = post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse());
        assertEquals(login.getData().getUser().getId(), info.getData().getUserVo().getId());
        assertEquals(PHONE, info.getData().getUserVo().getMoblie());

        assertEquals(402, post(new RegisterByMoblieOrEmailRequest(PHONE, null, TestServer.md5("other12"), "000000"), new RegisterByMoblieOrEmailResponse()).errorCode);
        LoginByMoblieOrEmailResponse wrong = post(new LoginByMoblieOrEmailRequest(PHONE, null, TestServer.md5("secret2")), new LoginByMoblieOrEmailResponse());
        assertEquals(405, wrong.getCode());
        assertNull(wrong.getData());

        assertEquals(200, post(new LogoutReqeust(), new LogoutResponse()).getCode());
        assertEquals(403, post(new GetBaseInfoNewRequest(), new GetBaseInfoNewResponse()).getCode());
    }

    @Test
    public void publishListCommentAndLike() throws Exception {
        LoginByMoblieOrEmailResponse login = register("secret1");
        File photo = File.createTempFile("pano", ".jpg");
        Files.write(photo.toPath(), "JPEGDATA".getBytes(StandardCharsets.UTF_8));
        PublishAndUploadRequest publish = new PublishAndUploadRequest(context, Collections.singletonList(new UpBaseBean("image", photo.getPath())),
                1, 0, 5, Arrays.asList("sea"), "by the #sea", "Quay", 113.9, 22.5, "Quay 1", "Quay", false, "uuid-1");
        Hashtable<String, String> heads = new Hashtable<>();
        heads.put("uniqueCode", server.token);
        InputStream is = new HttpConnectWrapper(context).httpMultiPostEntity(publish.fetchUrl(), null, publish.upBaseBeanList,
                publish.fetchPostWithHashTable(), heads, Arrays.asList("sea"), Collections.<String>emptyList(), null);
        PublishAndUploadResponse published = (PublishAndUploadResponse) new PublishAndUploadResponse().parse(new String(is.readAllBytes(), StandardCharsets.UTF_8));
        int workId = published.getData().getWorkVo().getWorkId();
        try (InputStream media = new URL(published.getData().getWorkVo().getMedias().get(0).getMediaUrl()).openStream()) {
            assertArrayEquals("JPEGDATA".getBytes(StandardCharsets.UTF_8), media.readAllBytes());
        }

        GetWorksResponse mine = post(new GetWorksRequest(1, 0, 1), new GetWorksResponse());
        assertEquals(workId, mine.getData().getWorkVos().get(0).getWorkId());
        assertEquals("sea", mine.getData().getWorkVos().get(0).getTagWorks().get(0).getTagName());

        assertEquals(200, post(new AddCommentRequest(workId, "Nice view"), new AddCommentResponse()).getCode());
        assertEquals(102, post(new AddCommentRequest(workId + 1, "Nice view"), new AddCommentResponse()).getCode());
        CommentVosBaseBean comment = post(new GetCommentByWorkIdRequest(workId, 1, 20), new GetCommentByWorkIdResponse()).getData().getCommentVos().get(0);
        assertEquals("Nice view", comment.getCommentContent());
        assertTrue(comment.isMeComment());
        GetCommentByWorkIdResponse past = post(new GetCommentByWorkIdRequest(workId, 2, 20), new GetCommentByWorkIdResponse());
        assertEquals(214, past.getCode());
        assertTrue(past.getData().getCommentVos().isEmpty());

        AddOrDelAdmireResponse like = post(new AddOrDelAdmireRequest(1, workId), new AddOrDelAdmireResponse());
        assertEquals(login.getData().getUser().getId(), like.getData().getList().get(0).getId());
        GetWorkDetailBean detail = post(new GetWorkDetailRequest(workId), new GetWorkDetailResponse()).getData().getWorkVo();
        assertEquals(1, detail.getAdmireCount());
        assertEquals(1, detail.getIsAdmire());
        assertEquals(1, detail.getCommentCount());
    }
}

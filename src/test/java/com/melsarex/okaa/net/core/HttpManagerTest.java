package com.melsarex.okaa.net.core;

import android.content.Context;

import com.melsarex.okaa.TestServer;
import com.melsarex.okaa.net.bean.GetWorkDetailBean;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.net.response.LoginResponse;
import com.melsarex.okaa.net.response.PublishAndUploadResponse;
import com.melsarex.okaa.upload.imaguploadutil.UploadProgressListener;
import com.melsarex.okaa.util.GlobalInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * HttpManager as the screens call it, against the replacement server that okaa.server points at:
 * the SMS login on the form path, then a publish on the multipart path as the mine tab sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private static final String PHONE = "13800138000";

    @Rule
    public TestServer server = new TestServer();

    private final Context context = RuntimeEnvironment.getApplication();
    private final BaseManager manager = BaseManager.createManager(context);
    private final List<BaseResponse> replies = new ArrayList<>();
    private final Observer observer = (observable, response) -> replies.add(response);

    @After
    public void logOut() {
        GlobalInfo.getApplicationLoginInfo().clearApplicationLoginInfo();
    }

    private <T extends BaseResponse> T reply(Class<T> type) throws InterruptedException {
        TestServer.waitFor(() -> !replies.isEmpty());
        return type.cast(replies.remove(0));
    }

    private PublishAndUploadResponse publish(File photo, final List<Integer> progress) throws InterruptedException {
        manager.publishAndUpload(context, Collections.singletonList(new UpBaseBean("image", photo.getPath())), 1, 0, 5,
                Collections.singletonList("sea"), Collections.<String>emptyList(), "by the #sea", "Quay", 113.9, 22.5,
                "Quay 1", "Quay", false, "uuid-1", new UploadProgressListener() {
                    @Override
                    public void onProgress(int value) {
                        progress.add(value);
                    }

                    @Override
                    public boolean cancel() {
                        return false;
                    }
                }, observer);
        return reply(PublishAndUploadResponse.class);
    }

    @Test
    public void aLoggedInPublishUploadsThePhotoOnTheMultipartPath() throws Exception {
        manager.getVerificationCode(context, PHONE, observer);
        assertEquals(200, reply(BaseResponse.class).getCode());
        manager.login(context, PHONE, server.server.lastMessage(PHONE).replaceAll("\\D", ""), observer);
        TestServer.logIn(reply(LoginResponse.class));

        File photo = File.createTempFile("pano", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        List<Integer> progress = new ArrayList<>();
        PublishAndUploadResponse published = publish(photo, progress);
        assertEquals(200, published.getCode());
        GetWorkDetailBean work = published.getData().getWorkVo();
        assertEquals("by the #sea", work.getRemark());
        try (InputStream served = new URL(work.getMedias().get(0).getMediaUrl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void withoutALoginThePublishIsRefused() throws Exception {
        File photo = File.createTempFile("pano", ".jpg");
        assertEquals(403, publish(photo, new ArrayList<Integer>()).getCode());
    }
}

/*
 * Test screen that starts a camera preview once the base activity reports a connection. It raises
 * the preview cache time, starts a still-mode media stream and feeds it to a decoder chosen by the
 * preview codec code. connectOK moves the mode change and decoder start onto the UI thread, and
 * onPause stops both the decoder and the stream. currentCodec links startPreview and stopPreview,
 * so the decoder that was started is the one that gets stopped.
 */
package com.mileno.camerasdk;

import android.os.Bundle;

import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.mileno.camerasdk.Utils.MyH264;
import com.mileno.camerasdk.Utils.MyMpeg;

public class KVMTestActivity extends KVMBaseActivity {

    private static final String TAG = "test";

    private MyMpeg mpegQueue;
    private MyH264 h264decoder;

    /**
     * Codec code read from the camera: 134 selects MyMpeg, 41 selects MyH264, and any other value
     * starts no decoder.
     */
    private int currentCodec = 134;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kvmtest);

        //视频解码器
        mpegQueue = new MyMpeg();
        h264decoder = new MyH264();
    }

    @Override
    protected void connectOK() {
        int cacheTime = cameraManager.getApi().getPreviewCacheTime();
        // Raises the cache time to at least 200, so a reported 150 becomes 200 while 350 stays
        // 350.
        cacheTime = (cacheTime < 200) ? 200 : cacheTime;
        cameraManager.getApi().setPreviewCacheParam(cacheTime, 200);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeCameraMode(ICatchPreviewMode.ICH_STILL_PREVIEW_MODE, false);//ICH_STILL_PREVIEW_MODE、ICH_VIDEO_PREVIEW_MODE
                startPreview();
            }
        });


    }

    @Override
    protected void connectError() {
        // A failed connection closes the screen.
        finish();
    }

    @Override
    protected boolean canFinish() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPreview();
    }

    /**
     * 切换相机模式，并开始视频流
     *
     * @param previewMode  ICH_STILL_PREVIEW_MODE or ICH_VIDEO_PREVIEW_MODE
     * @param forceChanged 强制改变
     */
    private boolean changeCameraMode(final ICatchPreviewMode previewMode, boolean forceChanged) {
        boolean result = false;
        // The stream description picks the parameters. Null starts a default MJPG stream, a string
        // containing MJPG is parsed, and any other string is passed as is with 554 to a customer
        // stream parameter.
        String cmd = cameraManager.getApi().getCurrentStreamInfo();
        if (cmd == null) {
            //创建参数
            ICatchMJPGStreamParam param = new ICatchMJPGStreamParam();
            //开始预览
            result = cameraManager.getApi().startMediaStream(param, previewMode);
        } else {
            if (cmd.contains("MJPG")) {
                // Rebuilds the string with the camera's width and height and a fixed bitrate of
                // 6000000, which getResolutionBitrate then reads back. For example,
                // MJPG?W=1280&H=720&BR=4000000 becomes MJPG?W=1280&H=720&BR=6000000.
                cmd = "MJPG?W=" + getResolutionWidth(cmd) + "&H=" + getResolutionHeigth(cmd) + "&BR=6000000";
                //创建参数
                ICatchMJPGStreamParam param = new ICatchMJPGStreamParam(getResolutionWidth(cmd), getResolutionHeigth(cmd), getResolutionBitrate(cmd), 50);
                //开始预览
                result = cameraManager.getApi().startMediaStream(param, previewMode);
            } else {
                //创建参数
                ICatchCustomerStreamParam param = new ICatchCustomerStreamParam(554, cmd);
                //开始预览
                result = cameraManager.getApi().startMediaStream(param, previewMode);
            }
        }

        return result;
    }

    /**
     * 提取字符串中设置的宽度
     */
    private int getResolutionWidth(String Resolution) {
        // The replacements turn MJPG?W=1280&H=720&BR=6000000 into "1280 720 6000000", and index 0
        // is the width. A non-numeric field throws NumberFormatException, and too few fields throw
        // ArrayIndexOutOfBoundsException.
        int width = Integer.parseInt(Resolution.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ").replace("&", " ").split(" ")[0]);

        return width;
    }

    /**
     * 提取字符串中设置的高度
     */
    private int getResolutionHeigth(String Resolution) {
        // Same parsing as the width; index 1 is the height.
        int height = Integer.parseInt(Resolution.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ").replace("&", " ").split(" ")[1]);

        return height;
    }

    /**
     * 提取字符串中设置的码率
     */
    private int getResolutionBitrate(String Resolution) {
        // Same parsing; index 2 is the bitrate, so the string must carry a BR field.
        int b = Integer.parseInt(Resolution.replace("MJPG?W=", "").replace("&H=", " ").replace("&BR=", " ").replace("&", " ").split(" ")[2]);

        return b;
    }


    private void startPreview() {
        // Stored so that stopPreview stops the same decoder this call started.
        currentCodec = cameraManager.getApi().getPreviewCodec();
        if (currentCodec == 134) {
            mpegQueue.start(cameraManager.getApi());
        }
        else if (currentCodec == 41) {
            h264decoder.start(cameraManager.getApi(), null);
        }
    }


    private void stopPreview() {
        if (currentCodec == 134) {
            mpegQueue.stop();
        }else if (currentCodec == 41) {
            h264decoder.stop();
        }

        // The media stream is stopped whatever the codec was, even when no decoder was started.
        cameraManager.getApi().stopMediaStream();
    }

}

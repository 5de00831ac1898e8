package com.garletia.playerlib.main;

import android.graphics.Bitmap;

import com.garletia.playerlib.utils.Calibration;

/**
 * 注册事件,用于渲染的线程对外部的访问
 *
 */
public interface EventPanoInfo {

    /**
     * 如果是3D类型的, 返回当前视频的格式
     * */
    public int[] getFormat();

    /**
     * 返回当前视频的用于制作Model的矫正信息
     * @param name 文件name, 可以为文件路径, 也可以为http地址
     * @return 包含矫正参数的 Calibration
     * */
    public Calibration getCalibrationInfo(String name);
    /**
     * 返回当前播放的图片
     * */
    public Bitmap getBitmap();
}

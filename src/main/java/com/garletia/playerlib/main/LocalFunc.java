package com.garletia.playerlib.main;

/**
 * Jni
 */
public class LocalFunc {
     static {
         // The native library is loaded once, when this class is first initialized. If it cannot
         // be found, initialization fails with UnsatisfiedLinkError and none of the native methods
         // below can be called.
         System.loadLibrary("playerlib");
     }

    /**
     * Call libjpeg for jpeg* to equirect*
     * @param    devidePics            input directory string containing jpeg files
     * @param    destJpegs             output jpeg file
     */
    public static native int fins2pano(String devidePics, String destJpegs, int []calibrinfo);

    /**
     * 制作 Model
     * @param    type            0 - PANO, 1 - FISH
     * @param    fov_x           水平方向上的FOV
     * @param    fov_y           垂直方向上的FOV
     * @param    center_x        中心点的 X 坐标
     * @param    center_y        中心点的 Y 坐标
     * @param    slices          多少层
     * @param    polygen         顶点缓存
     * @param    textcoord       纹理坐标缓存
     * @param    norm            法线缓存
     * @param    index           顶点索引缓存
     * @param    len             索引数组的长度
     */
    public static native int makeModel(int type,
                                        float fov_x,
                                        float fov_y,
                                        float center_x,
                                        float center_y,
                                        int slices,
                                        float []polygen,
                                        float []textcoord,
                                        float []norm,
                                        short []index,
                                        int len,
                                        String vm_calibration_info);

    /**
     * 对于播放3D视频
     * 通过txt文件读取坐标数据到 int 数组, 表示类型, 表示坐标点个数, dx1, dy1, dx2, dy2
     * @param    file            对应的txt的文件路径
     */
    public static native int[] getCalibrationInfoFromFile(String file);
}

package com.melsarex.okaa.lib;

/**
 * 地理图片裁剪框
 */
public class PGEditCropView {

}

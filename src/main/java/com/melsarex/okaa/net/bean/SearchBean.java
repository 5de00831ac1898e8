package com.melsarex.okaa.net.bean;

/**
 * 搜索接口
 */
public class SearchBean {

}

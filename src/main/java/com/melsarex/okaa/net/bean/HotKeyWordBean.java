package com.melsarex.okaa.net.bean;

/**
 * A hot search keyword.
 */
public class HotKeyWordBean {
}

package com.melsarex.okaa.net.bean;

/**
 * The app's version on the server.
 */
public class VersionUpdateBean {
}

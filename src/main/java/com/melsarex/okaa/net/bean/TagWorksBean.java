package com.melsarex.okaa.net.bean;

/**
 * A work of a tag.
 */
public class TagWorksBean {
}

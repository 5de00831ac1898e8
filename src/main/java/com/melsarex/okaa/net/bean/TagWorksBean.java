package com.melsarex.okaa.net.bean;

/**
 * A work of a tag: the server sends the same work record as in the other work lists.
 */
public class TagWorksBean extends GetWorkBean {
}

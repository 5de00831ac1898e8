package com.melsarex.okaa.net.bean;

import java.util.List;

/**
 * Upload keys and their tokens for a publish.
 */
public class GetCallbackUploadTokenBean {
    /**
     * Both lists are null until filled, and the getters return the stored lists, not copies.
     */
    private List<String> keyList;
    private List<String> uploadTokenList;

    public List<String> getKeyList() {
        return keyList;
    }

    public List<String> getUploadTokenList() {
        return uploadTokenList;
    }
}

package com.melsarex.okaa.net.bean;

/**
 * The upload callback's reply: the key of the uploaded file.
 */
public class QiNiuCallBackBean {
    /**
     * A String that stays null until filled, since there is no setter.
     */
    private String key;

    public String getKey() {
        return key;
    }
}

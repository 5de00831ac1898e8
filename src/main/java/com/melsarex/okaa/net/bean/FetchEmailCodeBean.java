/*
 * Carries a single imgCode string, which is null until setImgCode is called.
 */
package com.melsarex.okaa.net.bean;

public class FetchEmailCodeBean {
    private String imgCode;

    public String getImgCode() {
        return imgCode;
    }

    public void setImgCode(String imgCode) {
        this.imgCode = imgCode;
    }
}

package com.melsarex.okaa.net.bean;

/**
 * A province.
 */
public class Province {
    private String provinceId;

    public String getProvinceId() {
        return provinceId;
    }
}

/*
 * Read-only province record. Its id is a String, unlike CityChildBean's int id.
 */
package com.melsarex.okaa.net.bean;

/**
 * A province.
 */
public class Province {
    private String provinceId;
    private String provinceName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}

/*
 * Read-only city record holding a numeric id and a name, with no setters.
 */
package com.melsarex.okaa.net.bean;

/**
 * A city of a province.
 */
public class CityChildBean {
    private int cityId;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}

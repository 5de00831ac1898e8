/*
 * Middle level of the location tree: a province's String id and name with its CityChildBean list.
 * The list has no initializer, so it is null unless something fills it.
 */
package com.melsarex.okaa.net.bean;

import java.util.List;

/**
 * A province with its cities.
 */
public class ProvinceAndCityBean {
    private String provinceId;
    private String provinceName;
    private List<CityChildBean> cityList;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public List<CityChildBean> getCityList() {
        return cityList;
    }
}

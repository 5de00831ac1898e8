/*
 * Top of a location tree: the country's id and name with its ProvinceAndCityBean list, each of
 * which holds its own CityChildBean list.
 */
package com.melsarex.okaa.net.bean;

import java.util.List;

/**
 * A country with its provinces.
 */
public class CountryBean {
    private int countryId;
    private String countryName;
    private List<ProvinceAndCityBean> provinceList;

    public int getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public List<ProvinceAndCityBean> getProvinceList() {
        return provinceList;
    }
}

/*
 * Reply carrying provinces, each with its cities. The list starts as an empty ArrayList, so an
 * unfilled reply yields an empty list rather than null.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.ProvinceAndCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * All provinces with their cities.
 */
public class ProvinceAndCityResponse extends BaseResponse {
    private List<ProvinceAndCityBean> data = new ArrayList<ProvinceAndCityBean>();

    public List<ProvinceAndCityBean> getData() {
        return data;
    }
}

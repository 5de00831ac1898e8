/*
 * Reply carrying a list of provinces. The list starts as an empty ArrayList rather than null.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces.
 */
public class GetProvinceCityResponse extends BaseResponse {
    private List<Province> data = new ArrayList<Province>();

    public List<Province> getData() {
        return data;
    }
}

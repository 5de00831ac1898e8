/*
 * Response whose payload is a list of CityChildBean held in data.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.CityChildBean;

import java.util.ArrayList;
import java.util.List;

public class GetCityResponse extends BaseResponse {
    /**
     * Starts as an empty ArrayList, so getData returns null only after setData(null).
     */
    private List<CityChildBean> data = new ArrayList<CityChildBean>();

    public List<CityChildBean> getData() {
        return data;
    }

    public void setData(List<CityChildBean> data) {
        this.data = data;
    }
}

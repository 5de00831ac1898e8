/*
 * Response whose payload is a list of CountryBean held in data.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class GetAllCountryResponse extends BaseResponse {
    /**
     * Starts as an empty ArrayList, so getData returns null only after setData(null).
     */
    private List<CountryBean> data = new ArrayList<CountryBean>();

    public List<CountryBean> getData() {
        return data;
    }

    public void setData(List<CountryBean> data) {
        this.data = data;
    }
}

/*
 * Response whose payload is a list of HotKeyWordBean.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.HotKeyWordBean;

import java.util.ArrayList;
import java.util.List;

public class GetHotKeywordResponse extends BaseResponse {
    /**
     * Package-private and starts as an empty ArrayList, so getData returns null only after
     * setData(null).
     */
    List<HotKeyWordBean> data = new ArrayList<HotKeyWordBean>();

    public List<HotKeyWordBean> getData() {
        return data;
    }

    public void setData(List<HotKeyWordBean> data) {
        this.data = data;
    }
}

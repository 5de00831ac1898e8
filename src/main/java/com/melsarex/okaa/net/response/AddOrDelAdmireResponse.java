/*
 * Response that adds one AddOrDelAdmireObjectBean payload in data, read and written through plain
 * accessors; data is null until setData runs.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.AddOrDelAdmireObjectBean;

public class AddOrDelAdmireResponse extends BaseResponse {
    private AddOrDelAdmireObjectBean data;

    public AddOrDelAdmireObjectBean getData() {
        return data;
    }

    public void setData(AddOrDelAdmireObjectBean data) {
        this.data = data;
    }
}

/*
 * Wraps the AdmireUserBean list that fastjson maps from the JSON key users; it starts empty, so
 * getList returns a list until setList replaces it.
 */
package com.melsarex.okaa.net.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class AddOrDelAdmireObjectBean {
    @JSONField(name = "users")
    private List<AdmireUserBean> list = new ArrayList<AdmireUserBean>();

    public List<AdmireUserBean> getList() {
        return list;
    }

    public void setList(List<AdmireUserBean> list) {
        this.list = list;
    }
}

/*
 * Wraps the cooperationCompanys list of CooperationCompanyBean; it starts as an empty list, and
 * setCooperationCompanys swaps in the given list object instead of copying into it.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class CooperationCompanysBean {
    List<CooperationCompanyBean> cooperationCompanys = new ArrayList<CooperationCompanyBean>();

    public List<CooperationCompanyBean> getCooperationCompanys() {
        return cooperationCompanys;
    }

    public void setCooperationCompanys(List<CooperationCompanyBean> cooperationCompanys) {
        this.cooperationCompanys = cooperationCompanys;
    }
}

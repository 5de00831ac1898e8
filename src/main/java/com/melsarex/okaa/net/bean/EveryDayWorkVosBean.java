/*
 * Wraps one list of EveryDayWorkBean items that starts empty, so the getter returns an empty list
 * until a setter replaces it.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class EveryDayWorkVosBean {
    List<EveryDayWorkBean> everyDayWorkVos = new ArrayList<EveryDayWorkBean>();

    public List<EveryDayWorkBean> getEveryDayWorkVos() {
        return everyDayWorkVos;
    }

    public void setEveryDayWorkVos(List<EveryDayWorkBean> everyDayWorkVos) {
        this.everyDayWorkVos = everyDayWorkVos;
    }
}

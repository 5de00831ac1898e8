/*
 * Wraps a list of NearbyWorkVosBean entries under nearbyWorkVos. The list starts empty, so callers
 * get an empty list until setNearbyWorkVos replaces it.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class NearbyWorkVosBaseBean {
    private List<NearbyWorkVosBean> nearbyWorkVos = new ArrayList<>();
    public List<NearbyWorkVosBean> getNearbyWorkVos() {
        return nearbyWorkVos;
    }

    public void setNearbyWorkVos(List<NearbyWorkVosBean> nearbyWorkVos) {
        this.nearbyWorkVos = nearbyWorkVos;
    }
}

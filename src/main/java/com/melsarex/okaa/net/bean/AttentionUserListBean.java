/*
 * Wraps the attentionListVos list of AttentionUserInfoBean; it starts empty, so the getter returns
 * a list until setAttentionListVos replaces it.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class AttentionUserListBean{

    private List<AttentionUserInfoBean> attentionListVos = new ArrayList<AttentionUserInfoBean>();

    public List<AttentionUserInfoBean> getAttentionListVos() {
        return attentionListVos;
    }

    public void setAttentionListVos(List<AttentionUserInfoBean> attentionListVos) {
        this.attentionListVos = attentionListVos;
    }
}

/*
 * Another user's profile: names, images and city, the counts of masters and followers, the follow
 * flag and the list of their works. Only the follow flag and the follower count have setters,
 * which lets both be changed together after a follow or unfollow.
 */
package com.melsarex.okaa.net.bean;

import java.util.List;

/**
 * Another user's profile with their works; isAttention is 1 when the viewer follows them.
 */
public class OthersUserInfo {
    private String nickName;
    private String headUrl;
    private String backgroundUrl;
    private String cityName;
    private int masterCount;
    private int attentionCount;
    private int isAttention;
    /**
     * Works reuse GetWorkBean, the same type that UserInfoWorkGridAdapter takes, so this list can
     * back that grid.
     */
    private List<GetWorkBean> workVos;

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public int getMasterCount() {
        return masterCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public List<GetWorkBean> getWorkVos() {
        return workVos;
    }
}

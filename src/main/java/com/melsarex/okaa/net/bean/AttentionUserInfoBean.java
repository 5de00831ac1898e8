/*
 * Holds one user entry of a follow list. Only the id, the head image URL and the follow state have
 * setters, so those are the only fields that can change after the bean is built.
 */
package com.melsarex.okaa.net.bean;

/**
 * A user in a follow list: whether the viewer follows them, their works and fans.
 */
public class AttentionUserInfoBean {
    private int userId;
    private String nickName;
    private String headUrl;
    /**
     * The follow state is kept as a String, not a boolean.
     */
    private String isAttention;
    /**
     * The counts of works and of fans are Strings, so they must be parsed before any arithmetic.
     */
    private String workCount;
    private String userSlaveCount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getWorkCount() {
        return workCount;
    }

    public String getUserSlaveCount() {
        return userSlaveCount;
    }
}

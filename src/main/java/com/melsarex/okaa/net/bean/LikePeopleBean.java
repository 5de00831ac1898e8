/*
 * Suggested user with the counts of works and followers as ints. Only the follow flag has a
 * setter, so it is the one field that can change after the bean is built.
 */
package com.melsarex.okaa.net.bean;

/**
 * A user the viewer may like to follow.
 */
public class LikePeopleBean {
    private int userId;
    private String nickName;
    private String headUrl;
    private int workCount;
    private int attentionCount;
    /**
     * setAttention only sets this field on this object.
     */
    private boolean attention;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getWorkCount() {
        return workCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}

/*
 * Holds one admire entry pairing a user (userId, nickName, headUrl) with a workId under its own
 * admireId, each field exposed by a plain getter and setter.
 */
package com.melsarex.okaa.net.bean;

public class AdmireUserVosBean {
    /**
     * The int ids default to 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int admireId;
    private String nickName;
    private String headUrl;
    private int userId;
    private int workId;
    public void setAdmireId(int admireId) {
        this.admireId = admireId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getAdmireId() {
        return admireId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getUserId() {
        return userId;
    }

    public int getWorkId() {
        return workId;
    }
}

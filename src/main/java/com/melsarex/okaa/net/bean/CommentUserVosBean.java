package com.melsarex.okaa.net.bean;

/**
 * A user who commented on a nearby work.
 */
public class CommentUserVosBean {
    /**
     * Holds only a name and an avatar, with no user id.
     */
    private String nickName;
    private String headUrl;

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}

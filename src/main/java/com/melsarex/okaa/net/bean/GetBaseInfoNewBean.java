/*
 * Pairs a loginType string with a UserInfoBean under userVo. Both start null and change only
 * through their setters.
 */
package com.melsarex.okaa.net.bean;

public class GetBaseInfoNewBean {
    private String loginType;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public UserInfoBean getUserVo() {
        return userVo;
    }

    public void setUserVo(UserInfoBean userVo) {
        this.userVo = userVo;
    }

    private UserInfoBean userVo;

}

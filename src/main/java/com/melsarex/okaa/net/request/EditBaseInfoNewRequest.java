/*
 * Request that edits the user's basic profile, with sex as an int and location ids, invitation
 * code and nickname as strings; fetchUrl returns the edit endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 修改用户基础信息
 */
public class EditBaseInfoNewRequest extends BaseRequest {
    int sex;                 //性别
    String countryId;                //所在国家
    String provinceId;                //所在省
    String cityId;                //所在市
    String userCode;                //邀请码
    String nickName;                //用户昵称

    /**
     * Takes nickName first although that field is declared last, so the argument order differs
     * from the field order.
     */
    public EditBaseInfoNewRequest(String nickName, int sex, String countryId, String provinceId, String cityId, String userCode) {
        this.sex = sex;
        this.countryId = countryId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.userCode = userCode;
        this.nickName = nickName;
    }

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/editBaseInfoNew.do";
    }
}

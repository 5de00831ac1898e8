/*
 * Profile of the signed-in user: identity, contact data, location as country, province and city
 * ids and names, counts, score and level, and the accounts linked on several platforms. It has
 * getters only. Because it is Serializable, it can be put into an Intent or Bundle extra.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile; sex 1 is male.
 */
public class UserInfoBean implements Serializable {
    /**
     * Fixed version id. Changing it makes copies serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String nickName;
    private int sex;
    private String headUrl;
    private String backgroundUrl;
    private String moblie;
    private String email;
    private String userCode;
    /**
     * The location ids here are Strings, while CityChildBean holds an int cityId, so comparing the
     * two needs a conversion.
     */
    private String countryId;
    private String countryName;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    /**
     * Counts and score are ints, unlike the String counts in AttentionUserInfoBean.
     */
    private int masterCount;
    private int attentionCount;
    private int score;
    private int scoreLevel;
    /**
     * Linked-account fields, one per platform, kept as Strings and not interpreted in this class.
     */
    private String facebook;
    private String google;
    private String wechat;
    private String weibo;
    private String qq;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getEmail() {
        return email;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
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

    public int getScore() {
        return score;
    }

    public int getScoreLevel() {
        return scoreLevel;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getGoogle() {
        return google;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getQq() {
        return qq;
    }
}

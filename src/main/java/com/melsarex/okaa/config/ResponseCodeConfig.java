/*
 * Maps numeric response codes to a Chinese and an English message, one enum constant per code.
 * Callers either read a constant's fields directly or pass a raw code and a language tag to
 * getName, which scans the constants and picks the message text for that language.
 */
package com.melsarex.okaa.config;

public enum ResponseCodeConfig {

    CODE_0(0, "系统繁忙,请稍后再试", "System is busy, please try again later"),
    CODE_2(2, "参数验证出错", "Parameter validation error"),
    CODE_3(3, "发布作品失败，请重试", "Publish failed, please try again"),



    CODE_101(101, "每个作品只能上传一张图片或视频", "Each entry can only upload a photo or video"),
    CODE_102(102, "此作品已经被删除了", "This work has been deleted"),

    //注册、登录操作
    CODE_200(200, "操作成功 ", "successful"),
    CODE_201(201, "不能重复提交数据，请重试 ", "Can't repeat submit data, please try again"),
    CODE_202(202, "验证码不正确，请重试 ", "Verification code is not correct, please try again"),
    CODE_203(203, "手机号码不正确，请重试 ", "Mobile phone number is not correct, please try again"),
    CODE_204(204, "Email不正确，请重试 ", "Email is not correct, please try again"),
    CODE_205(205, "验证码已过期或者没有给发送过验证码，请重新获取 ", "Verification code has been expired or not to send the verification code, please get it again"),
    CODE_207(207, "获取短信验证码出错, 请重新获取 ", "Get error message authentication code, please get it again"),
    CODE_208(208, "获取短信验证码次数过多，超过请求上限 ", "For message authentication code number too much, more than the request"),

    CODE_301(301, "不能使用特殊表情或符号，请重试 ", "Cannot use the special expressions or symbol, please try again"),

    CODE_401(401, "此用户未注册，请先注册后再试 ", "This user has not registered, please try again after registration"),
    /**
     * This constant carries the number 402, so getName(402, ...) finds it and getName(403, ...)
     * returns null.
     */
    CODE_403(402, "此用户已注册，不能重复注册 ", "This user is already registered and cannot register again"),
    CODE_405(405, "密码错误，请重试 ", "Password error, please try again"),
    CODE_406(406, "该用户已被禁言 ", "This user has been banned"),

    CODE_500(500, "程序异常，请刷新后重试 ", "The program is unusual, please refresh and try again"),

    /**
     * 微信
     */
    CODE_2001(2001, "微信号没有绑定 ", "WeChat ID without binding"),
    CODE_2002(2002, "账号已被绑定 ", "Account has been bound");

    /**
     * Each constant's code and messages are set once by the constructor, but the public setters
     * can replace them on the shared constant, changing what every later caller sees.
     */
    private int code;
    private String chName;
    private String enName;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    /**
     * Returns the message for the first constant in declaration order whose code equals the
     * argument. For example, getName(202, "zh-CN") gives the Chinese verification-code text, while
     * getName(202, "en-US") gives the English one. language must not be null, since startsWith is
     * called on it.
     */
    public static String getName(int code, String language) {
        for (ResponseCodeConfig c : ResponseCodeConfig.values()) {
            int enumCode = c.getCode();
            if (enumCode == code) {
                // The check is a prefix match, so "zh-CN" and any longer tag starting with it get
                // Chinese; "zh-TW", "zh" or any other tag gets English.
                return language.startsWith("zh-CN") ? c.chName : c.enName;
            }
        }
        // No constant has this code, for example 999.
        return null;
    }


    ResponseCodeConfig(int code, String chName, String enName) {
        this.code = code;
        this.chName = chName;
        this.enName = enName;
    }

}

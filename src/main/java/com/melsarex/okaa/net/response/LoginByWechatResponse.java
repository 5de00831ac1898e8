package com.melsarex.okaa.net.response;

/**
 * Reply to logging in by WeChat or Weibo, the same as LoginResponse.
 */
public class LoginByWechatResponse extends LoginResponse {
}

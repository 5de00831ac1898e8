package com.melsarex.okaa.net.response;

/**
 * Reply to logging in by another app's account, the same as LoginResponse.
 */
public class LoginByOtherAppResponse extends LoginResponse {
}

/*
 * Reply wrapping one UserInfoBean. data has no initializer, so it is null until filled.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.UserInfoBean;

/**
 * The signed-in user's base info.
 */
public class GetUserInfoResponse extends BaseResponse {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}

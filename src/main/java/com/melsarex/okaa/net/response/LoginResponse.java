package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.UserBean;

/**
 * Reply to a login: the session code, whether the account is new, and the user.
 */
public class LoginResponse extends BaseResponse {
    /**
     * Null when the reply carries no data, so check getData() before reading the user.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Has no setters. The parser fills the private fields directly, as GetJsonData allows.
     */
    public static class Data {
        private String uniqueCode;
        private boolean newUser;
        private UserBean user;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public UserBean getUser() {
            return user;
        }
    }
}

package com.melsarex.okaa.net.bean;

/**
 * The result of checking an SMS or email code.
 */
public class CheckedSmsCodeOrEmailCodeBean {
    /**
     * flag is a String, so compare it as text, not as a number or boolean.
     */
    private String flag;

    public String getFlag() {
        return flag;
    }
}

/*
 * Single callback taking an Observable and a BaseResponse; it may throw any Exception.
 */
package com.melsarex.okaa.net.core;

import com.melsarex.okaa.net.response.BaseResponse;

/**
 * 观察者
 */
public interface Observer {
    void update(Observable observable, BaseResponse response) throws Exception;
}

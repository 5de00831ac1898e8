/*
 * Extends Observer with two more callbacks: one given the request before the task executes, one
 * given the response.
 */
package com.melsarex.okaa.net.core;

import com.melsarex.okaa.net.request.BaseRequest;
import com.melsarex.okaa.net.response.BaseResponse;

/**
 * 观察者
 */
public interface AsyncTaskObserver extends Observer {
    /**
     * 任务正式执行前的回调
     *
     * @param request
     */
    void onPreExecute(BaseRequest request);

    void onPostExecute(BaseResponse response);
}

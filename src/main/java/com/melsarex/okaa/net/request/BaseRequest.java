/*
 * Abstract base for the project's requests, joining the library LibBaseRequest with IRequest; its
 * constructors and fetchUrl pass straight through to the library class, so each subclass overrides
 * fetchUrl with its own endpoint.
 */
package com.melsarex.okaa.net.request;

import com.melsarex.okaa.net.core.IRequest;

import okaa.com.baselibrary.httpcore.request.LibBaseRequest;

/**
 * 项目请求基类
 */
public abstract class BaseRequest extends LibBaseRequest implements IRequest {

    private static final long serialVersionUID = 5561138003630664433L;

    public BaseRequest() {

    }

    public BaseRequest(boolean isRequestNetwork) {
        super(isRequestNetwork);
    }

    @Override
    public String fetchUrl() {
        return super.fetchUrl();
    }

}

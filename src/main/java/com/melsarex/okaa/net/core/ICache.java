package com.melsarex.okaa.net.core;

import com.melsarex.okaa.net.request.BaseRequest;

/**
 * 缓存
 */
public interface ICache {
    /**
     * 获取缓存文件名
     *
     * @param request
     * @return
     */
    String fetchCacheName(BaseRequest request);

    /**
     * 从文件中读取响应数据
     *
     * @param request
     * @return
     */
    String fetchFromCache(BaseRequest request);

    /**
     * 保存文件到缓存sd卡
     */
    void saveToCache(String content, BaseRequest request);
}

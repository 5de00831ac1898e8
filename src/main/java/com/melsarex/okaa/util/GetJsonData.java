package com.melsarex.okaa.util;

import com.alibaba.fastjson.JSON;

/**
 * Reads a JSON text into an object of the given class.
 */
public class GetJsonData {

    public static <T> T get(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}

package com.melsarex.okaa.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * Reads a JSON text into an object of the given class, whose fields may have no setters (as the
 * response parser reads them).
 */
public class GetJsonData {

    public static <T> T get(String json, Class<T> cls) {
        // SupportNonPublicField lets private fields without setters, like those in the responses,
        // be filled.
        return JSON.parseObject(json, cls, Feature.SupportNonPublicField);
    }
}

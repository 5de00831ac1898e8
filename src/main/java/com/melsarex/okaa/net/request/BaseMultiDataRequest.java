/*
 * Request base that carries a list of UpBaseBean objects and can turn fields into a name-to-string
 * Hashtable by reflection. fetchPostWithHashTable reads only fields declared directly on the
 * runtime class, so a subclass contributes its own fields but not upBaseBeanList, while a plain
 * instance contributes upBaseBeanList as its toString text.
 */
package com.melsarex.okaa.net.request;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

/**
 * 包含回调信息基类请求类
 */
public class BaseMultiDataRequest extends BaseRequest {

    public List<UpBaseBean> upBaseBeanList;

    public BaseMultiDataRequest(List<UpBaseBean> upBaseBeanList) {
        this.upBaseBeanList = upBaseBeanList;
    }

    public Hashtable<String, String> fetchPostWithHashTable() {
        Hashtable<String, String> requestProperty = new Hashtable<>();
        try {
            // 获得对象的类型
            Class classType = Class.forName(this.getClass().getName());
            // 获得对象的所有属性
            Field fields[] = classType.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];// 获得对象属性
                field.setAccessible(true); // 设置对象属性可访问
                // 如果不为空，设置值
                if (field.get(this) != null && !field.getName().equals("serialVersionUID")) {
                    if (field.get(this) == null || !field.getName().equals("fileParma")) {
                        if (field.get(this) == null || !field.getName().equals("list")) {
                            if (field.get(this) == null || !field.getName().equals("filePath")) {
                                requestProperty.put(field.getName(), field.get(this).toString());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestProperty;
    }
}

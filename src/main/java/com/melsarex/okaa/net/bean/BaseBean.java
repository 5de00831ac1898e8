/*
 * Gives subclasses a fastjson-based toString that prints the object as JSON, plus a fixed
 * serialVersionUID.
 */
package com.melsarex.okaa.net.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public abstract class BaseBean implements Serializable{
	
	private static final long serialVersionUID = 1777796069017129599L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}
}

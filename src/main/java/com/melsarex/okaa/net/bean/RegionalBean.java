/*
 * Plain data holder with public id, name and hasNext fields and no methods.
 */
package com.melsarex.okaa.net.bean;

/**
 * 
 * 基本地域接口
 * 
 * 
 */
public class RegionalBean {

	public String id;
	public String name;
	public boolean hasNext;
}

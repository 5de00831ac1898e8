/*
 * Serializable province record with an id, a name and a selection flag, plus a toString that
 * prints all three.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable{
	/**
	 * A fixed serialVersionUID stops deserialization from relying on a default id computed from
	 * the class shape.
	 */
	private static final long serialVersionUID = -8512655125527097611L;
	private String provinceid;
	private String provincename;
	private  boolean  status; // 是否选中
	public String getProvinceid() {
		return provinceid;
	}
	public String getProvincename() {
		return provincename;
	}
	public boolean isStatus() {
		return status;
	}
	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}
	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}
	@Override
	public String toString() {
		// Example: id "11", name "A", not selected gives ProvinceBean [provinceid=11,
		// provincename=A, status=false]; null fields print as null.
		return "ProvinceBean [provinceid=" + provinceid + ", provincename="
				+ provincename + ", status=" + status + "]";
	}
	
}

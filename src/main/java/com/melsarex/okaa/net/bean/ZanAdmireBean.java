package com.melsarex.okaa.net.bean;

/**
 * The field is declared after its accessors; field order does not change behaviour.
 */
public class ZanAdmireBean {
	
	/**
	 * @return the user
	 */
	public AdmireUserBean getUser() {
		return user;
	}
	
	/**
	 * @param user the user to set
	 */
	public void setUser(AdmireUserBean user) {
		this.user = user;
	}
	private AdmireUserBean user;

}

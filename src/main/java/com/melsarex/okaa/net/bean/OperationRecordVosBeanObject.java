/*
 * Holds one list of OperationRecordVosBean records behind a getter and setter.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class OperationRecordVosBeanObject {
	
	/**
	 * Starts empty, so a fresh instance returns an empty list instead of null; the getter hands
	 * back this same list, so edits to it change the holder.
	 */
	private List<OperationRecordVosBean> operationRecordVos = new ArrayList<OperationRecordVosBean>();

	/**
	 * @return the operationRecordVos
	 */
	public List<OperationRecordVosBean> getOperationRecordVos() {
		return operationRecordVos;
	}

	/**
	 * @param operationRecordVos the operationRecordVos to set
	 */
	public void setOperationRecordVos(
			List<OperationRecordVosBean> operationRecordVos) {
		// Keeps the passed list itself; passing null makes the getter return null.
		this.operationRecordVos = operationRecordVos;
	}
	
	

}

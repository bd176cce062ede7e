/*
 * Carries one job report request: the dispatch task id, the forklift number and a user name.
 */
package com.belvodex.pcp_client.entity;

import java.io.Serializable;

/**
 * 报工信息实体
 * 
 * 
 */
public class ReportWorkEntity implements Serializable {


	private static final long serialVersionUID = 382807846940600256L;

	private String TSID;

	private String ForkliftNo;

	private String UserName;
	public String getTSID() {
		return TSID;
	}

	public void setTSID(String tSID) {
		TSID = tSID;
	}

	/**
	 * The forklift number is read and written through the Wagon_Number accessors; PCP_AsyncTask
	 * fills it from FORKLIFTNO.
	 */
	public String getWagon_Number() {
		return ForkliftNo;
	}

	public void setWagon_Number(String wagon_Number) {
		ForkliftNo = wagon_Number;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}




}

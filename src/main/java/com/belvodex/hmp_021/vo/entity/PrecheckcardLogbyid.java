/*
 * Extends Precheckcardbyid with an InspectResultID, the external date, user name and real name,
 * and SyncSapState with its Reason and SyncDate. Every getter passes its field through the
 * inherited notnull, so reads never return null. The setters store the argument raw.
 */
package com.belvodex.hmp_021.vo.entity;

public class PrecheckcardLogbyid extends Precheckcardbyid {
	private String InspectResultID;

	private String ExternalDate;
	private String ExternalUserName;
	private String ExternalRealName;

	private String SyncSapState;
	private String Reason;
	private String SyncDate;

	public String getExternalDate() {
		// For example, after setExternalDate(null) the field holds null, yet getExternalDate
		// returns ""; null and an empty string therefore read alike.
		return notnull(ExternalDate);
	}

	public void setExternalDate(String externalDate) {
		ExternalDate = externalDate;
	}

	public String getExternalUserName() {
		return notnull(ExternalUserName);
	}

	public void setExternalUserName(String externalUserName) {
		ExternalUserName = externalUserName;
	}

	public String getExternalRealName() {
		return notnull(ExternalRealName);
	}

	public void setExternalRealName(String externalRealName) {
		ExternalRealName = externalRealName;
	}

	public String getSyncSapState() {
		return notnull(SyncSapState);
	}

	public void setSyncSapState(String syncSapState) {
		SyncSapState = syncSapState;
	}

	public String getReason() {
		return notnull(Reason);
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getSyncDate() {
		return notnull(SyncDate);
	}

	public void setSyncDate(String syncDate) {
		SyncDate = syncDate;
	}

	public String getInspectResultID() {
		return notnull(InspectResultID);
	}

	public void setInspectResultID(String inspectResultID) {
		InspectResultID = inspectResultID;
	}

}

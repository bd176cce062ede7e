/*
 * Adds to the inspection-card header the fields of a history record: an external date and user
 * names, a sync state with its reason and date, and two result-id fields. Every getter passes its
 * field through the inherited notnull helper, and setters store arguments unchanged.
 */
package com.belvodex.hmp_021.vo.entity;

public class Precheckcardhistorybyid extends Precheckcardbyid {


	private String ExternalDate;
	private String ExternalUserName;
	private String ExternalRealName;

	private String SyncSapState;
	private String Reason;
	private String SyncDate;
	/**
	 * InspectResultID and Inspect_result_id are separate fields with separate accessors; setting
	 * one leaves the other untouched, so a caller must fill whichever one is later read.
	 */
	private String InspectResultID;
	private String Inspect_result_id;

	public String getExternalDate() {
		return this.notnull(ExternalDate);
	}

	public void setExternalDate(String externalDate) {
		ExternalDate = externalDate;
	}

	public String getExternalUserName() {
		return this.notnull(ExternalUserName);
	}

	public void setExternalUserName(String externalUserName) {
		ExternalUserName = externalUserName;
	}

	public String getExternalRealName() {
		return this.notnull(ExternalRealName);
	}

	public void setExternalRealName(String externalRealName) {
		ExternalRealName = externalRealName;
	}

	public String getSyncSapState() {
		return this.notnull(SyncSapState);
	}

	public void setSyncSapState(String syncSapState) {
		SyncSapState = syncSapState;
	}

	public String getReason() {
		return this.notnull(Reason);
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getSyncDate() {
		return this.notnull(SyncDate);
	}

	public void setSyncDate(String syncDate) {
		SyncDate = syncDate;
	}

	public String getInspectResultID() {
		return this.notnull(InspectResultID);
	}

	public void setInspectResultID(String inspectResultID) {
		InspectResultID = inspectResultID;
	}

	public String getInspect_result_id() {
		return this.notnull(Inspect_result_id);
	}

	public void setInspect_result_id(String inspect_result_id) {
		Inspect_result_id = inspect_result_id;
	}
}

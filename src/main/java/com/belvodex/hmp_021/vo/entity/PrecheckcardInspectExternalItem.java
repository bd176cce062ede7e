/*
 * Holds one InspectExternalItemID with its InspectResult as plain strings, both null until set;
 * PrecheckcardSaveInspect carries a list of these in its ItemList.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class PrecheckcardInspectExternalItem implements Serializable{
	private String InspectExternalItemID;
	private String InspectResult;
	public String getInspectResult() {
		return InspectResult;
	}
	public void setInspectResult(String inspectResult) {
		InspectResult = inspectResult;
	}
	public String getInspectExternalItemID() {
		return InspectExternalItemID;
	}
	public void setInspectExternalItemID(String inspectExternalItemID) {
		InspectExternalItemID = inspectExternalItemID;
	}
}

/*
 * Holds one InspectID string plus a helper that turns null or empty text into an empty string.
 */
package com.belvodex.hmp_021.vo.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class PrecheckcardInspectID implements Serializable {

	private String InspectID;

	public String getInspectID() {
		return InspectID;
	}

	public void setInspectID(String inspectID) {
		InspectID = inspectID;
	}
	/**
	 * TextUtils.isEmpty is true for null or length 0, so notnull(null) returns "" and any
	 * non-empty string comes back unchanged.
	 */
	public String notnull(String pstring) {
		return TextUtils.isEmpty(pstring) ? "" : pstring;
	}

}

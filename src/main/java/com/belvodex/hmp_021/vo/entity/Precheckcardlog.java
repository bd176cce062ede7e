/*
 * Extends PrecheckcardLogbyid with an Inspect_result_id string whose getter returns the stored
 * value directly, null included.
 */
package com.belvodex.hmp_021.vo.entity;

public class Precheckcardlog extends PrecheckcardLogbyid {




	private String Inspect_result_id;

	public String getInspect_result_id() {
		return Inspect_result_id;
	}

	public void setInspect_result_id(String inspect_result_id) {
		Inspect_result_id = inspect_result_id;
	}
}

/*
 * Describes one leaf check beneath a PrecheckcardItem with five strings: item id, name, alias,
 * remark and Inspect_result, each read and written directly.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class PrecheckcardItemDetail implements Serializable{
	private String Inspect_external_item_id;
	private String Inspect_external_item_name;
	private String Inspect_external_item_alias;
	private String Inspect_external_item_remark;
	/**
	 * Inspect_result is free text; nothing here limits it to fixed values or checks it against the
	 * item.
	 */
	private String Inspect_result;
	public String getInspect_external_item_id() {
		return Inspect_external_item_id;
	}
	public void setInspect_external_item_id(String inspect_external_item_id) {
		Inspect_external_item_id = inspect_external_item_id;
	}
	public String getInspect_external_item_name() {
		return Inspect_external_item_name;
	}
	public void setInspect_external_item_name(String inspect_external_item_name) {
		Inspect_external_item_name = inspect_external_item_name;
	}
	public String getInspect_external_item_alias() {
		return Inspect_external_item_alias;
	}
	public void setInspect_external_item_alias(String inspect_external_item_alias) {
		Inspect_external_item_alias = inspect_external_item_alias;
	}
	public String getInspect_external_item_remark() {
		return Inspect_external_item_remark;
	}
	public void setInspect_external_item_remark(String inspect_external_item_remark) {
		Inspect_external_item_remark = inspect_external_item_remark;
	}
	/**
	 * Returns null, not an empty string, when no result was set, unlike the notnull-wrapped
	 * getters of PrecheckcardLogbyid.
	 */
	public String getInspect_result() {
		return Inspect_result;
	}
	public void setInspect_result(String inspect_result) {
		Inspect_result = inspect_result;
	}
	
}

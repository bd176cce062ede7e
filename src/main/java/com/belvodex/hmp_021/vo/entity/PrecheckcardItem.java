/*
 * Describes one external inspection group by id, name, alias and remark, and owns its
 * PrecheckcardItemDetail rows, giving a two-level tree. PrecheckcardLogbyidItem holds a list of
 * these groups.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;
import java.util.List;

public class PrecheckcardItem implements Serializable{

	/**
	 * InspectItem
	 */
	private String Inspect_external_id;
	private String Inspect_external_name;
	private String Inspect_external_alias;
	private String Inspect_external_remark;
	/**
	 * Detail starts null rather than empty, so callers must null-check it before iterating.
	 */
	private List<PrecheckcardItemDetail> Detail;
	public String getInspect_external_id() {
		return Inspect_external_id;
	}
	public void setInspect_external_id(String inspect_external_id) {
		Inspect_external_id = inspect_external_id;
	}
	public String getInspect_external_name() {
		return Inspect_external_name;
	}
	public void setInspect_external_name(String inspect_external_name) {
		Inspect_external_name = inspect_external_name;
	}
	public String getInspect_external_alias() {
		return Inspect_external_alias;
	}
	public void setInspect_external_alias(String inspect_external_alias) {
		Inspect_external_alias = inspect_external_alias;
	}
	public String getInspect_external_remark() {
		return Inspect_external_remark;
	}
	public void setInspect_external_remark(String inspect_external_remark) {
		Inspect_external_remark = inspect_external_remark;
	}
	/**
	 * Returns the stored list reference itself, and setDetail stores the caller's list without
	 * copying, so edits made on either side are shared.
	 */
	public List<PrecheckcardItemDetail> getDetail() {
		return Detail;
	}
	public void setDetail(List<PrecheckcardItemDetail> detail) {
		Detail = detail;
	}
}

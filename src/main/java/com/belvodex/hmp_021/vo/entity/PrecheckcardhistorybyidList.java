/*
 * Wraps a list of Precheckcardhistorybyid records in one Serializable object; the field named List
 * is returned and replaced as the same list object, not copied.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;
import java.util.List;

public class PrecheckcardhistorybyidList implements Serializable {




	private List<Precheckcardhistorybyid> List;

	public java.util.List<Precheckcardhistorybyid> getList() {
		return List;
	}

	public void setList(java.util.List<Precheckcardhistorybyid> list) {
		List = list;
	}

}

/*
 * Extends the inspection-card header with a list of PrecheckcardItem rows; the getter returns the
 * same list object that was set.
 */
package com.belvodex.hmp_021.vo.entity;

import java.util.List;

public class PrecheckcardbyidItem extends Precheckcardbyid {


	private List<PrecheckcardItem> Item;

	public List<PrecheckcardItem> getItem() {
		return Item;
	}

	public void setItem(List<PrecheckcardItem> item) {
		Item = item;
	}
}

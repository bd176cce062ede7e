/*
 * Adds to Precheckcardhistorybyid a list of PrecheckcardItem groups, stored and returned by
 * reference and null until set.
 */
package com.belvodex.hmp_021.vo.entity;

import java.util.List;

public class PrecheckcardLogbyidItem extends Precheckcardhistorybyid{
	private List<PrecheckcardItem> Item;

	public List<PrecheckcardItem> getItem() {
		return Item;
	}

	public void setItem(List<PrecheckcardItem> item) {
		Item = item;
	}
}

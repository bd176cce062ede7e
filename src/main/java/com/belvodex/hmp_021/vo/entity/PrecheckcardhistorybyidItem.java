/*
 * Pairs a history record with its PrecheckcardItem list. It extends Precheckcardhistorybyid
 * directly, so it declares its own Item field and does not inherit the one in
 * PrecheckcardbyidItem.
 */
package com.belvodex.hmp_021.vo.entity;

import com.belvodex.hmp_tools.util.BaseApplication;

import java.util.List;

public class PrecheckcardhistorybyidItem extends Precheckcardhistorybyid {


	/**
	 * Both values are read from BaseApplication.getInstance() each time an object is constructed;
	 * they are private and have no accessor in this class.
	 */
	private String token = BaseApplication.getInstance().getToken();
	private String location = BaseApplication.getInstance().getLatestLocation();


	private List<PrecheckcardItem> Item;

	public List<PrecheckcardItem> getItem() {
		return Item;
	}

	public void setItem(List<PrecheckcardItem> item) {
		Item = item;
	}
}

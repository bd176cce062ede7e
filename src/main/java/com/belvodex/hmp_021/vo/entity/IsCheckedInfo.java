/*
 * Pairs one StockInVehicleResultItemList with a boolean flag.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class IsCheckedInfo implements Serializable {
	private StockInVehicleResultItemList info;
	private boolean flags;
	public StockInVehicleResultItemList getInfo() {
		return info;
	}
	public void setInfo(StockInVehicleResultItemList info) {
		this.info = info;
	}
	public boolean getFlags() {
		return flags;
	}
	public void setFlags(boolean flags) {
		this.flags = flags;
	}
	/**
	 * Sets both values at once; the no-argument constructor below leaves info null and flags
	 * false.
	 */
	public IsCheckedInfo(StockInVehicleResultItemList info, boolean flags) {
		super();
		this.info = info;
		this.flags = flags;
	}
	public IsCheckedInfo() {
		
	}

}

/*
 * Bundles the request values FactoryCode, VehicleNumber, sDATE, eDATE and PIndex with a Token and
 * Location captured from BaseApplication when the object is built.
 */
package com.belvodex.hmp_021.vo.entity;

import com.belvodex.hmp_tools.util.BaseApplication;

import java.io.Serializable;

public class PrecheckcardRequestparameter implements Serializable{

	private String FactoryCode;
	/**
	 * Defaults to "0000" when setVehicleNumber is never called.
	 */
	private String VehicleNumber = "0000";
	private String sDATE;
	private String eDATE;
	private String PIndex;
	/**
	 * The field initialisers read the token and latest location once at construction, and no
	 * setters exist for them, so an instance keeps the values of that moment even if they later
	 * change.
	 */
	private String Token = BaseApplication.getInstance().getToken();
	private String Location = BaseApplication.getInstance().getLatestLocation();

	public String getFactoryCode() {
		return FactoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public String getsDATE() {
		return sDATE;
	}

	public void setsDATE(String sDATE) {
		this.sDATE = sDATE;
	}

	public String geteDATE() {
		return eDATE;
	}

	public void seteDATE(String eDATE) {
		this.eDATE = eDATE;
	}

	public String getPIndex() {
		return PIndex;
	}

	public void setPIndex(String pIndex) {
		PIndex = pIndex;
	}

}

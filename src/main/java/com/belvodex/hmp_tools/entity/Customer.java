/*
 * A Serializable bean, so an instance can travel as an Intent extra, as CallLogsActivity returns
 * it. Field names keep the server's capitalised forms, and the coordinates stay 0 until they are
 * set.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** A customer of a daily-record entry: name, contact person, phone and where it is. */
public class Customer implements Serializable {
	/**
	 * A fixed id, so serialized Customers still read back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String CName;
	private String LinkMan;
	private String Mobile;
	private String Address;
	private double Longitude;
	private double Latitude;

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
}

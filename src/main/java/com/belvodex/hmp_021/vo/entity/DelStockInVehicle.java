package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

/**
 * 
 * 入库实体类对应车次入库
 * 
 */
public class DelStockInVehicle implements Serializable {
	/**删除车次时提交到sap的车次号码，token，地点*/
	private String VehicleNumber;
	/**
	 * WerksList is carried with the other three fields, although the note above names only three.
	 */
	private String WerksList;
	private String Token;
	private String Location;
	/**
	 * @return the vehicleNumber
	 */
	public String getVehicleNumber() {
		return VehicleNumber;
	}
	/**
	 * @param vehicleNumber the vehicleNumber to set
	 */
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}
	/**
	 * @return the werksList
	 */
	public String getWerksList() {
		return WerksList;
	}
	/**
	 * @param werksList the werksList to set
	 */
	public void setWerksList(String werksList) {
		WerksList = werksList;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return Token;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		Token = token;
	}
	/**
	 * @return the location
	 */
	public String getLocation() {
		return Location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		Location = location;
	}
	/**
	 * @param vehicleNumber
	 * @param werksList
	 * @param token
	 * @param location
	 */
	public DelStockInVehicle(String vehicleNumber, String werksList,
			String token, String location) {
		// All four arguments are Strings, so swapping them still compiles. The order is vehicle
		// number, werks list, token, location.
		super();
		VehicleNumber = vehicleNumber;
		WerksList = werksList;
		Token = token;
		Location = location;
	}
	/**
	 * Leaves every field null, so the object must be filled through the setters.
	 */
	public DelStockInVehicle() {
		super();
	}
}

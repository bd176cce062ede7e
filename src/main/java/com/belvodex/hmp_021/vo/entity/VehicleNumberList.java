/*
 * Describes one vehicle entry with Aufnr, vehicle number, werks list, token and location strings;
 * RequestSapStockInVehicle holds a list of these. Each entry carries its own token and location,
 * separate from those on the enclosing request, and nothing here copies between them.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class VehicleNumberList implements Serializable {
    private String Aufnr;
    private String VehicleNumber;
    private String WerksList;
    private String Token;
    private String Location;

    public String getAufnr() {
        return Aufnr;
    }

    public void setAufnr(String aufnr) {
        this.Aufnr = aufnr;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getWerksList() {
        return WerksList;
    }

    public void setWerksList(String werksList) {
        WerksList = werksList;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * Assigns all five fields from the arguments unchecked; the no-argument constructor below
     * leaves every field null instead.
     */
    public VehicleNumberList(String aufnr, String vehicleNumber, String werksList, String token, String location) {
        Aufnr = aufnr;
        VehicleNumber = vehicleNumber;
        WerksList = werksList;
        Token = token;
        Location = location;
    }

    public VehicleNumberList() {

    }
}

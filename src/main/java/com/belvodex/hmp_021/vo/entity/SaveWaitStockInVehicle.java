/*
 * Groups one vehicle number with a werksList string, a token and a location, filled through the
 * four-argument constructor or field by field after the no-argument one; werksList is a single
 * String and is stored as given.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class SaveWaitStockInVehicle implements Serializable {
    private String VehicleNumber;
    private String werksList;
    private String Token;
    private String Location;

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getWerksList() {
        return werksList;
    }

    public void setWerksList(String werksList) {
        this.werksList = werksList;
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

    public SaveWaitStockInVehicle(String vehicleNumber, String werksList, String token, String location) {
        VehicleNumber = vehicleNumber;
        this.werksList = werksList;
        Token = token;
        Location = location;
    }

    /**
     * Leaves all four fields null; unlike StockInVehicle, this class has no initializer that fills
     * Token or Location automatically.
     */
    public SaveWaitStockInVehicle() {
    }
}

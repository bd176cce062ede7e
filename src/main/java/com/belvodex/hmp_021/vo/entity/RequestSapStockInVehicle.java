/*
 * Groups a posting-date string, a list of VehicleNumberList entries, and a token and location. An
 * instance is built either empty and filled through setters, or all at once through the
 * four-argument constructor. Nothing is copied: the constructor and setVehicleNumberList keep the
 * caller's list, so later changes to that list show through this object.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;
import java.util.List;

public class RequestSapStockInVehicle implements Serializable {
    private String PstngDate;
    private List<VehicleNumberList> VehicleNumberList;
    private String Token;
    private String Location;

    public String getPstngDate() {
        return PstngDate;
    }

    public void setPstngDate(String pstngDate) {
        PstngDate = pstngDate;
    }

    public java.util.List<VehicleNumberList> getVehicleNumberList() {
        return VehicleNumberList;
    }

    public void setVehicleNumberList(java.util.List<VehicleNumberList> vehicleNumberList) {
        VehicleNumberList = vehicleNumberList;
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
     * The field and its element type share the simple name VehicleNumberList; the fully qualified
     * spelling in this parameter names the same class.
     */
    public RequestSapStockInVehicle(String pstngDate,
                                    java.util.List<com.belvodex.hmp_021.vo.entity.VehicleNumberList> vehicleNumberList, String token, String location) {
        PstngDate = pstngDate;
        VehicleNumberList = vehicleNumberList;
        Token = token;
        Location = location;
    }

    /**
     * With no arguments, every field, including Token and Location, stays null until its setter
     * runs.
     */
    public RequestSapStockInVehicle() {
    }
}

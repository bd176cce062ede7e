/*
 * Holds a transfer state, start and end date strings, a werks list, a vehicle number, and a token
 * and location. Unlike the other request types here, Token and Location take their values from
 * BaseApplication.getInstance() when the object is constructed. All the other strings except
 * WerksList default to "".
 */
package com.belvodex.hmp_021.vo.entity;

import com.belvodex.hmp_tools.util.BaseApplication;

import java.io.Serializable;

public class StockInVehicle implements Serializable {

    private String TransferState = "";
    private String SDate = "";
    private String EDate = "";
    /**
     * WerksList has no initializer, so it stays null on the no-argument path until setWerksList
     * runs, while the neighbouring strings read as "".
     */
    private String WerksList;
    /**
     * These initializers run on every construction, including through the seven-argument
     * constructor. That constructor then overwrites both fields with its token and location
     * arguments, so passing null there replaces the captured values with null.
     */
    private String Token = BaseApplication.getInstance().getToken();
    private String Location = BaseApplication.getInstance().getLatestLocation();
    private String VehicleNumber = "";

    public StockInVehicle() {
    }

    /**
     * Assigns every field from the arguments without checks; for example, an empty SDate or EDate
     * is stored as empty and is not replaced by any default.
     */
    public StockInVehicle(String transferState, String SDate, String EDate, String werksList,
                          String token, String location, String vehicleNumber) {
        TransferState = transferState;
        this.SDate = SDate;
        this.EDate = EDate;
        WerksList = werksList;
        Token = token;
        Location = location;
        VehicleNumber = vehicleNumber;
    }

    public String getTransferState() {
        return TransferState;
    }

    public void setTransferState(String transferState) {
        TransferState = transferState;
    }

    public String getSDate() {
        return SDate;
    }

    public void setSDate(String SDate) {
        this.SDate = SDate;
    }

    public String getEDate() {
        return EDate;
    }

    public void setEDate(String EDate) {
        this.EDate = EDate;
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

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }
}

/*
 * Holds one result record whose fields are named after a vehicle stock-in. It carries an
 * identifier, AUFNR, vehicle number, transfer state, a returned value and remark, an operation
 * date and names, a posting date, MATNR and WERKS, all as strings. Despite the word List in its
 * name, each instance describes a single entry.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class StockInVehicleResultItemList implements Serializable {


    /**
     * No field has an initializer, so any getter whose field was never set returns null; this
     * differs from StockInVehicle, whose strings default to "".
     */
    private String VEHICLE_STOCKIN_ID;
    private String AUFNR;
    private String VEHICLENUMBER;
    private String TRANSFER_STATE;
    /**
     * SAP_RETURNEDVALUE and REMARK are plain text; nothing here interprets them, so any success or
     * error meaning rests with the code that reads them.
     */
    private String SAP_RETURNEDVALUE;
    private String REMARK;
    private String OPERATE_DATE;
    private String OPERATE_USER_NAME;
    private String OPERATE_REAL_NAME;
    /**
     * PSTNG_DATE and OPERATE_DATE are strings, so comparing or sorting them is text comparison
     * unless a caller parses them first.
     */
    private String PSTNG_DATE;
    private String MATNR;
    private String WERKS;

    /**
     * Accessors pass values straight through with no trimming or null check; each setter replaces
     * one field and touches nothing else.
     */
    public String getVEHICLE_STOCKIN_ID() {
        return VEHICLE_STOCKIN_ID;
    }

    public void setVEHICLE_STOCKIN_ID(String VEHICLE_STOCKIN_ID) {
        this.VEHICLE_STOCKIN_ID = VEHICLE_STOCKIN_ID;
    }

    public String getAUFNR() {
        return AUFNR;
    }

    public void setAUFNR(String AUFNR) {
        this.AUFNR = AUFNR;
    }

    public String getVEHICLENUMBER() {
        return VEHICLENUMBER;
    }

    public void setVEHICLENUMBER(String VEHICLENUMBER) {
        this.VEHICLENUMBER = VEHICLENUMBER;
    }

    public String getTRANSFER_STATE() {
        return TRANSFER_STATE;
    }

    public void setTRANSFER_STATE(String TRANSFER_STATE) {
        this.TRANSFER_STATE = TRANSFER_STATE;
    }

    public String getSAP_RETURNEDVALUE() {
        return SAP_RETURNEDVALUE;
    }

    public void setSAP_RETURNEDVALUE(String SAP_RETURNEDVALUE) {
        this.SAP_RETURNEDVALUE = SAP_RETURNEDVALUE;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getOPERATE_DATE() {
        return OPERATE_DATE;
    }

    public void setOPERATE_DATE(String OPERATE_DATE) {
        this.OPERATE_DATE = OPERATE_DATE;
    }

    public String getOPERATE_USER_NAME() {
        return OPERATE_USER_NAME;
    }

    public void setOPERATE_USER_NAME(String OPERATE_USER_NAME) {
        this.OPERATE_USER_NAME = OPERATE_USER_NAME;
    }

    public String getOPERATE_REAL_NAME() {
        return OPERATE_REAL_NAME;
    }

    public void setOPERATE_REAL_NAME(String OPERATE_REAL_NAME) {
        this.OPERATE_REAL_NAME = OPERATE_REAL_NAME;
    }

    public String getPSTNG_DATE() {
        return PSTNG_DATE;
    }

    public void setPSTNG_DATE(String PSTNG_DATE) {
        this.PSTNG_DATE = PSTNG_DATE;
    }

    public String getMATNR() {
        return MATNR;
    }

    public void setMATNR(String MATNR) {
        this.MATNR = MATNR;
    }

    public String getWERKS() {
        return WERKS;
    }

    public void setWERKS(String WERKS) {
        this.WERKS = WERKS;
    }

}

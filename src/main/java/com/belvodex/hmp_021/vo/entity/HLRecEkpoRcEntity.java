/*
 * Records one collected receipt against a purchase order line: it ties a delivery id and the order
 * number and item to the material, plants, storage locations, quantities, the collecting user, and
 * delivery and posting dates and times. A STATE number marks whether the row has been summarised.
 * Fields are reached only through plain getters and setters that pass values in or out with
 * nothing computed, so agreement between fields is left to the callers. The class carries the
 * table name TB_HLEKPORC_S in its TTInjectTable annotation and implements Serializable.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 采购单主表数据
 */
@TTInjectTable(name = "TB_HLEKPORC_S")
public class HLRecEkpoRcEntity implements Serializable {
    /**
     * Same number as in HLRecEkpoEntity; Java serialization also checks the class name, so the two
     * classes still read as distinct, and keeping this value lets older streams of this class load
     * after fields are added.
     */
    @TTInjectNotColumn
    private static final long serialVersionUID = -4221537025990742695L;

    /**
     * Starts at 0 on a new instance; the annotation asks for an automatically increased primary
     * key. It is the only field marked as a key, so nothing in this class stops DELIVERY_ID, EBELN
     * or EBELP from repeating across rows.
     */
    @TTInjectColumn(isPK = true, autoIncreament = true)
    private int               id;                                      // 获取的id自动生成

    @TTInjectColumn
    private String            DELIVERY_ID;                            // 交货单ID
    @TTInjectColumn
    private String            BSART;                                  // 采购订单类型
    @TTInjectColumn
    private String BUKRS;  //  采购订单公司代码
    
    @TTInjectColumn
    private String EBELN; // 采购订单
    @TTInjectColumn
    private String EBELP; // 采购订单行号
    
    /**
     * Delivery date, delivery time and EINDT are separate Strings with no parsing, so a date and
     * its time belong together only because they are set on the same record.
     */
    @TTInjectColumn
    private String DEL_DATE;                               // 交货日期
    @TTInjectColumn
    private String DEL_TIME;                               // 交货时间
    @TTInjectColumn
    private String EINDT;                           // 交货日期
    @TTInjectColumn
    private String EKGRP;                                  // 采购订单采购组
    @TTInjectColumn
    private String FWERKS;  //  工厂
    @TTInjectColumn
    private String FLGOBE;  //  供货库存地点
    @TTInjectColumn
    private String SWERKS;  //  收货工厂
    @TTInjectColumn
    private String LIFNR;                                  // 采购订单供应商
    @TTInjectColumn
    private String LIFNRNAME;                             // 采购订单供应商名称
    @TTInjectColumn
    private String MATNR;   //  物料
    @TTInjectColumn
    private String MAKTX;   //  物料名称
    @TTInjectColumn
    private String MEINS;   //  单位
    /**
     * MENGE and WEMNG are primitive doubles that start at 0.0; no setter compares them, so a WEMNG
     * of 12.0 against a MENGE of 10.0 is stored as is.
     */
    @TTInjectColumn
    private double MENGE;    //  采购数量
    @TTInjectColumn
    private String SLGOBE;   // 收货库存地点
    @TTInjectColumn
    private String      USERNAME;      //数据采集人
    @TTInjectColumn
    private double WEMNG;
    @TTInjectColumn
    private String REMARK;                         // 备注
    //0为未汇总，1为已经汇总
    @TTInjectColumn
    private int STATE; 
    /**
     * BUD_DATA and BUD_TIME are free Strings like the delivery date and time, with no format
     * enforced here.
     */
    @TTInjectColumn
    private String BUD_DATA;                       //入账日期  
    @TTInjectColumn
    private String BUD_TIME;                       //入账时间
    
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getDELIVERY_ID() {
        return DELIVERY_ID;
    }
    /**
     * Like every setter in the class, this assigns the argument straight to the field with no null
     * check or trimming, so a null or empty string is kept as is.
     */
    public void setDELIVERY_ID(String dELIVERY_ID) {
        DELIVERY_ID = dELIVERY_ID;
    }
    public String getBSART() {
        return BSART;
    }
    public void setBSART(String bSART) {
        BSART = bSART;
    }
    public String getBUKRS() {
        return BUKRS;
    }
    public void setBUKRS(String bUKRS) {
        BUKRS = bUKRS;
    }
    public String getDEL_DATE() {
        return DEL_DATE;
    }
    public void setDEL_DATE(String dEL_DATE) {
        DEL_DATE = dEL_DATE;
    }
    public String getDEL_TIME() {
        return DEL_TIME;
    }
    public void setDEL_TIME(String dEL_TIME) {
        DEL_TIME = dEL_TIME;
    }
    public String getEBELN() {
        return EBELN;
    }
    public void setEBELN(String eBELN) {
        EBELN = eBELN;
    }
    public String getEBELP() {
        return EBELP;
    }
    public void setEBELP(String eBELP) {
        EBELP = eBELP;
    }
    public String getEINDT() {
        return EINDT;
    }
    public void setEINDT(String eINDT) {
        EINDT = eINDT;
    }
    public String getEKGRP() {
        return EKGRP;
    }
    public void setEKGRP(String eKGRP) {
        EKGRP = eKGRP;
    }
    public String getFWERKS() {
        return FWERKS;
    }
    public void setFWERKS(String fWERKS) {
        FWERKS = fWERKS;
    }
    public String getFLGOBE() {
        return FLGOBE;
    }
    public void setFLGOBE(String fLGOBE) {
        FLGOBE = fLGOBE;
    }
    public String getSWERKS() {
        return SWERKS;
    }
    public void setSWERKS(String sWERKS) {
        SWERKS = sWERKS;
    }
    public String getSLGOBE() {
        return SLGOBE;
    }
    public void setSLGOBE(String sLGOBE) {
        SLGOBE = sLGOBE;
    }
    public String getLIFNR() {
        return LIFNR;
    }
    public void setLIFNR(String lIFNR) {
        LIFNR = lIFNR;
    }
    public String getLIFNRNAME() {
        return LIFNRNAME;
    }
    public void setLIFNRNAME(String lIFNRNAME) {
        LIFNRNAME = lIFNRNAME;
    }
    public String getMATNR() {
        return MATNR;
    }
    public void setMATNR(String mATNR) {
        MATNR = mATNR;
    }
    public String getMAKTX() {
        return MAKTX;
    }
    public void setMAKTX(String mAKTX) {
        MAKTX = mAKTX;
    }
    public String getMEINS() {
        return MEINS;
    }
    public void setMEINS(String mEINS) {
        MEINS = mEINS;
    }
    public double getMENGE() {
        return MENGE;
    }
    public void setMENGE(double mENGE) {
        MENGE = mENGE;
    }
    public String getUSERNAME() {
        return USERNAME;
    }
    public void setUSERNAME(String uSERNAME) {
        USERNAME = uSERNAME;
    }
    public double getWEMNG() {
        return WEMNG;
    }
    public void setWEMNG(double wEMNG) {
        WEMNG = wEMNG;
    }
    public int getSTATE() {
        return STATE;
    }
    /**
     * Takes any int: the field's comment gives meaning only to 0 and 1, and nothing here rejects
     * another value such as 2. A freshly built object reads 0, the not-yet-summarised value, until
     * this is called with 1.
     */
    public void setSTATE(int sTATE) {
        STATE = sTATE;
    }
    public String getREMARK() {
        return REMARK;
    }
    public void setREMARK(String rEMARK) {
        REMARK = rEMARK;
    }
    public String getBUD_DATA() {
        return BUD_DATA;
    }
    public void setBUD_DATA(String bUD_DATA) {
        BUD_DATA = bUD_DATA;
    }
    public String getBUD_TIME() {
        return BUD_TIME;
    }
    public void setBUD_TIME(String bUD_TIME) {
        BUD_TIME = bUD_TIME;
    }
    

}

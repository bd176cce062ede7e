/*
 * Records one collected receipt against a reservation line: delivery id, reservation number and
 * item, company code, type, group, delivery and due dates, plants, storage locations, supplier,
 * material, unit, collecting user and three quantities, plus order number, remark, a summarised
 * flag and posting date and time. Every member is a plain field with a getter and setter that
 * return or assign it directly. Unlike the other three entities, it has no id field and no field
 * marked as primary key, so the class itself gives no generated value to tell instances apart. The
 * class carries the table name TB_HLEKPORC_Y in its TTInjectTable annotation and implements
 * Serializable.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 预约单主表数据
 */
@TTInjectTable(name = "TB_HLEKPORC_Y")
public class HLRsvEkpoRcEntity implements Serializable {
    /**
     * This value differs from the one in the other three entities; Java serialization refuses a
     * stream whose stored value does not match, so changing it makes instances serialized earlier
     * unreadable.
     */
    @TTInjectNotColumn
    private static final long serialVersionUID = -4753835671849051782L;

    /**
     * DELIVERY_ID carries a plain column annotation with no key flag, as does every other field
     * here, so the class does not mark any column or combination of columns as unique.
     */
    @TTInjectColumn
    private String DELIVERY_ID;           // 交货单ID
    
    @TTInjectColumn
    private String RESERV_NO;             // 预约单号
    @TTInjectColumn
    private String RES_ITEM;             //  预约单的行项目
    @TTInjectColumn
    private String BUKRS;                // 公司代码
    @TTInjectColumn
    private String BSART;                 // 采购订单类型
    @TTInjectColumn
    private String EKGRP;                 // 采购组
    @TTInjectColumn
    private String DEL_DATE;             // 交货日期
    @TTInjectColumn
    private String DEL_TIME;             // 交货时间
    /**
     * EINDT, DEL_DATE and DEL_TIME are kept as raw Strings; nothing parses them, so a date and a
     * time pair up only by being set on the same object.
     */
    @TTInjectColumn
    private String EINDT;                // 预约单交货日期
    @TTInjectColumn
    private String FWERKS;               // 工厂
    @TTInjectColumn
    private String FLGOBE;               // 供货库存地点
    @TTInjectColumn
    private String SWERKS;               // 收货工厂
    @TTInjectColumn
    private String SLGOBE;               //  收货库存地点
    @TTInjectColumn
    private String LIFNR;                 // 预约单供应商
    @TTInjectColumn
    private String LIFNRNAME;            // 预约单供应商名称
    @TTInjectColumn
    private String MATNR;                // 物料
    @TTInjectColumn
    private String MAKTX;                // 物料名称
    @TTInjectColumn
    private String MEINS;                // 单位
    @TTInjectColumn
    private String USERNAME;             // 数据采集人
    /**
     * MENGE, WAMNG and WEMNG are independent doubles starting at 0.0. The class keeps no relation
     * among them: for a reservation of 10.0 with 4.0 received, WAMNG holds 6.0 only if a caller
     * stores 6.0.
     */
    @TTInjectColumn
    private double MENGE;               // 预约数量
    @TTInjectColumn
    private double WAMNG;               // 待收货数量
    @TTInjectColumn
    private double WEMNG;               //  已经收货数量
    
    @TTInjectColumn
    private String AUFNR;                  // 订单号
    @TTInjectColumn
    private String REMARK;                // 备注
    //0为未汇总，1为已经汇总
    @TTInjectColumn
    private int STATE;
    /**
     * Spelled BUD_DATE here, with getter getBUD_DATE, while HLRecEkpoRcEntity uses BUD_DATA and
     * getBUD_DATA under the same comment; code copying values between the two classes has to call
     * the matching accessor on each side.
     */
    @TTInjectColumn
    private String BUD_DATE;               //入账日期  
    @TTInjectColumn
    private String BUD_TIME;               //入账时间  

    /**
     * Each setter assigns the raw argument, so null, empty or untrimmed text is stored unchanged.
     */
    public String getDELIVERY_ID() {
        return DELIVERY_ID;
    }
    public void setDELIVERY_ID(String dELIVERY_ID) {
        DELIVERY_ID = dELIVERY_ID;
    }
    public String getRESERV_NO() {
        return RESERV_NO;
    }
    public void setRESERV_NO(String rESERV_NO) {
        RESERV_NO = rESERV_NO;
    }
    public String getRES_ITEM() {
        return RES_ITEM;
    }
    public void setRES_ITEM(String rES_ITEM) {
        RES_ITEM = rES_ITEM;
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
    public String getUSERNAME() {
        return USERNAME;
    }
    public void setUSERNAME(String uSERNAME) {
        USERNAME = uSERNAME;
    }
    public double getWAMNG() {
        return WAMNG;
    }
    public void setWAMNG(double wAMNG) {
        WAMNG = wAMNG;
    }
    public double getWEMNG() {
        return WEMNG;
    }
    public void setWEMNG(double wEMNG) {
        WEMNG = wEMNG;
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
    public double getMENGE() {
        return MENGE;
    }
    public void setMENGE(double mENGE) {
        MENGE = mENGE;
    }
    public String getMEINS() {
        return MEINS;
    }
    public void setMEINS(String mEINS) {
        MEINS = mEINS;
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
    public String getEINDT() {
        return EINDT;
    }
    public void setEINDT(String eINDT) {
        EINDT = eINDT;
    }
    public String getBUKRS() {
        return BUKRS;
    }
    public void setBUKRS(String bUKRS) {
        BUKRS = bUKRS;
    }
    public String getBSART() {
        return BSART;
    }
    public void setBSART(String bSART) {
        BSART = bSART;
    }
    public String getEKGRP() {
        return EKGRP;
    }
    public void setEKGRP(String eKGRP) {
        EKGRP = eKGRP;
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
    public String getAUFNR() {
        return AUFNR;
    }
    public void setAUFNR(String aUFNR) {
        AUFNR = aUFNR;
    }
    public int getSTATE() {
        return STATE;
    }
    /**
     * Accepts any int: new instances start at 0, which the field's comment calls not yet
     * summarised, and 1 marks the row summarised; nothing here rejects other values.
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
    public String getBUD_DATE() {
        return BUD_DATE;
    }
    public void setBUD_DATE(String bUD_DATE) {
        BUD_DATE = bUD_DATE;
    }
    public String getBUD_TIME() {
        return BUD_TIME;
    }
    public void setBUD_TIME(String bUD_TIME) {
        BUD_TIME = bUD_TIME;
    }
    

}

/*
 * Holds one reservation line: order-level values such as reservation number, company code, type,
 * purchasing group and supplier sit beside line-level values such as item, material, plants,
 * storage locations, order number, quantities and three free memo fields. Like HLRecEkpoEntity it
 * is a plain record whose getters and setters return or assign a field directly, with no derived
 * values; it adds LGORT and MEMO1 to MEMO3 and has no WAMNG. The class carries the table name
 * TB_HLEKPO_Y in its TTInjectTable annotation and implements Serializable.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 预约单主表数据
 */
@TTInjectTable(name = "TB_HLEKPO_Y")
public class HLRsvEkpoEntity implements Serializable {
    /**
     * Shares its number with the two purchase order entities; Java serialization also checks the
     * class name, so the shared value causes no clash, and keeping it unchanged lets streams
     * written before a field was added still load.
     */
    @TTInjectNotColumn
    private static final long serialVersionUID = -4221537025990742695L;

    /**
     * An int, so it reads 0 on a new instance until setId fills it; the annotation marks it as the
     * primary key with automatic increment.
     */
    @TTInjectColumn(isPK = true, autoIncreament = true)
    private int               id;                                      // 获取的id自动生成

    @TTInjectColumn
    private String            EBELN;                                  // 预约单号
    @TTInjectColumn
    private String            BUKRS;                                  // 预约单公司代码
    @TTInjectColumn
    private String            BSART;                                  // 预约单类型
    @TTInjectColumn
    private String            EKGRP;                                  // 预约单采购组
    @TTInjectColumn
    private String            LIFNR;                                  // 预约单供应商
    @TTInjectColumn
    private String            LIFNRNAME;                             // 预约单供应商名称
    @TTInjectColumn
    private String            EBELP;                                  //  行号
    @TTInjectColumn
    private String FWERKS;  //  工厂
    @TTInjectColumn
    private String MATNR;   //  物料
    @TTInjectColumn
    private String MAKTX;   //  物料名称
    /**
     * MENGE, OBMNG and WEMNG are independent primitive doubles that start at 0.0; none is derived
     * from another, so with 10.0 ordered and 4.0 received nothing here computes the 6.0 still
     * open.
     */
    @TTInjectColumn
    private double MENGE;    //  采购数量
    @TTInjectColumn
    private double OBMNG;   //  已收货数量
    @TTInjectColumn
    private String MEINS;   //  单位
    @TTInjectColumn
    private String SWERKS;  //  收货工厂
    @TTInjectColumn
    private String SLGOBE;  //  收货库存地点
    /**
     * LGORT is a third storage-location String beside SLGOBE and FLGOBE; the class does not derive
     * it from either, so each must be set on its own.
     */
    @TTInjectColumn
    private String LGORT;  //  库存地点
    @TTInjectColumn
    private String FLGOBE;  //  供货库存地点
    @TTInjectColumn
    private String AUFNR;   //  订单号
    @TTInjectColumn
    private String EINDT;   //  预约单交货日期
    @TTInjectColumn
    private String REMARK;   //  备注
    
    @TTInjectColumn
    private double WEMNG;  // 收货数量
    /**
     * MEMO1 to MEMO3 are plain text slots with no meaning defined in this class; they stay null
     * until set.
     */
    @TTInjectColumn
    private String MEMO1;  // MEMO1
    @TTInjectColumn
    private String MEMO2;  // MEMO2
    @TTInjectColumn
    private String MEMO3;  // MEMO3
    
    /**
     * Not transient, so Java serialization carries it, yet TTInjectNotColumn sets it apart from
     * the column fields; the class never sums into it, so it reads 0.0 until setCOUNT is called.
     */
    @TTInjectNotColumn
    private double COUNT;  // 收货数量合计

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLGORT() {
        return LGORT;
    }
    /**
     * Each setter assigns the raw argument through a parameter whose first letter is lower-case,
     * so the bare field name on the left still means the field; a parameter with the field's exact
     * name would turn this into a self-assignment.
     */
    public void setLGORT(String lGORT) {
        LGORT = lGORT;
    }
    public String getEBELN() {
        return EBELN;
    }
    public void setEBELN(String eBELN) {
        EBELN = eBELN;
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
    public String getEBELP() {
        return EBELP;
    }
    public void setEBELP(String eBELP) {
        EBELP = eBELP;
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
    public double getOBMNG() {
        return OBMNG;
    }
    public void setOBMNG(double oBMNG) {
        OBMNG = oBMNG;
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
    public String getREMARK() {
        return REMARK;
    }
    public void setREMARK(String rEMARK) {
        REMARK = rEMARK;
    }
    public double getWEMNG() {
        return WEMNG;
    }
    public void setWEMNG(double wEMNG) {
        WEMNG = wEMNG;
    }
    public String getAUFNR() {
        return AUFNR;
    }
    public void setAUFNR(String aUFNR) {
        AUFNR = aUFNR;
    }
    public String getMEMO1() {
        return MEMO1;
    }
    public void setMEMO1(String mEMO1) {
        MEMO1 = mEMO1;
    }
    public String getMEMO2() {
        return MEMO2;
    }
    public void setMEMO2(String mEMO2) {
        MEMO2 = mEMO2;
    }
    public String getMEMO3() {
        return MEMO3;
    }
    public void setMEMO3(String mEMO3) {
        MEMO3 = mEMO3;
    }
    public double getCOUNT() {
        return COUNT;
    }
    public void setCOUNT(double cOUNT) {
        COUNT = cOUNT;
    }

}

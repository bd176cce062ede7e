/*
 * Holds one purchase order line as a plain record: order-level values such as company code, type,
 * purchasing group and supplier sit beside line-level values such as item number, material,
 * plants, storage locations, order number, delivery date and quantities. Each persisted field has
 * a public getter and setter that return or assign it directly, with no checks and no derived
 * values, so the object keeps exactly what callers put in. The class carries the table name
 * TB_HLEKPO_S in its TTInjectTable annotation and implements Serializable, so whole instances can
 * go through Java serialization.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 采购单主表数据
 */
@TTInjectTable(name = "TB_HLEKPO_S")
public class HLRecEkpoEntity implements Serializable {
    /**
     * Java serialization compares this value when reading a stream; while it stays the same, a
     * stream written before a field was added still loads, with the new field at its default.
     * HLRecEkpoRcEntity and HLRsvEkpoEntity use the same number, which does not clash because the
     * class name is checked too.
     */
    @TTInjectNotColumn
    private static final long serialVersionUID = -4221537025990742695L;

    /**
     * An int, so a new instance reads 0 until setId assigns it; the annotation flags this as the
     * primary key with automatic increment.
     */
    @TTInjectColumn(isPK = true, autoIncreament = true)
    private int               id;                                      // 获取的id自动生成

    @TTInjectColumn
    private String            EBELN;                                  // 采购订单号
    @TTInjectColumn
    private String            BUKRS;                                  // 采购订单公司代码
    @TTInjectColumn
    private String            BSART;                                  // 采购订单类型
    @TTInjectColumn
    private String            EKGRP;                                  // 采购订单采购组
    @TTInjectColumn
    private String            LIFNR;                                  // 采购订单供应商
    @TTInjectColumn
    private String            LIFNRNAME;                             // 采购订单供应商名称
    @TTInjectColumn
    private String            EBELP;                                  //  行号
    @TTInjectColumn
    private String FWERKS;  //  工厂
    @TTInjectColumn
    private String MATNR;   //  物料
    @TTInjectColumn
    private String MAKTX;   //  物料名称
    /**
     * Quantities are primitive doubles, so a value never set reads 0.0 rather than null, and
     * fractions such as 2.5 are kept as given. No setter rejects a negative value or compares
     * MENGE with OBMNG.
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
    @TTInjectColumn
    private String FLGOBE;  //  供货库存地点
    @TTInjectColumn
    private String AUFNR;   //  订单号
    /**
     * The delivery date is a raw String: nothing here parses it or checks its format, so whatever
     * text the source supplies is stored unchanged.
     */
    @TTInjectColumn
    private String EINDT;   //  采购订单交货日期
    @TTInjectColumn
    private String REMARK;   //  备注
    
    
    @TTInjectColumn
    private double WEMNG;  // 收货数量
    @TTInjectColumn
    private double WAMNG; //  待收货数量
    /**
     * Not transient, so Java serialization still carries it, but TTInjectNotColumn sets it apart
     * from the column fields. No method in the class sums anything into it, so it holds only what
     * setCOUNT was given, 0.0 by default.
     */
    @TTInjectNotColumn
    private double COUNT;  // 收货数量合计

    public String getEBELN() {
        return EBELN;
    }

    /**
     * Setters give the parameter a lower-case first letter so that the bare name on the left
     * resolves to the field; naming the parameter exactly like the field would make this a
     * self-assignment and leave the field unchanged.
     */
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

    public double getWAMNG() {
        return WAMNG;
    }

    public void setWAMNG(double wAMNG) {
        WAMNG = wAMNG;
    }

    public double getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(double cOUNT) {
        COUNT = cOUNT;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    

}

/*
 * Maps one purchase-order line to the TB_EKPO_RC table through TT annotations: the class
 * annotation names the table and each annotated field is declared a column. It shares most order
 * columns with EkpoEntity but adds delivery id, delivery date and time, PINGZHENG, USERNAME and an
 * integer STATE, and has no non-column COUNT field. Instances are also Serializable, so renaming
 * fields touches both the table mapping and any serialized copies.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 获取采购订单信息 Entity
 * 
 */
@TTInjectTable(name = "TB_EKPO_RC")
public class EkpoRcEntity implements Serializable {

	/**
	 * Excluded from the column mapping so the serialization id is not treated as table data.
	 */
	@TTInjectNotColumn
	private static final long serialVersionUID = 4534322122031862951L;

	/**
	 * Declared primary key with auto increment; a new instance holds 0 here until a value is set.
	 */
	@TTInjectColumn(autoIncreament = true, isPK = true)
	private int ID;
	@TTInjectColumn
	private String BSART;
	@TTInjectColumn
	private String BUKRS;
	/**
	 * Delivery date and time are separate Strings, and nothing in this class checks their format.
	 */
	@TTInjectColumn
	private String DEL_DATE;
	@TTInjectColumn
	private String DEL_TIME;
	@TTInjectColumn
	private String DELIVERY_ID;
	@TTInjectColumn
	private String EBELN;
	@TTInjectColumn
	private String EBELP;
	@TTInjectColumn
	private String EINDT;
	@TTInjectColumn
	private String EKGRP;
	@TTInjectColumn
	private String FWERKS;
	@TTInjectColumn
	private String LGOBE;
	@TTInjectColumn
	private String LIFNR;
	@TTInjectColumn
	private String LIFNRNAME;
	@TTInjectColumn
	private String MAKTX;
	@TTInjectColumn
	private String MATNR;
	@TTInjectColumn
	private String MEINS;
	/**
	 * MENGE and WEMNG are the only double columns, so they default to 0.0 where the String columns
	 * default to null.
	 */
	@TTInjectColumn
	private double MENGE;
	@TTInjectColumn
	private double WEMNG;
	@TTInjectColumn
	private String PINGZHENG;
	@TTInjectColumn
	private String SWERKS;
	@TTInjectColumn
	private String USERNAME;
	/**
	 * STATE is the sole int column and defaults to 0; this class gives its values no meaning.
	 */
	@TTInjectColumn
	private int STATE;

	/**
	 * Accessors pass values straight through with no conversion, so a value stored is exactly the
	 * value read back.
	 */
	public String getPINGZHENG() {
		return PINGZHENG;
	}

	public void setPINGZHENG(String pINGZHENG) {
		PINGZHENG = pINGZHENG;
	}

	public double getWEMNG() {
		return WEMNG;
	}

	public void setWEMNG(double wEMNG) {
		WEMNG = wEMNG;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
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

	public String getDELIVERY_ID() {
		return DELIVERY_ID;
	}

	public void setDELIVERY_ID(String dELIVERY_ID) {
		DELIVERY_ID = dELIVERY_ID;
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

	public String getLGOBE() {
		return LGOBE;
	}

	public void setLGOBE(String lGOBE) {
		LGOBE = lGOBE;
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

	public String getMAKTX() {
		return MAKTX;
	}

	public void setMAKTX(String mAKTX) {
		MAKTX = mAKTX;
	}

	public String getMATNR() {
		return MATNR;
	}

	public void setMATNR(String mATNR) {
		MATNR = mATNR;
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

	public String getSWERKS() {
		return SWERKS;
	}

	public void setSWERKS(String sWERKS) {
		SWERKS = sWERKS;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}

	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int sTATE) {
		STATE = sTATE;
	}

}

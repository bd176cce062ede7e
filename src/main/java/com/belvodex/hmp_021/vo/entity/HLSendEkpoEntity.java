/*
 * Holds one row of table TB_HLEKPO_F as a plain bean. The TTInjectTable and TTInjectColumn
 * annotations tell the TT annotation library which table and fields to map. Each mapped field has
 * a getter and setter that read or write it directly with no checks. String fields start as null,
 * and the five double fields start at 0.0 until a setter or the mapping fills them. Implementing
 * Serializable lets a whole row be written and read with Java object serialization.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 采购订单行表实体类
 */
@TTInjectTable(name = "TB_HLEKPO_F")
public class HLSendEkpoEntity implements Serializable {
	/**
	 * Marked TTInjectNotColumn so this serialization constant is kept out of the column mapping;
	 * changing its value makes Java reject previously serialized instances with an
	 * InvalidClassException.
	 */
	@TTInjectNotColumn
	private static final long serialVersionUID = -4221537025990742695L;
	/**
	 * Primary key flagged for auto-increment; a newly constructed instance holds the int default 0
	 * here until setId or the mapping assigns a value.
	 */
	@TTInjectColumn(isPK=true,autoIncreament=true)
	private int id;
	@TTInjectColumn
	private String EBELN;
	@TTInjectColumn
	private String BUKRS;
	@TTInjectColumn
	private String BSART;
	@TTInjectColumn
	private String EKGRP;
	@TTInjectColumn
	private String LIFNR;
	@TTInjectColumn
	private String LIFNRNAME;
	@TTInjectColumn
	private String FWERKS;
	@TTInjectColumn
	private String EBELP;
	@TTInjectColumn
	private String MATNR;
	@TTInjectColumn
	private String MAKTX;
	/**
	 * MENGE, OBMNG, WEMNG, WAMNG and COUNT are primitive doubles, so they are never null and read
	 * 0.0 when unset; a real zero and a missing value look the same.
	 */
	@TTInjectColumn
	private double MENGE;
	@TTInjectColumn
	private double OBMNG;
	@TTInjectColumn
	private String MEINS;
	@TTInjectColumn
	private String SWERKS;
	@TTInjectColumn
	private String SLGOBE;
	@TTInjectColumn
	private String FLGOBE;
	@TTInjectColumn
	private String AUFNR;
	@TTInjectColumn
	private String EINDT;
	@TTInjectColumn
	private String REMARK;
	@TTInjectColumn
	private double WEMNG;
	@TTInjectColumn
	private double WAMNG;
	@TTInjectColumn
	private double COUNT;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEBELN() {
		return EBELN;
	}

	public void setEBELN(String EBELN) {
		this.EBELN = EBELN;
	}

	public String getBUKRS() {
		return BUKRS;
	}

	public void setBUKRS(String BUKRS) {
		this.BUKRS = BUKRS;
	}

	public String getBSART() {
		return BSART;
	}

	public void setBSART(String BSART) {
		this.BSART = BSART;
	}

	public String getEKGRP() {
		return EKGRP;
	}

	public void setEKGRP(String EKGRP) {
		this.EKGRP = EKGRP;
	}

	public String getLIFNR() {
		return LIFNR;
	}

	public void setLIFNR(String LIFNR) {
		this.LIFNR = LIFNR;
	}

	public String getLIFNRNAME() {
		return LIFNRNAME;
	}

	public void setLIFNRNAME(String LIFNRNAME) {
		this.LIFNRNAME = LIFNRNAME;
	}

	public String getFWERKS() {
		return FWERKS;
	}

	public void setFWERKS(String FWERKS) {
		this.FWERKS = FWERKS;
	}

	public String getEBELP() {
		return EBELP;
	}

	public void setEBELP(String EBELP) {
		this.EBELP = EBELP;
	}

	public String getMATNR() {
		return MATNR;
	}

	public void setMATNR(String MATNR) {
		this.MATNR = MATNR;
	}

	public String getMAKTX() {
		return MAKTX;
	}

	public void setMAKTX(String MAKTX) {
		this.MAKTX = MAKTX;
	}

	/**
	 * Returns the stored double as is; decimal amounts carry binary rounding, for example 0.1 +
	 * 0.2 gives 0.30000000000000004, so sums should be rounded before they are compared or
	 * displayed.
	 */
	public double getMENGE() {
		return MENGE;
	}

	public void setMENGE(double MENGE) {
		this.MENGE = MENGE;
	}

	public double getOBMNG() {
		return OBMNG;
	}

	public void setOBMNG(double OBMNG) {
		this.OBMNG = OBMNG;
	}

	public String getMEINS() {
		return MEINS;
	}

	public void setMEINS(String MEINS) {
		this.MEINS = MEINS;
	}

	public String getSWERKS() {
		return SWERKS;
	}

	public void setSWERKS(String SWERKS) {
		this.SWERKS = SWERKS;
	}

	public String getSLGOBE() {
		return SLGOBE;
	}

	public void setSLGOBE(String SLGOBE) {
		this.SLGOBE = SLGOBE;
	}

	public String getFLGOBE() {
		return FLGOBE;
	}

	public void setFLGOBE(String FLGOBE) {
		this.FLGOBE = FLGOBE;
	}

	public String getAUFNR() {
		return AUFNR;
	}

	public void setAUFNR(String AUFNR) {
		this.AUFNR = AUFNR;
	}

	public String getEINDT() {
		return EINDT;
	}

	public void setEINDT(String EINDT) {
		this.EINDT = EINDT;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public double getWEMNG() {
		return WEMNG;
	}

	public void setWEMNG(double WEMNG) {
		this.WEMNG = WEMNG;
	}

	public double getWAMNG() {
		return WAMNG;
	}

	public void setWAMNG(double WAMNG) {
		this.WAMNG = WAMNG;
	}

	public double getCOUNT() {
		return COUNT;
	}

	/**
	 * Like every setter in this class, stores the argument unchanged, so negative, NaN or infinite
	 * values are accepted.
	 */
	public void setCOUNT(double COUNT) {
		this.COUNT = COUNT;
	}

}

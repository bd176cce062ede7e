package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 获取采购订单信息 Entity
 * 
 */
@TTInjectTable(name = "TB_EKPO")
public class EkpoEntity implements Serializable {

	/**
	 * Marked as not a column, so the constant is not treated as table data.
	 */
	@TTInjectNotColumn
	private static final long serialVersionUID = -4221537025990742695L;
	/**
	 * The primary key is auto-incremented for table TB_EKPO. Before the row is stored, id stays at
	 * its default of 0.
	 */
	@TTInjectColumn(autoIncreament = true, isPK = true)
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
	 * MENGE, OBMNG and WEMNG are primitive doubles with a default of 0.0, so an unset quantity
	 * looks the same as a real zero.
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
	private String LGOBE;
	@TTInjectColumn
	private String EINDT;
	@TTInjectColumn
	private String REMARK;
	@TTInjectColumn
	private double WEMNG;



	/**
	 * COUNT is excluded from the table, so reloading from TB_EKPO yields 0.0. Because it is not
	 * transient, it still travels with Java serialization.
	 */
	@TTInjectNotColumn
	private double COUNT;
	
	
	/**
	 * COUNT is kept only on the object. Its value is decided by the code that sets it.
	 */
	public double getCOUNT() {
		return COUNT;
	}

	public void setCOUNT(double cOUNT) {
		COUNT = cOUNT;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the eBELN
	 */
	public String getEBELN() {
		return EBELN;
	}

	/**
	 * @param eBELN
	 *            the eBELN to set
	 */
	public void setEBELN(String eBELN) {
		EBELN = eBELN;
	}

	/**
	 * @return the bUKRS
	 */
	public String getBUKRS() {
		return BUKRS;
	}

	/**
	 * @param bUKRS
	 *            the bUKRS to set
	 */
	public void setBUKRS(String bUKRS) {
		BUKRS = bUKRS;
	}

	/**
	 * @return the bSART
	 */
	public String getBSART() {
		return BSART;
	}

	/**
	 * @param bSART
	 *            the bSART to set
	 */
	public void setBSART(String bSART) {
		BSART = bSART;
	}

	/**
	 * @return the eKGRP
	 */
	public String getEKGRP() {
		return EKGRP;
	}

	/**
	 * @param eKGRP
	 *            the eKGRP to set
	 */
	public void setEKGRP(String eKGRP) {
		EKGRP = eKGRP;
	}

	/**
	 * @return the lIFNR
	 */
	public String getLIFNR() {
		return LIFNR;
	}

	/**
	 * @param lIFNR
	 *            the lIFNR to set
	 */
	public void setLIFNR(String lIFNR) {
		LIFNR = lIFNR;
	}

	/**
	 * @return the lIFNRNAME
	 */
	public String getLIFNRNAME() {
		return LIFNRNAME;
	}

	/**
	 * @param lIFNRNAME
	 *            the lIFNRNAME to set
	 */
	public void setLIFNRNAME(String lIFNRNAME) {
		LIFNRNAME = lIFNRNAME;
	}

	/**
	 * @return the fWERKS
	 */
	public String getFWERKS() {
		return FWERKS;
	}

	/**
	 * @param fWERKS
	 *            the fWERKS to set
	 */
	public void setFWERKS(String fWERKS) {
		FWERKS = fWERKS;
	}

	/**
	 * @return the eBELP
	 */
	public String getEBELP() {
		return EBELP;
	}

	/**
	 * @param eBELP
	 *            the eBELP to set
	 */
	public void setEBELP(String eBELP) {
		EBELP = eBELP;
	}

	/**
	 * @return the mATNR
	 */
	public String getMATNR() {
		return MATNR;
	}

	/**
	 * @param mATNR
	 *            the mATNR to set
	 */
	public void setMATNR(String mATNR) {
		MATNR = mATNR;
	}

	/**
	 * @return the mAKTX
	 */
	public String getMAKTX() {
		return MAKTX;
	}

	/**
	 * @param mAKTX
	 *            the mAKTX to set
	 */
	public void setMAKTX(String mAKTX) {
		MAKTX = mAKTX;
	}

	/**
	 * @return the mENGE
	 */
	public double getMENGE() {
		return MENGE;
	}

	/**
	 * @param mENGE
	 *            the mENGE to set
	 */
	public void setMENGE(double mENGE) {
		MENGE = mENGE;
	}

	/**
	 * @return the oBMNG
	 */
	public double getOBMNG() {
		return OBMNG;
	}

	/**
	 * @param oBMNG
	 *            the oBMNG to set
	 */
	public void setOBMNG(double oBMNG) {
		OBMNG = oBMNG;
	}

	/**
	 * @return the mEINS
	 */
	public String getMEINS() {
		return MEINS;
	}

	/**
	 * @param mEINS
	 *            the mEINS to set
	 */
	public void setMEINS(String mEINS) {
		MEINS = mEINS;
	}

	/**
	 * @return the sWERKS
	 */
	public String getSWERKS() {
		return SWERKS;
	}

	/**
	 * @param sWERKS
	 *            the sWERKS to set
	 */
	public void setSWERKS(String sWERKS) {
		SWERKS = sWERKS;
	}

	/**
	 * @return the lGOBE
	 */
	public String getLGOBE() {
		return LGOBE;
	}

	/**
	 * @param lGOBE
	 *            the lGOBE to set
	 */
	public void setLGOBE(String lGOBE) {
		LGOBE = lGOBE;
	}

	/**
	 * @return the eINDT
	 */
	public String getEINDT() {
		return EINDT;
	}

	/**
	 * @param eINDT
	 *            the eINDT to set
	 */
	public void setEINDT(String eINDT) {
		EINDT = eINDT;
	}

	/**
	 * @return the rEMARK
	 */
	public String getREMARK() {
		return REMARK;
	}

	/**
	 * @param rEMARK
	 *            the rEMARK to set
	 */
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	/**
	 * @return the wEMNG
	 */
	public double getWEMNG() {
		return WEMNG;
	}

	/**
	 * @param wEMNG the wEMNG to set
	 */
	public void setWEMNG(double wEMNG) {
		WEMNG = wEMNG;
	}


}

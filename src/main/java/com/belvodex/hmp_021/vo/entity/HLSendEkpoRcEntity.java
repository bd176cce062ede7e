/*
 * Holds one row of table TB_HLEKPORC_F, mapped through the same TT annotations as
 * HLSendEkpoEntity. It shares most order-line columns with that class but has no OBMNG, AUFNR,
 * WEMNG or COUNT. It adds STATE, DELIVERY_ID, USERNAME and the paired date and time strings
 * DEL_DATE/DEL_TIME and BUD_DATA/BUD_TIME. Each field is read and written only through plain
 * accessors with no checks, so any formatting or validation happens outside this class.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectNotColumn;
import com.tt.android.annotation.TTInjectTable;

import java.io.Serializable;

/**
 * 采购订单行表实体类
 *
 */
@TTInjectTable(name = "TB_HLEKPORC_F")
public class HLSendEkpoRcEntity implements Serializable {
	/**
	 * Excluded from the column mapping by TTInjectNotColumn; it fixes the Java serialization
	 * version, so altering it breaks reading instances that were serialized earlier.
	 */
	@TTInjectNotColumn
	private static final long serialVersionUID = -4221537025990742695L;

	/**
	 * Primary key flagged for auto-increment; reads 0 on a new instance until it is set.
	 */
	@TTInjectColumn(isPK = true, autoIncreament = true)
	private int id;
	/**已打印印刷状态 0 未打印 1 已打印 */
	@TTInjectColumn
	private int STATE;
	/**标签号 */
	@TTInjectColumn
	private String DELIVERY_ID;
	/**采购订单编号 */
	@TTInjectColumn
	private String EBELN;
	/**采购订单行号 */
	@TTInjectColumn
	private String EBELP;
	/**订单日期 */
	@TTInjectColumn
	private String EINDT;
	/**公司代码 */
	@TTInjectColumn
	private String BUKRS;
	/**采购订单类型 */
	@TTInjectColumn
	private String BSART;
	/**采购组 */
	@TTInjectColumn
	private String EKGRP;
	/**供应商编码 */
	@TTInjectColumn
	private String LIFNR;
	/**供应商名称 */
	@TTInjectColumn
	private String LIFNRNAME;
	/**采购工厂 */
	@TTInjectColumn
	private String FWERKS;
	/**物料凭证处理状态 */
	@TTInjectColumn
	private String FLGOBE;
	/**物料编号 */
	@TTInjectColumn
	private String MATNR;
	/**物料描述 */
	@TTInjectColumn
	private String MAKTX;
	/**订单数量 */
	@TTInjectColumn
	private double MENGE;
	/**订单单位 */
	@TTInjectColumn
	private String MEINS;
	/**供货工厂 */
	@TTInjectColumn
	private String SWERKS;
	/**已接收数目 */
	@TTInjectColumn
	private double WAMNG;
	/**存储地点 */
	@TTInjectColumn
	private String SLGOBE;
	/**送货日期 */
	@TTInjectColumn
	private String DEL_DATE;
	/**送货时间 */
	@TTInjectColumn
	private String DEL_TIME;
	/**用户名 */
	@TTInjectColumn
	private String USERNAME;
	/** 备注 */
	@TTInjectColumn
	private String REMARK;
	/** 到货日期 */
	@TTInjectColumn
	private String BUD_DATA;
	/** 到货时间 */
	@TTInjectColumn
	private String BUD_TIME;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns DELIVERY_ID as stored, null if never set; no format is checked on the way in or out.
	 */
	public String getDELIVERY_ID() {
		return DELIVERY_ID;
	}

	public void setDELIVERY_ID(String DELIVERY_ID) {
		this.DELIVERY_ID = DELIVERY_ID;
	}

	public String getEBELP() {
		return EBELP;
	}

	public void setEBELP(String EBELP) {
		this.EBELP = EBELP;
	}

	public String getUSERNAME() {
		return USERNAME;
	}

	public void setUSERNAME(String USERNAME) {
		this.USERNAME = USERNAME;
	}

	/**
	 * Date and time are separate strings, so a caller needing one timestamp must join DEL_DATE and
	 * DEL_TIME itself; neither is parsed here.
	 */
	public String getDEL_DATE() {
		return DEL_DATE;
	}

	public void setDEL_DATE(String DEL_DATE) {
		this.DEL_DATE = DEL_DATE;
	}

	public String getDEL_TIME() {
		return DEL_TIME;
	}

	public void setDEL_TIME(String DEL_TIME) {
		this.DEL_TIME = DEL_TIME;
	}

	public String getFLGOBE() {
		return FLGOBE;
	}

	public void setFLGOBE(String FLGOBE) {
		this.FLGOBE = FLGOBE;
	}

	public String getEBELN() {
		return EBELN;
	}

	public void setEBELN(String EBELN) {
		this.EBELN = EBELN;
	}

	/**
	 * WAMNG and MENGE are the only numeric quantities in this row; both are primitive doubles that
	 * read 0.0 when unset and are never null.
	 */
	public double getWAMNG() {
		return WAMNG;
	}

	public void setWAMNG(double WAMNG) {
		this.WAMNG = WAMNG;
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

	public double getMENGE() {
		return MENGE;
	}

	public void setMENGE(double MENGE) {
		this.MENGE = MENGE;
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

	public String getEINDT() {
		return EINDT;
	}

	public void setEINDT(String EINDT) {
		this.EINDT = EINDT;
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

	/**
	 * Returns the raw int, which is 0 on a new instance; setSTATE accepts any int, so values other
	 * than 0 and 1 are stored as given.
	 */
	public int getSTATE() {
		return STATE;
	}

	public void setSTATE(int STATE) {
		this.STATE = STATE;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	/**
	 * BUD_DATA and BUD_TIME follow the same split as DEL_DATE and DEL_TIME: two independent
	 * strings with no parsing or consistency check between them.
	 */
	public String getBUD_DATA() {
		return BUD_DATA;
	}

	public void setBUD_DATA(String BUD_DATA) {
		this.BUD_DATA = BUD_DATA;
	}

	public String getBUD_TIME() {
		return BUD_TIME;
	}

	public void setBUD_TIME(String BUD_TIME) {
		this.BUD_TIME = BUD_TIME;
	}
}

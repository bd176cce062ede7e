/*
 * Carries one inspection record as a flat set of strings, plus a checked flag. The strings cover
 * vehicle, factory, tester, state and sync fields, inspector, approver and test-driver names, and
 * contract details. Every string starts as an empty string and the accessors read and write fields
 * with no conversion. An unset field therefore reads as "", while a setter call with null leaves
 * null. The class implements Serializable with a fixed serialVersionUID, so serialized copies
 * depend on its field layout.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class Recode_PushMessage implements Serializable {
	/**
	 * Fixing this value means that editing the class body does not by itself change the identifier
	 * that Java serialization checks when it reads back a stored or transmitted copy.
	 */
	private static final long serialVersionUID = 423112640608392157L;

	/**
	 * carnum and carname are the only private strings; like the rest they default to "", so
	 * getCarnum returns an empty string, not null, on a fresh object.
	 */
	private String carnum = "";
	private String carname = "";
	/**
	 * From here on the fields have package access. Classes in com.belvodex.hmp_021.vo.entity can read
	 * or write them directly, bypassing the accessors.
	 */
	String InspectId = "";
	String VehicleNumber = "";
	String VehicleModel = "";
	String FactoryCode = "";
	String FactoryDesc = "";
	String TesterRealName = "";
	String InspectDate = "";
	String State = "";
	String SyncSapState = "";
	String Reason = "";
	String SyncDate = "";

	/**
	 * The upper-case fields, such as AUFNR and INSPECTOR_DATE, are independent of the camel-case
	 * fields above; no accessor copies between them, so setAUFNR changes only AUFNR.
	 */
	String AUFNR = "";
	String INSPECTOR_DATE = "";
	String APPROVALER_USER_NAME = "";
	String APPROVALER_REAL_NAME = "";
	String TEST_DRIVER_USER_NAME = "";
	String TEST_DRIVER_REAL_NAME = "";
	String PRUEFLOS = "";
	String EXTERNAL_DATE = "";
	String INSPECTOR_REAL_NAME = "";
	String INSPECTOR_USER_NAME = "";

	String STARTDATE = "";//	合同开始时间
	String ENDDATE = "";//	合同结束时间
	String CONTRACTNUMBER = "";//	订单号
	String CUSTOMER = "";//	客户名称
	String MENJIA = "";//	门架信息
	String SHUJU = "";//	数据信息
	String FAPIAN = "";//	发票信息
	String CONFIG = "";//	配置信息
	/**
	 * Public, mutable and without an accessor, this flag starts true, so a new object counts as
	 * checked until code sets it to false; as a non-transient field it is also written out by Java
	 * serialization.
	 */
	public boolean ischecked = true;

	/**
	 * Each getter returns its field exactly as stored and each setter assigns its argument, with
	 * no trimming or null check.
	 */
	public String getSTARTDATE() {
		return STARTDATE;
	}

	public void setSTARTDATE(String STARTDATE) {
		this.STARTDATE = STARTDATE;
	}

	public String getENDDATE() {
		return ENDDATE;
	}

	public void setENDDATE(String ENDDATE) {
		this.ENDDATE = ENDDATE;
	}

	public String getCONTRACTNUMBER() {
		return CONTRACTNUMBER;
	}

	public void setCONTRACTNUMBER(String CONTRACTNUMBER) {
		this.CONTRACTNUMBER = CONTRACTNUMBER;
	}

	public String getCUSTOMER() {
		return CUSTOMER;
	}

	public void setCUSTOMER(String CUSTOMER) {
		this.CUSTOMER = CUSTOMER;
	}

	public String getMENJIA() {
		return MENJIA;
	}

	public void setMENJIA(String MENJIA) {
		this.MENJIA = MENJIA;
	}

	public String getSHUJU() {
		return SHUJU;
	}

	public void setSHUJU(String SHUJU) {
		this.SHUJU = SHUJU;
	}

	public String getFAPIAN() {
		return FAPIAN;
	}

	public void setFAPIAN(String FAPIAN) {
		this.FAPIAN = FAPIAN;
	}

	public String getCONFIG() {
		return CONFIG;
	}

	public void setCONFIG(String CONFIG) {
		this.CONFIG = CONFIG;
	}


	public String getInspectId() {
		return InspectId;
	}

	public void setInspectId(String inspectId) {
		InspectId = inspectId;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public String getVehicleModel() {
		return VehicleModel;
	}

	public void setVehicleModel(String vehicleModel) {
		VehicleModel = vehicleModel;
	}

	public String getFactoryCode() {
		return FactoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}

	public String getFactoryDesc() {
		return FactoryDesc;
	}

	public void setFactoryDesc(String factoryDesc) {
		FactoryDesc = factoryDesc;
	}

	public String getTesterRealName() {
		return TesterRealName;
	}

	public void setTesterRealName(String testerRealName) {
		TesterRealName = testerRealName;
	}

	public String getInspectDate() {
		return InspectDate;
	}

	public void setInspectDate(String inspectDate) {
		InspectDate = inspectDate;
	}

	/**
	 * State and SyncSapState are separate strings; setting one never updates the other.
	 */
	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getSyncSapState() {
		return SyncSapState;
	}

	public void setSyncSapState(String syncSapState) {
		SyncSapState = syncSapState;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getSyncDate() {
		return SyncDate;
	}

	public void setSyncDate(String syncDate) {
		SyncDate = syncDate;
	}

	/**
	 * carnum and carname are private, so outside this class these accessors are the only way to
	 * read or change them.
	 */
	public String getCarnum() {
		return carnum;
	}

	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getAUFNR() {
		return AUFNR;
	}

	public void setAUFNR(String AUFNR) {
		this.AUFNR = AUFNR;
	}

	/**
	 * The approver, test-driver and inspector each have a user name and a real name in two fields;
	 * neither is derived from the other, so both must be set.
	 */
	public String getAPPROVALER_USER_NAME() {
		return APPROVALER_USER_NAME;
	}

	public void setAPPROVALER_USER_NAME(String APPROVALER_USER_NAME) {
		this.APPROVALER_USER_NAME = APPROVALER_USER_NAME;
	}

	public String getAPPROVALER_REAL_NAME() {
		return APPROVALER_REAL_NAME;
	}

	public void setAPPROVALER_REAL_NAME(String APPROVALER_REAL_NAME) {
		this.APPROVALER_REAL_NAME = APPROVALER_REAL_NAME;
	}

	public String getTEST_DRIVER_USER_NAME() {
		return TEST_DRIVER_USER_NAME;
	}

	public void setTEST_DRIVER_USER_NAME(String TEST_DRIVER_USER_NAME) {
		this.TEST_DRIVER_USER_NAME = TEST_DRIVER_USER_NAME;
	}

	public String getTEST_DRIVER_REAL_NAME() {
		return TEST_DRIVER_REAL_NAME;
	}

	public void setTEST_DRIVER_REAL_NAME(String TEST_DRIVER_REAL_NAME) {
		this.TEST_DRIVER_REAL_NAME = TEST_DRIVER_REAL_NAME;
	}

	public String getPRUEFLOS() {
		return PRUEFLOS;
	}

	public void setPRUEFLOS(String PRUEFLOS) {
		this.PRUEFLOS = PRUEFLOS;
	}

	/**
	 * Returns the date text as set, with no parsing or format check; an empty string means either
	 * never set or set to "".
	 */
	public String getINSPECTOR_DATE() {
		return INSPECTOR_DATE;
	}

	public void setINSPECTOR_DATE(String INSPECTOR_DATE) {
		this.INSPECTOR_DATE = INSPECTOR_DATE;
	}

	public String getINSPECTOR_REAL_NAME() {
		return INSPECTOR_REAL_NAME;
	}

	public void setINSPECTOR_REAL_NAME(String INSPECTOR_REAL_NAME) {
		this.INSPECTOR_REAL_NAME = INSPECTOR_REAL_NAME;
	}

	public String getINSPECTOR_USER_NAME() {
		return INSPECTOR_USER_NAME;
	}

	public void setINSPECTOR_USER_NAME(String INSPECTOR_USER_NAME) {
		this.INSPECTOR_USER_NAME = INSPECTOR_USER_NAME;
	}

	public String getEXTERNAL_DATE() {
		return EXTERNAL_DATE;
	}

	public void setEXTERNAL_DATE(String EXTERNAL_DATE) {
		this.EXTERNAL_DATE = EXTERNAL_DATE;
	}

}

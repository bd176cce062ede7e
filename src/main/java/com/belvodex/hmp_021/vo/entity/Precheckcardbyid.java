/*
 * Holds one vehicle's inspection-card header as string fields on top of PrecheckcardInspectID,
 * with a getter and setter for each field. Setters store the argument as given. Every getter
 * except getInspect_Info_Id passes its field through the inherited notnull helper before
 * returning, so the stored value stays raw while what callers read depends on that helper.
 * Subclasses in this package reuse the header: one adds a list of PrecheckcardItem, another adds
 * history and sync fields.
 */
package com.belvodex.hmp_021.vo.entity;

public class Precheckcardbyid extends PrecheckcardInspectID {


	/**
	 * No field has an initializer, so each starts as null until its setter runs. The fields are
	 * private, so the raw value is visible only inside this class.
	 */
	private String WaresPlan;
	private String ContractNo;
	private String Customer;
	private String VehicleNumber;
	private String VehicleModel;
	private String Gantry;
	private String AttachedTools;
	private String ValveNumber;
	private String CompletionDate;
	private String Status;
	private String StatusEx;
	/**
	 * IsDerail is kept as a String, so a flag value arrives and is returned as text and is never
	 * parsed to a boolean.
	 */
	private String  IsDerail;
	private String  Config;


	private String FactoryCode ;//	公司代码
	private String Aufnr ;//	订单编号
	private String  AuartText ;//	订单类型文本
	private String    Prueflos;//	质检单

	/**
	 * Config1 and Config2 sit beside Config, each with its own accessor pair; none is derived from
	 * another, so setting one leaves the other two unchanged.
	 */
	private String  Config1 ;//	配置
	private String  Config2;//	配置2
	private String  Engine_no ;//	发动机号

	/**
	 * This is the one field whose getter skips notnull, so it is returned exactly as last set,
	 * null included.
	 */
	private String Inspect_Info_Id;


	public String getWaresPlan() {
		// Delegates to the inherited notnull, as every getter here does except getInspect_Info_Id;
		// changing that helper changes every such read in this class and in its subclasses.
		return this.notnull(WaresPlan);
	}

	public void setWaresPlan(String waresPlan) {
		// Assigns without checks or trimming; a null or empty argument is stored as is and only
		// meets notnull when a getter reads it.
		WaresPlan = waresPlan;
	}

	public String getContractNo() {
		return this.notnull(ContractNo);
	}

	public void setContractNo(String contractNo) {
		ContractNo = contractNo;
	}

	public String getCustomer() {
		return this.notnull(Customer);
	}

	public void setCustomer(String customer) {
		Customer = customer;
	}

	public String getVehicleNumber() {
		return this.notnull(VehicleNumber);
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public String getVehicleModel() {
		return this.notnull(VehicleModel);
	}

	public void setVehicleModel(String vehicleModel) {
		VehicleModel = vehicleModel;
	}

	public String getGantry() {
		return this.notnull(Gantry);
	}

	public void setGantry(String gantry) {
		Gantry = gantry;
	}

	public String getAttachedTools() {
		return this.notnull(AttachedTools);
	}

	public void setAttachedTools(String attachedTools) {
		AttachedTools = attachedTools;
	}

	public String getValveNumber() {
		return this.notnull(ValveNumber);
	}

	public void setValveNumber(String valveNumber) {
		ValveNumber = valveNumber;
	}

	public String getCompletionDate() {
		return this.notnull(CompletionDate);
	}

	public void setCompletionDate(String completionDate) {
		CompletionDate = completionDate;
	}

	public String getStatus() {
		return this.notnull(Status);
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getStatusEx() {
		return this.notnull(StatusEx);
	}

	public void setStatusEx(String statusEx) {
		StatusEx = statusEx;
	}

	public String getIsDerail() {
		return this.notnull(IsDerail);
	}

	public void setIsDerail(String isDerail) {
		IsDerail = isDerail;
	}

	public String getConfig() {
		return this.notnull(Config);
	}

	public void setConfig(String config) {
		Config = config;
	}

	public String getFactoryCode() {
		return this.notnull(FactoryCode);
	}

	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}

	public String getAufnr() {
		return this.notnull(Aufnr);
	}

	public void setAufnr(String aufnr) {
		Aufnr = aufnr;
	}

	public String getAuartText() {
		return this.notnull(AuartText);
	}

	public void setAuartText(String auartText) {
		AuartText = auartText;
	}

	public String getPrueflos() {
		return this.notnull(Prueflos);
	}

	public void setPrueflos(String prueflos) {
		Prueflos = prueflos;
	}


	public String getConfig1() {
		return this.notnull(Config1);
	}

	public void setConfig1(String config1) {
		Config1 = config1;
	}

	public String getConfig2() {
		return this.notnull(Config2);
	}

	public void setConfig2(String config2) {
		Config2 = config2;
	}

	public String getEngine_no() {
		return this.notnull(Engine_no);
	}

	public void setEngine_no(String engine_no) {
		Engine_no = engine_no;
	}

	public String getInspect_Info_Id() {
		// Returns the field directly, so a caller can receive null here, where the sibling getters
		// return whatever notnull yields.
		return Inspect_Info_Id;
	}

	public void setInspect_Info_Id(String inspect_Info_Id) {
		Inspect_Info_Id = inspect_Info_Id;
	}
}

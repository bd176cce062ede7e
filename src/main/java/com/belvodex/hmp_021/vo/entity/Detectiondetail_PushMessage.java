/*
 * Serializable holder for one inspection detail line, carrying identifiers, the measured value
 * with its unit, judgement and result, the standard, and combine and edit flags, all as Strings
 * behind plain accessors.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

public class Detectiondetail_PushMessage implements Serializable {

	/**
	 * The fixed serialization id keeps previously serialized copies readable; changing it makes
	 * them fail to deserialize.
	 */
	private static final long serialVersionUID = 4373217259725321862L;
	/**
	 * Fields have package access, so classes in this package can bypass the accessors; OrderNumber
	 * alone starts null while every other field starts as an empty string, so blank checks must
	 * handle both.
	 */
	String OrderNumber;	
	String InspectDetailID = "";
	String InspectItemID = "";
	String InspectItemName = "";
	String InspectValue = "";
	String Unit = "";
	String Inspect_Judge = "";
	String InspectResult = "";
	String StandardDemand = "";
	String StandardDesc = "";
	String Combine_Flag="";
	String EditFlag = "";

	public String getInspect_Judge() {
		return Inspect_Judge;
	}

	public void setInspect_Judge(String inspect_Judge) {
		Inspect_Judge = inspect_Judge;
	}

	public String getOrderNumber() {
		return OrderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		OrderNumber = orderNumber;
	}

	public String getInspectItemID() {
		return InspectItemID;
	}

	public void setInspectItemID(String inspectItemID) {
		InspectItemID = inspectItemID;
	}

	public String getInspectDetailID() {
		return InspectDetailID;
	}

	public void setInspectDetailID(String inspectDetailID) {
		InspectDetailID = inspectDetailID;
	}

	public String getInspectItemName() {
		return InspectItemName;
	}

	public void setInspectItemName(String inspectItemName) {
		InspectItemName = inspectItemName;
	}

	public String getInspectValue() {
		return InspectValue;
	}

	public void setInspectValue(String inspectValue) {
		InspectValue = inspectValue;
	}

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getInspectResult() {
		return InspectResult;
	}

	public void setInspectResult(String inspectResult) {
		InspectResult = inspectResult;
	}

	public String getStandardDemand() {
		return StandardDemand;
	}

	public void setStandardDemand(String standardDemand) {
		StandardDemand = standardDemand;
	}

	public String getStandardDesc() {
		return StandardDesc;
	}

	public void setStandardDesc(String standardDesc) {
		StandardDesc = standardDesc;
	}

	public String getEditFlag() {
		return EditFlag;
	}

	public void setEditFlag(String editFlag) {
		EditFlag = editFlag;
	}

	/**
	 * @return the SERIALVERSIONUID
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCombine_Flag() {
		return Combine_Flag;
	}

	public void setCombine_Flag(String combine_Flag) {
		Combine_Flag = combine_Flag;
	}

}

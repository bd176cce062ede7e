/*
 * A request body with setters only. RequestHelper.sapRequest serializes it with Gson, whose JSON
 * keys are these field names. InTable maps each table name to its rows, and each row maps field
 * names to values.
 */
package com.belvodex.hmp_tools.entity;

import java.util.List;
import java.util.Map;

/** An RFC call: the function's name, its import fields and tables, the export fields wanted. */
public class SAPInputEntity {
	private String SAPName;
	private Map<String, String> InField;
	private Map<String, List<Map<String, String>>> InTable;
	private String[] OutField;

	public void setSAPName(String SAPName) {
		this.SAPName = SAPName;
	}

	public void setInField(Map<String, String> inField) {
		InField = inField;
	}

	public void setInTable(Map<String, List<Map<String, String>>> inTable) {
		InTable = inTable;
	}

	public void setOutField(String[] outField) {
		OutField = outField;
	}
}

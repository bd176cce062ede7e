/*
 * Wraps the library's RFC call description in this app's sap package and passes every part
 * unchanged to the base constructor.
 */
package com.belvodex.hmp_021.sap;

import java.util.List;
import java.util.Map;

/**
 * One SAP RFC call: the function's name, its import fields and tables, and the export fields and
 * tables wanted back.
 */
public class InputEntity extends com.tt.android.json.InputEntity {

	public InputEntity(String rfcName, Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable, String[] outField,
			Map<String, String[]> outTable) {
		super(rfcName, inField, inTable, outField, outTable);
	}
}

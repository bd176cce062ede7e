/*
 * Stand-in for the tt Android framework's JSON call layer (com.tt.android.json), which can't be
 * had: the request of one named server method, sent as JSON by OtherManager.
 */
package com.tt.android.json;

import java.util.List;
import java.util.Map;

public class InputEntity {
	private String MethodName;
	private Map<String, String> InField;
	private Map<String, List<Map<String, String>>> InTable;
	private String[] OutField;
	private Map<String, String[]> OutTable;

	public InputEntity(String methodName, Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable, String[] outField,
			Map<String, String[]> outTable) {
		MethodName = methodName;
		InField = inField;
		InTable = inTable;
		OutField = outField;
		OutTable = outTable;
	}
}

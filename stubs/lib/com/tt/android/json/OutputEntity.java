/*
 * Stand-in for the tt Android framework's JSON call layer: the output of a call, its out fields
 * and, for each requested out table, its rows (a row maps column to value).
 */
package com.tt.android.json;

import java.util.List;
import java.util.Map;

public class OutputEntity {
	private Map<String, String> OutField;
	private List<List<Map<String, String>>> OutTable;

	public Map<String, String> getOutField() {
		return OutField;
	}

	public List<List<Map<String, String>>> getOutTable() {
		return OutTable;
	}
}

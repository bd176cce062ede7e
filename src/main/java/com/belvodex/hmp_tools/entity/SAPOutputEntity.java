/*
 * Gson fills OutField from the reply, mapping each export field's name to its value.
 */
package com.belvodex.hmp_tools.entity;

import java.util.Map;

/** The export fields of an RFC call. */
public class SAPOutputEntity {
	private Map<String, String> OutField;

	public Map<String, String> getOutField() {
		return OutField;
	}
}

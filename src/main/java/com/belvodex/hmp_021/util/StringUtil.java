/*
 * Text checks used across the app; isNotBlank trims before it measures the length.
 */
package com.belvodex.hmp_021.util;

public class StringUtil {

	/** False for null, empty and whitespace-only text. */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}
}

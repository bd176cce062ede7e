// Stands in for TTDBUtil of the com.tt.android utility framework (not served by any registry).
package com.tt.android.util;

import com.tt.android.annotation.TTInjectTable;

public class TTDBUtil {

	/** The table name given by the class's @TTInjectTable. */
	public static String getTableName(Class<?> clazz) {
		return clazz.getAnnotation(TTInjectTable.class).name();
	}
}

// Stands in for TTDBHelper of the com.tt.android utility framework (not served by any registry).
package com.tt.android.database;

import com.belvodex.hmp_tools.util.BaseApplication;

public class TTDBHelper {
	/**
	 * The folder of the app's databases (created if missing by getDatabasePath). Read once the
	 * application object exists, i.e. from its onCreate on.
	 */
	public static String DB_DIR = BaseApplication.getInstance().getDatabasePath("db")
			.getParent();
}

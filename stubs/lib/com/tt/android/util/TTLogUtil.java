// Stands in for TTLogUtil of the com.tt.android utility framework (not served by any registry).
package com.tt.android.util;

import android.util.Log;

public class TTLogUtil {
	private static final String TAG = "TTLogUtil";

	/** Info log; callers may pass a null message. */
	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}

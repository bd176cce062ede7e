/*
 * One helper for subclasses. Each call builds a fresh DisplayMetrics, so the numbers reflect the
 * display as it is at the time of the call.
 */
package com.belvodex.hmp_tools.activity;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

/** Base of the modules' screens: a support FragmentActivity that tells the screen's size. */
public class BaseActivity extends FragmentActivity {

	/** The metrics of the screen's display, read now. */
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}
}

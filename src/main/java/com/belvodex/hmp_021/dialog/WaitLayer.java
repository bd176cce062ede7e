/*
 * Gives the shared wait layer a class in this app's dialog package; both constructors pass
 * straight to it.
 */
package com.belvodex.hmp_021.dialog;

import android.content.Context;

/** The modules' loading layer under this app's name. */
public class WaitLayer extends com.belvodex.hmp_tools.util.WaitLayer {

	public WaitLayer(Context context) {
		super(context);
	}

	public WaitLayer(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
		super(context, cancelable, cancelOnTouchOutside);
	}
}

// Stands in for TTDialogUtil of the com.tt.android utility framework (not served by any registry).
package com.tt.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class TTDialogUtil {

	/** Shows a short toast; call on the UI thread. */
	public static void showMyToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** A two-button confirm dialog; the caller shows it. */
	public static AlertDialog createConfirmDialog(Context context, int iconId, String title,
			String message, String positiveText, DialogInterface.OnClickListener positiveListener,
			String negativeText, DialogInterface.OnClickListener negativeListener) {
		return new AlertDialog.Builder(context).setIcon(iconId).setTitle(title)
				.setMessage(message).setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).create();
	}
}

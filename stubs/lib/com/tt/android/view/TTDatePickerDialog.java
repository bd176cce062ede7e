// Stands in for TTDatePickerDialog of the com.tt.android utility framework (not served by any
// registry).
package com.tt.android.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/** Writes the picked date into the view as yyyy-MM-dd. */
public class TTDatePickerDialog implements DatePickerDialog.OnDateSetListener {
	private TextView view;

	public TTDatePickerDialog(TextView view) {
		this.view = view;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
		view.setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}
}

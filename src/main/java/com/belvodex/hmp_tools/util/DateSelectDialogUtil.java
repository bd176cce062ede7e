/*
 * One static method that opens a DatePickerDialog on the date already in the field and writes the
 * picked date back in the same format. The single format object serves both reading and writing.
 */
package com.belvodex.hmp_tools.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A date picker that writes the picked date into a field as yyyy-MM-dd. */
public class DateSelectDialogUtil {

	/** Opens on the field's date (today when the field holds none) and writes the pick back. */
	public static void showDateDialog(Context context, final EditText editText) {
		// Locale.US keeps the digits ASCII whatever the device locale is.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar calendar = Calendar.getInstance();
		try {
			// Empty or unparsable text throws ParseException and leaves the calendar at now.
			// Parsing starts at the beginning and may stop early, so text after a valid date is
			// ignored.
			calendar.setTime(format.parse(editText.getText().toString()));
		} catch (ParseException e) {
			// not a date yet: start from today
		}
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				// monthOfYear is zero-based like Calendar.MONTH, so it passes straight through;
				// the time of day is the current one, but the format drops it.
				picked.set(year, monthOfYear, dayOfMonth);
				editText.setText(format.format(picked.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
}

/*
 * Copies a date chosen in a picker into the dialog's specificYear, specificMonth and specificDay
 * fields, then has the dialog redraw its date labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportDataSpecificDateListener implements DatePickerDialog.OnDateSetListener {
	private ExportDataDateRangeDialogCb dialog;
	ExportDataSpecificDateListener(ExportDataDateRangeDialogCb dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// update the date labels with the
		// selected date
		this.dialog.specificYear = year;
		// Picker months run from 0 to 11, so a picked 0 is stored as 1.
		this.dialog.specificMonth = (month + 1);
		this.dialog.specificDay = day;
		this.dialog.updateDateLabels();
	}
}

/*
 * Stores a date picked for the end of the export range in the range dialog's end fields and
 * refreshes the dialog's date labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportDataEndDateListener implements DatePickerDialog.OnDateSetListener {
	private ExportDataDateRangeDialogCb dialog;
	ExportDataEndDateListener(ExportDataDateRangeDialogCb dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// update the date labels with the
		// selected date
		this.dialog.endYear = year;
		// The picker counts months from 0, so January arrives as 0 and is saved as 1.
		this.dialog.endMonth = (month + 1);
		this.dialog.endDay = day;
		this.dialog.updateDateLabels();
	}
}

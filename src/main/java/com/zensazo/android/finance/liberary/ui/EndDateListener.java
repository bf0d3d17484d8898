/*
 * Receives the date chosen in the end-date picker, stores it in the dialog's end fields with the
 * picker's 0-based month made 1-based, then refreshes the shown dates.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
	private ExportDataDateRangeDialog owner;

	EndDateListener(ExportDataDateRangeDialog owner) {
		this.owner = owner;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		this.owner.endYear = year;
		this.owner.endMonth = monthOfYear + 1;
		this.owner.endDay = dayOfMonth;
		this.owner.updateDateTexts();
	}
}

/*
 * Receives the date chosen in the specific-date picker, stores it in the dialog's specific fields
 * with the 0-based month made 1-based, then refreshes the shown dates.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SpecificDateListener implements DatePickerDialog.OnDateSetListener {
	private ExportDataDateRangeDialog owner;

	SpecificDateListener(ExportDataDateRangeDialog owner) {
		this.owner = owner;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		this.owner.specificYear = year;
		this.owner.specificMonth = monthOfYear + 1;
		this.owner.specificDay = dayOfMonth;
		this.owner.updateDateTexts();
	}
}

/*
 * Writes the date picked in a DatePickerDialog into the export dialog's specific date fields, then
 * refreshes that dialog's labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportSpecificDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private ExportDataDateRangeFileTypeDialog dialog;

	ExportSpecificDateSetListener(ExportDataDateRangeFileTypeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		dialog.specificYear = year;
		// The picker month counts from 0. The stored value runs from 1 to 12.
		dialog.specificMonth = monthOfYear + 1;
		dialog.specificDay = dayOfMonth;
		// Runs after all three fields are written, so the labels show the full new date.
		dialog.updateDateLabels();
	}
}

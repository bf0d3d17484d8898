/*
 * Stores a date picked for the start of the export range on the dialog, then redraws the dialog's
 * date labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportStartDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private ExportDataDateRangeFileTypeDialog dialog;

	ExportStartDateSetListener(ExportDataDateRangeFileTypeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		dialog.startYear = year;
		// DatePicker months are 0-based, so adding 1 gives 1 to 12; for example, 11 becomes
		// December as 12.
		dialog.startMonth = monthOfYear + 1;
		dialog.startDay = dayOfMonth;
		dialog.updateDateLabels();
	}
}

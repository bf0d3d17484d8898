/*
 * Stores a date picked for the end of the export range on the dialog, then redraws the dialog's
 * date labels.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportEndDateSetListener implements DatePickerDialog.OnDateSetListener
{
	private ExportDataDateRangeFileTypeDialog dialog;

	ExportEndDateSetListener(ExportDataDateRangeFileTypeDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		dialog.endYear = year;
		// DatePicker months run 0 to 11, so adding 1 gives 1 to 12; for example, 0 becomes January
		// as 1.
		dialog.endMonth = monthOfYear + 1;
		dialog.endDay = dayOfMonth;
		dialog.updateDateLabels();
	}
}

/*
 * Receives the date the user picks in a date picker dialog and writes it into the shared export
 * dialog's start year, month and day fields.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExportDataStartDateListener implements DatePickerDialog.OnDateSetListener
{
  private ExportDataDateRangeDialogCb dialogCb;

  ExportDataStartDateListener(ExportDataDateRangeDialogCb dialog)
  {
    dialogCb = dialog;
  }

  @Override
  public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    dialogCb.startYear = year;
    // The picker reports months from 0 to 11, so adding one stores calendar months, for example 0
    // becomes 1 for January.
    dialogCb.startMonth = (monthOfYear + 1);
    dialogCb.startDay = dayOfMonth;
    dialogCb.updateDateLabels();
  }
}

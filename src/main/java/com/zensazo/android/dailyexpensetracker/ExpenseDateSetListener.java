/*
 * Stores a picked expense date in ExpenseTracker's static selected fields, so the value is shared
 * across screens, then refreshes the date and time display.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExpenseDateSetListener implements DatePickerDialog.OnDateSetListener{
    private ExpenseTracker tracker;

    ExpenseDateSetListener(ExpenseTracker tracker){
	this.tracker = tracker;
    }
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        /* save the date information */
      ExpenseTracker.selectedYear = year;
      // The picker's month is zero-based: January arrives as 0 and is stored as 1.
      ExpenseTracker.selectedMonth = month+1;
      ExpenseTracker.selectedDay = dayOfMonth;
      tracker.updateDateTimeDisplay();
    }
}

/*
 * Stores a picked expense time in ExpenseTracker's static fields and refreshes the date and time
 * display.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class ExpenseTimeSetListener implements TimePickerDialog.OnTimeSetListener{
    private ExpenseTracker tracker;

    ExpenseTimeSetListener(ExpenseTracker tracker){
	this.tracker = tracker;
    }
    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      /* save the time information */
      ExpenseTracker.selectedHour = hourOfDay;
      ExpenseTracker.selectedMinute = minute;
      tracker.updateDateTimeDisplay();
    }
}

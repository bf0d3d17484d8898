/*
 * Applies a date picked for the mileage log. It stores year, month and day, builds the "year-MM"
 * key, retitles the screen, fetches that month's trips in the current sort order, swaps the cursor
 * into the adapter and refreshes the total label.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class TriplogDateSetListener implements DatePickerDialog.OnDateSetListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogDateSetListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        /* save the date information */
      triplog.year = year;
      // The picker's month is zero-based, so picker month 0 is stored as 1 and keyed as "-01".
      triplog.month = month+1;
      triplog.day = dayOfMonth;
      triplog.selectedMonth = new StringBuilder().append(triplog.year).append("-").append(FinanceUtils.twoDigits(triplog.month)).toString();
      triplog.parentActivity.setTitle("Cashbook - Mileage Log("+triplog.selectedMonth+")");
      // The query uses the key just built, so every step below reflects the new month.
      triplog.cursor = ExpenseDatabase.getTripsByMonth(triplog.selectedMonth, triplog.sortOrder);
	triplog.adapter.changeCursor(triplog.cursor);
	triplog.adapter.notifyDataSetChanged();
	triplog.updateTotalLabel();
    }
}

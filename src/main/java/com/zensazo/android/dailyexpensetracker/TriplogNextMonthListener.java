/*
 * Moves the mileage log one month forward. It rebuilds the month key and title, then reloads the
 * trips, list and total as date picking does.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class TriplogNextMonthListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogNextMonthListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // December rolls over to January of the next year; other months just add one.
     if(triplog.month==12){
	triplog.year++;
	triplog.month = 1;
     }
     else
	triplog.month++;
     // twoDigits pads the month, so month 1 is keyed as "-01".
     triplog.selectedMonth = new StringBuilder().append(triplog.year).append("-").append(FinanceUtils.twoDigits(triplog.month)).toString();
     triplog.parentActivity.setTitle("Cashbook - Mileage Log("+triplog.selectedMonth+")");
     triplog.cursor = ExpenseDatabase.getTripsByMonth(triplog.selectedMonth, triplog.sortOrder);
	triplog.adapter.changeCursor(triplog.cursor);
	triplog.adapter.notifyDataSetChanged();
	triplog.updateTotalLabel();
    }
}

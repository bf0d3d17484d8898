/*
 * Moves the mileage log one month back. It rebuilds the month key and title, then reloads the
 * trips, list and total.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class TriplogPrevMonthListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogPrevMonthListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // January rolls back to December of the previous year; other months just subtract one.
     if(triplog.month==1){
	triplog.year--;
	triplog.month = 12;
     }
     else
	triplog.month--;
     // twoDigits pads the month, so month 9 is keyed as "-09".
     triplog.selectedMonth = new StringBuilder().append(triplog.year).append("-").append(FinanceUtils.twoDigits(triplog.month)).toString();
     triplog.parentActivity.setTitle("Cashbook - Mileage Log("+triplog.selectedMonth+")");
     triplog.cursor = ExpenseDatabase.getTripsByMonth(triplog.selectedMonth, triplog.sortOrder);
	triplog.adapter.changeCursor(triplog.cursor);
	triplog.adapter.notifyDataSetChanged();
	triplog.updateTotalLabel();
    }
}

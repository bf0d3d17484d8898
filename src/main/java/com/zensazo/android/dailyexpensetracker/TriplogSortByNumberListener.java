/*
 * Flips the mileage log's number sort between codes 8 and 9 and reloads the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TriplogSortByNumberListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogSortByNumberListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // Any other current order switches to 8.
     if(triplog.sortOrder==8)
      triplog.sortOrder = 9;
     else
      triplog.sortOrder = 8;
     triplog.reloadCursor();
    }
}

/*
 * Flips the mileage log's distance sort between codes 4 and 5 and reloads the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TriplogSortByDistanceListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogSortByDistanceListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // Any other current order, such as a date sort, switches to 4.
     if(triplog.sortOrder==4)
      triplog.sortOrder = 5;
     else
      triplog.sortOrder = 4;
     triplog.reloadCursor();
     
    }
}

/*
 * Flips the mileage log's date sort between codes 0 and 1 and reloads the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TriplogSortByDateListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogSortByDateListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // Any other current order, such as a distance sort, switches to 0.
     if(triplog.sortOrder==0)
      triplog.sortOrder = 1;
     else
      triplog.sortOrder = 0;
     triplog.reloadCursor();
     
    }
}

/*
 * Flips the mileage log's itinerary sort between codes 10 and 11 and reloads the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TriplogSortByItineraryListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogSortByItineraryListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // Any other current order switches to 10.
     if(triplog.sortOrder==10)
      triplog.sortOrder = 11;
     else
      triplog.sortOrder = 10;
     triplog.reloadCursor();
     
    }
}

/*
 * Handles clicks on the vehicle header of the trip log grid by moving sortOrder to its paired
 * value and reloading the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TriplogSortByVehicleListener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogSortByVehicleListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View v) {
	// Toggles 2↔6 and 3↔7. Any other sort order switches to 6 before the reload.
	if(triplog.sortOrder==2)
	    triplog.sortOrder = 6;
	else if(triplog.sortOrder==6)
	    triplog.sortOrder = 2;
	else if(triplog.sortOrder==3)
	    triplog.sortOrder = 7;
	else if(triplog.sortOrder==7)
	    triplog.sortOrder = 3;
	else
	    triplog.sortOrder = 6;
	// Runs after every branch, so each click requeries with the new order.
	triplog.reloadCursor();
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TriplogToggle01Listener implements android.view.View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    TriplogToggle01Listener(ExpenseTrackerGridTriplog Tracker){
	this.triplog = Tracker;
    }
    @Override
    public final void onClick(View arg0) {
     // Flips between sort orders 0 and 1. Any other current order becomes 0 before the reload.
     if(triplog.sortOrder==0)
      triplog.sortOrder = 1;
     else
      triplog.sortOrder = 0;
     triplog.reloadCursor();
     
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Expenser Tracker View Trip Log
 * This is the view tab activity for trip log
 * 
 */
public class ExpenseTrackerViewTripLog extends TabActivity {
	
	private static int selectedTab = 1;
	private static int pendingTab = 0;
    /** Called when the activity is first created. */
    @Override 
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		final TabHost tabHost = getTabHost();
		// Unlike the mileage log tab, this intent has no FLAG_ACTIVITY_CLEAR_TOP.
		tabHost.addTab(tabHost.newTabSpec("Add New Trip")
  			      .setIndicator("Add New Trip", getResources().getDrawable(R.drawable.addtrip))
				.setContent(new Intent(this, ExpenseTrackerTripLog.class)));
		
    	tabHost.addTab(tabHost.newTabSpec("Mileage Log")
    				.setIndicator("Mileage Log", getResources().getDrawable(R.drawable.trip))
    			.setContent(new Intent(this, ExpenseTrackerGridTriplog.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    	// Index 0 is the first tab added, so the view opens on Add New Trip rather than the log.
    	tabHost.setCurrentTab(0);	   
    	    	
	}
}

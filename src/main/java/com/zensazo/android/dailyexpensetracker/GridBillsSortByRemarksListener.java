/*
 * Toggles the bills grid's sortOrder for the remarks column, then reloads the list so each click
 * shows the other order.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class GridBillsSortByRemarksListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	GridBillsSortByRemarksListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Flips sortOrder between 10 and 11; any other current order becomes 10.
	 */
	@Override
	public final void onClick(View v) {
		// From 10 a click gives 11, and from 11 or any other value it gives 10.
		if (bills.sortOrder == 10) {
			bills.sortOrder = 11;
		} else {
			bills.sortOrder = 10;
		}
		bills.refreshList();
	}
		    

}

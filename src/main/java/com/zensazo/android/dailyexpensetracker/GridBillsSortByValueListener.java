/*
 * Toggles the bills grid's sortOrder for the value column, then reloads the list so each click
 * shows the other order.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class GridBillsSortByValueListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	GridBillsSortByValueListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Flips sortOrder between 4 and 5; any other current order becomes 4.
	 */
	@Override
	public final void onClick(View v) {
		// From 4 a click gives 5, and from 5 or any other value it gives 4.
		if (bills.sortOrder == 4) {
			bills.sortOrder = 5;
		} else {
			bills.sortOrder = 4;
		}
		bills.refreshList();
	}
		   

}

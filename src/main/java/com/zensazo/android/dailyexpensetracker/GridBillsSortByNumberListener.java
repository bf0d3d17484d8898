/*
 * Toggles the bills grid's sortOrder for the number column, then reloads the list so each click
 * shows the other order.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class GridBillsSortByNumberListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	GridBillsSortByNumberListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Flips sortOrder between 8 and 9; any other current order becomes 8.
	 */
	@Override
	public final void onClick(View v) {
		// From 8 a click gives 9, and from 9 or any other value it gives 8.
		if (bills.sortOrder == 8) { 
			bills.sortOrder = 9;
		} else {
			bills.sortOrder = 8;
		}
		bills.refreshList();
	}
		      

}

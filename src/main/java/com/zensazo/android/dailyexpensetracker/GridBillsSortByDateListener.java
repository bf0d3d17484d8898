/*
 * Toggles the bills grid's sortOrder when its date control is clicked, then reloads the list so
 * the new order shows at once.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class GridBillsSortByDateListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	GridBillsSortByDateListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Flips sortOrder between 0 and 1; any other current order becomes 0.
	 */
	@Override
	public final void onClick(View v) {
		if (bills.sortOrder == 0) {
			bills.sortOrder = 1;
		} else {
			
			bills.sortOrder = 0;
		}
		// refreshList runs after sortOrder is written, so it reads the new value.
		bills.refreshList();
	}
		  

}

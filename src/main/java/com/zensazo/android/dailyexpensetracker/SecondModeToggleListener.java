package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class SecondModeToggleListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	SecondModeToggleListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Flips sortMode between 4 and 5; any other current mode becomes 4.
	 */
	@Override
	public final void onClick(View v) {
		if (bills.sortOrder == 4) {
			bills.sortOrder = 5;
		} else {
			bills.sortOrder = 4;
		}
		bills.refreshList();
	}
		   

}

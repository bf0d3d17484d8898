package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class StateCycleListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	StateCycleListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Modes 2 and 6 swap, and 3 and 7 swap; any other mode jumps to 6, so 3 and 7 come only from
	 * each other or from elsewhere.
	 */
	@Override
	public final void onClick(View v) {
		if (bills.sortMode == 2) {
			bills.sortMode = 6;
		} else if (bills.sortMode == 6) {
			bills.sortMode = 2;
		} else if (bills.sortMode == 3) {
			bills.sortMode = 7;
		} else if (bills.sortMode == 7) {
			bills.sortMode = 3;
		} else {
			bills.sortMode = 6;
		}
        bills.refreshList();
	}
		      

}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class GridBillsSortByNameListener 
implements View.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	GridBillsSortByNameListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Orders 2 and 6 swap, and 3 and 7 swap; any other order jumps to 6, so 3 and 7 come only from
	 * each other or from elsewhere.
	 */
	@Override
	public final void onClick(View v) {
		if (bills.sortOrder == 2) {
			bills.sortOrder = 6;
		} else if (bills.sortOrder == 6) {
			bills.sortOrder = 2;
		} else if (bills.sortOrder == 3) {
			bills.sortOrder = 7;
		} else if (bills.sortOrder == 7) {
			bills.sortOrder = 3;
		} else {
			bills.sortOrder = 6;
		}
        bills.refreshList();
	}
		      

}

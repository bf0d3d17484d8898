package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class ResetConfirmListener 
implements DialogInterface.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	ResetConfirmListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Clears the loaded flag and sets group mode 4 first, so refreshList sees both changes.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (ExpenseTrackerViewDetailAccount.loaded) {
			ExpenseTrackerViewDetailAccount.loaded = false;
		}
		ExpenseTrackerViewDetailAccount.groupMode = 4;
		bills.refreshList();
	}

}

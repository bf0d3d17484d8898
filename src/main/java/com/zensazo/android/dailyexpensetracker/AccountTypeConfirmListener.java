package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class AccountTypeConfirmListener 
implements DialogInterface.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	AccountTypeConfirmListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	/**
	 * Clears the accountTypeDefaulted flag and sets filterType 4 first, so refreshList sees both
	 * changes.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (ExpenseTrackerViewDetailAccount.accountTypeDefaulted) {
			ExpenseTrackerViewDetailAccount.accountTypeDefaulted = false;
		}
		ExpenseTrackerViewDetailAccount.filterType = 4;
		bills.refreshList();
	}

}

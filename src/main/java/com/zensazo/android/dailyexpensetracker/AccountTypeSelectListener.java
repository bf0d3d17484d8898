/*
 * Saves the tapped item of an account-type list dialog into the shared static
 * ExpenseTrackerViewDetailAccount.accountType, which other screens read.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class AccountTypeSelectListener 
implements DialogInterface.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	AccountTypeSelectListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog index is zero-based, so item 0 stores accountType 1.
		ExpenseTrackerViewDetailAccount.accountType = which + 1;
	}

}

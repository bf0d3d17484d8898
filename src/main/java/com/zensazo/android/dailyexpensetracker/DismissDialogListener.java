/*
 * Dialog button handler that only closes the dialog it was clicked in; the bills screen it holds
 * is left untouched.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class DismissDialogListener 
implements DialogInterface.OnClickListener {
	
	private ExpenseTrackerGridBills bills;
	
	DismissDialogListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}

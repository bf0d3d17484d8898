/*
 * Cancel button for an account item dialog. It performs no work, so closing the dialog leaves the
 * account items unchanged.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditAcctCancelClickListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	private ExpenseTrackerEditAcctItem acctItem;
	EditAcctCancelClickListener(ExpenseTrackerEditAcctItem acctItem) {
		this.acctItem = acctItem; 
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// User clicked Cancel
	}
}

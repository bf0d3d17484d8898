/*
 * Deletes the account item under the current context menu entry, then reloads the account item
 * list. The menu's long row id is narrowed to int for the delete call.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditAcctDeleteClickListener implements DialogInterface.OnClickListener {
	private ExpenseTrackerEditAcctItem acctItem;
	EditAcctDeleteClickListener(ExpenseTrackerEditAcctItem acctItem) {
		this.acctItem = acctItem; 
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	ExpenseDatabase.deleteAccountItem((int) this.acctItem.contextMenuInfo.id);
    	ExpenseTrackerEditAcctItem.refreshList(this.acctItem);
    }
}

/*
 * Renames the account item chosen through the context menu to the entered text, then reloads the
 * list. contextMenuInfo must still be set when the text arrives, because its id is read without a
 * null check.
 */
package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditAcctRenameCallback implements TextEnteredListener {
	private ExpenseTrackerEditAcctItem acctItem;
	EditAcctRenameCallback(ExpenseTrackerEditAcctItem acctItem) {
		this.acctItem = acctItem; 
	}
	// Here we will handle the name entered by the user
	@Override
	public final void onTextEntered(String enteredText) {
		ExpenseDatabase.renameAccountItem(enteredText, (int) this.acctItem.contextMenuInfo.id);
		ExpenseTrackerEditAcctItem.refreshList(this.acctItem); 
    }
}

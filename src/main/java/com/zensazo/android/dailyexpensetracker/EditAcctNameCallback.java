/*
 * Receives a new account item name typed by the user, inserts it into the database under a group,
 * and reloads the list so the new item shows.
 */
package com.zensazo.android.dailyexpensetracker;

import android.widget.ExpandableListView;
import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditAcctNameCallback implements TextEnteredListener {
	private ExpenseTrackerEditAcctItem acctItem;
	EditAcctNameCallback(ExpenseTrackerEditAcctItem acctItem) {
		this.acctItem = acctItem; 
	}
	// Here we will handle the name entered by the user
	@Override
	public final void onTextEntered(String enteredText) {
		if (this.acctItem.contextMenuInfo != null) {
			// When a context menu is open, the group is taken from its packed position; otherwise
			// the activity's selectedGroup is used.
			ExpenseDatabase.insertAccountItem(enteredText,ExpandableListView.getPackedPositionGroup(this.acctItem.contextMenuInfo.packedPosition));
		}
		else 
			ExpenseDatabase.insertAccountItem(enteredText, this.acctItem.selectedGroup);
		ExpenseTrackerEditAcctItem.refreshList(this.acctItem);
	}
}

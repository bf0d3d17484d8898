/*
 * Inserts the entered text as a payer or payee under a group, then refreshes the editor's list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.widget.ExpandableListView;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditPayerpayeeSaveListener implements TextEnteredListener
{
	private ExpenseTrackerEditPayerpayeeItem payerpayeeItem;

	EditPayerpayeeSaveListener(ExpenseTrackerEditPayerpayeeItem item)
	{
		payerpayeeItem = item;
	}

	@Override
	public final void onTextEntered(String text)
	{
		// The group comes from the context-menu list position when one exists; otherwise the
		// item's selectedGroup is used. getPackedPositionGroup extracts the group index from that
		// position.
		if (payerpayeeItem.contextMenuInfo != null)
			ExpenseDatabase.insertPayerPayee(text, ExpandableListView.getPackedPositionGroup(payerpayeeItem.contextMenuInfo.packedPosition));
		else
			ExpenseDatabase.insertPayerPayee(text, payerpayeeItem.selectedGroup);

		ExpenseTrackerEditPayerpayeeItem.refreshList(payerpayeeItem);
	}
}

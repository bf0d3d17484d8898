/*
 * Renames the payer or payee selected through contextMenuInfo, which must be non-null, to the
 * entered text, then refreshes the editor's list to show the new name.
 */
package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditPayerpayeeRenameListener implements TextEnteredListener
{
	private ExpenseTrackerEditPayerpayeeItem payerpayeeItem;

	EditPayerpayeeRenameListener(ExpenseTrackerEditPayerpayeeItem item)
	{
		payerpayeeItem = item;
	}

	@Override
	public final void onTextEntered(String text)
	{
		ExpenseDatabase.renamePayerPayee(text, (int) payerpayeeItem.contextMenuInfo.id);
		ExpenseTrackerEditPayerpayeeItem.refreshList(payerpayeeItem);
	}
}

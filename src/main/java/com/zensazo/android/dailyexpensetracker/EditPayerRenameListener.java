/*
 * Renames the payer or payee selected through the item's contextMenuInfo to the entered text. The
 * list is refreshed only after that database write.
 */
package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditPayerRenameListener implements TextEnteredListener
{
	private ExpenseTrackerEditPayerItem item;

	EditPayerRenameListener(ExpenseTrackerEditPayerItem item)
	{
		this.item = item;
	}

	@Override
	public final void onTextEntered(String text)
	{
		// This needs a non-null contextMenuInfo. The rename runs before refreshList.
		ExpenseDatabase.renamePayerPayee(text, (int) item.contextMenuInfo.id);
		ExpenseTrackerEditPayerItem.refreshList(item);
	}
}

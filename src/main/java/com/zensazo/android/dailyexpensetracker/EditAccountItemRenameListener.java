/*
 * Renames the account behind the item's context-menu selection to the entered text, then has the
 * account editor reload its list.
 */
package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditAccountItemRenameListener implements TextEnteredListener
{
	private ExpenseTrackerEditAccountItem item;

	EditAccountItemRenameListener(ExpenseTrackerEditAccountItem item)
	{
		this.item = item;
	}

	@Override
	public final void onTextEntered(String text)
	{
		// Needs a non-null contextMenuInfo, whose id is cast to int.
		ExpenseDatabase.renameAccount(text, (int) item.contextMenuInfo.id);
		ExpenseTrackerEditAccountItem.notifyAccountListChanged(item);
	}
}

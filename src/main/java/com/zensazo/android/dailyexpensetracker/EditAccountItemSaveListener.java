package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditAccountItemSaveListener implements TextEnteredListener
{
	private ExpenseTrackerEditAccountItem item;

	EditAccountItemSaveListener(ExpenseTrackerEditAccountItem item)
	{
		this.item = item;
	}

	@Override
	public final void onTextEntered(String text)
	{
		// The new account row is written before notifyAccountListChanged runs on the owning item.
		ExpenseDatabase.insertAccount(text);
		ExpenseTrackerEditAccountItem.notifyAccountListChanged(item);
	}
}

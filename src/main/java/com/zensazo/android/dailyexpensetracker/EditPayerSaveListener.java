/*
 * Inserts the entered text as a new payer or payee record with 1 as the second argument in every
 * case, then refreshes the editor's list.
 */
package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

final class EditPayerSaveListener implements TextEnteredListener
{
	private ExpenseTrackerEditPayerItem item;

	EditPayerSaveListener(ExpenseTrackerEditPayerItem item)
	{
		this.item = item;
	}

	@Override
	public final void onTextEntered(String text)
	{
		ExpenseDatabase.insertPayerPayee(text, 1);
		ExpenseTrackerEditPayerItem.refreshList(item);
	}
}

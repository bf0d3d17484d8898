package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditAccountItemDeleteListener implements DialogInterface.OnClickListener
{
	private ExpenseTrackerEditAccountItem item;

	EditAccountItemDeleteListener(ExpenseTrackerEditAccountItem item)
	{
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// This needs a non-null contextMenuInfo. The row is deleted before notifyAccountListChanged runs.
		ExpenseDatabase.deleteAccount((int) item.contextMenuInfo.id);
		ExpenseTrackerEditAccountItem.notifyAccountListChanged(item);
	}
}

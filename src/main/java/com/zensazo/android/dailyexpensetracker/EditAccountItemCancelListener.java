/*
 * Handles the cancel button of the account editing dialogs; its click does nothing beyond what the
 * dialog itself does.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditAccountItemCancelListener implements DialogInterface.OnClickListener
{
	private ExpenseTrackerEditAccountItem item;

	EditAccountItemCancelListener(ExpenseTrackerEditAccountItem item)
	{
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{ }
}

/*
 * Deletes the selected bill through the holder's bills view, then requeries its cursor, rebinds
 * and notifies the adapter, and refreshes the list so the deletion shows.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class RestoreConfirmListener implements DialogInterface.OnClickListener
{
	private BillItemMenuListener holder;

	RestoreConfirmListener(BillItemMenuListener holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		ExpenseDatabase.deleteBill(holder.bills.selectedItem);
		holder.bills.cursor.requery();
		holder.bills.adapter.changeCursor(holder.bills.cursor);
		holder.bills.adapter.notifyDataSetChanged();
		holder.bills.refreshList();
	}
}

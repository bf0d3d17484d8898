/*
 * Deletes the payer or payee row picked through the item's contextMenuInfo, then refreshes the
 * editor's list so the removed row no longer shows.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditPayerDeleteListener implements DialogInterface.OnClickListener
{
  private ExpenseTrackerEditPayerItem item;

  EditPayerDeleteListener(ExpenseTrackerEditPayerItem item)
  {
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    ExpenseDatabase.deletePayerPayee((int)item.contextMenuInfo.id);
    ExpenseTrackerEditPayerItem.refreshList(item);
  }
}

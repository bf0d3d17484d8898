package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditPayerpayeeDeleteListener implements DialogInterface.OnClickListener
{
  private ExpenseTrackerEditPayerpayeeItem payerpayeeItem;

  EditPayerpayeeDeleteListener(ExpenseTrackerEditPayerpayeeItem item)
  {
    payerpayeeItem = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // The payer or payee row is deleted first, then refreshList runs on the item.
    ExpenseDatabase.deletePayerPayee((int)payerpayeeItem.contextMenuInfo.id);
    ExpenseTrackerEditPayerpayeeItem.refreshList(payerpayeeItem);
  }
}

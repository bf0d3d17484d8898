/*
 * Handles the cancel button of the payer/payee editing dialogs; its click method is empty, so it
 * adds nothing to the dialog's own behaviour.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditPayerpayeeCancelListener implements DialogInterface.OnClickListener
{
  private ExpenseTrackerEditPayerpayeeItem payerpayeeItem;

  EditPayerpayeeCancelListener(ExpenseTrackerEditPayerpayeeItem item)
  {
    payerpayeeItem = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}

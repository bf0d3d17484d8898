/*
 * Handles the cancel button of the payer editing dialogs; its click method does nothing beyond
 * what the dialog itself does.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditPayerCancelListener implements DialogInterface.OnClickListener
{
  private ExpenseTrackerEditPayerItem item;

  EditPayerCancelListener(ExpenseTrackerEditPayerItem item)
  {
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}

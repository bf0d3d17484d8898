/*
 * Resets the shared ExpenseTrackerViewDetailAccount.accountType after the weekly grid's
 * account-type dialog is cancelled. It touches only that class's statics, not the weekly grid.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears accountType to 0, but only while accountTypeDefaulted is set.
 */
final class GridBillsWeeklyAccountTypeCancelListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyAccountTypeCancelListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        // With the flag set, an accountType of 3 becomes 0. With it clear, 3 stays 3.
        if(ExpenseTrackerViewDetailAccount.accountTypeDefaulted)
            ExpenseTrackerViewDetailAccount.accountType = 0;
    }
}

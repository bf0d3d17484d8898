package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Stores the chosen list index as accountType, starting at 1.
 */
final class GridBillsWeeklyAccountTypeSelectListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyAccountTypeSelectListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Index 0 becomes 1, which keeps 0 as the cleared value used by the cancel listeners.
        ExpenseTrackerViewDetailAccount.accountType = which + 1;
    }
}

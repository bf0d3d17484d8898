/*
 * Confirm handler for the weekly bills account-type dialog; it changes static filter state on
 * ExpenseTrackerViewDetailAccount, not the weekly grid's own fields.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears the accountTypeDefaulted flag, sets filterType 4 and redisplays the weekly bills.
 */
final class GridBillsWeeklyAccountTypeConfirmListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyAccountTypeConfirmListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        if(ExpenseTrackerViewDetailAccount.accountTypeDefaulted)
            ExpenseTrackerViewDetailAccount.accountTypeDefaulted = false;
        ExpenseTrackerViewDetailAccount.filterType = 4;
        // Comes last so the redraw runs with filterType already set to 4.
        weekly.refreshList();
    }
}

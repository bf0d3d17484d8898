package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears the detail-account year selection, but only while that view is loaded.
 */
final class DetailAccountResetListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerGridBills	bills;

    DetailAccountResetListener(ExpenseTrackerGridBills bills)
    {
        this.bills = bills;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        // When loaded is false, selectedYear is left unchanged.
        if(ExpenseTrackerViewDetailAccount.loaded)
            ExpenseTrackerViewDetailAccount.selectedYear = 0;
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears the detail-account type selection, but only while it was defaulted.
 */
final class AccountTypeCancelListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerGridBills	bills;

    AccountTypeCancelListener(ExpenseTrackerGridBills bills)
    {
        this.bills = bills;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        // When accountTypeDefaulted is false, accountType is left unchanged.
        if(ExpenseTrackerViewDetailAccount.accountTypeDefaulted)
            ExpenseTrackerViewDetailAccount.accountType = 0;
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Stores the chosen list item as the account type, starting at 1.
 */
final class ChartAccountTypeSelectListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerChart	chart;

    ChartAccountTypeSelectListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Index 0 becomes 1, which keeps 0 free for the cancel listener's cleared state.
        ExpenseTrackerViewChart.accountType = which + 1;
    }
}

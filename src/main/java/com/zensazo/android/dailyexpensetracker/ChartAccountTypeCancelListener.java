package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears the chart account type back to 0, but only while it was defaulted.
 */
final class ChartAccountTypeCancelListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerChart	chart;

    ChartAccountTypeCancelListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        if(ExpenseTrackerViewChart.accountTypeDefaulted)
            ExpenseTrackerViewChart.accountType = 0;
    }
}

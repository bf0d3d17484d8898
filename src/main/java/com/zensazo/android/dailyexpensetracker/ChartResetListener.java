package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears the chart category filter back to 0, but only while filtering is active.
 */
final class ChartResetListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerChart	chart;

    ChartResetListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        if(ExpenseTrackerViewChart.filterActive)
            ExpenseTrackerViewChart.categoryFilter = 0;
    }
}

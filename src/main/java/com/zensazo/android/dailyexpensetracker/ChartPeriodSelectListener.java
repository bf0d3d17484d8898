package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Stores the chosen list item as a category filter that starts at 1.
 */
final class ChartPeriodSelectListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerChart	chart;

    ChartPeriodSelectListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        // Index 0 becomes 1, which keeps 0 free for ChartResetListener's cleared state.
        ExpenseTrackerViewChart.categoryFilter = i + 1;
    }
}

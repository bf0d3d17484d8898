package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Turns off any active filter and reloads the chart as chart type 4.
 */
final class ChartViewModeDialogListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerChart	chart;

    ChartViewModeDialogListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        if(ExpenseTrackerViewChart.filterActive)
            ExpenseTrackerViewChart.filterActive = false;
        // The clicked index is not read, so every choice sets type 4.
        ExpenseTrackerViewChart.chartType = 4;
        chart.reloadCharts();
    }
}

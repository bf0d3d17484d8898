/*
 * Confirms the chart account-type dialog by clearing the shared default flag, switching the static
 * chart type and reloading the chart.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Clears the accountTypeDefaulted flag and reloads the chart as chart type 4.
 */
final class ChartAccountTypeConfirmListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerChart	chart;

    ChartAccountTypeConfirmListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i)
    {
        if(ExpenseTrackerViewChart.accountTypeDefaulted)
            ExpenseTrackerViewChart.accountTypeDefaulted = false;
        ExpenseTrackerViewChart.chartType = 4;
        // Runs after chartType is set, so the reload uses type 4.
        chart.reloadCharts();
    }
}

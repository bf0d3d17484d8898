/*
 * Cycles the weekly grid's sortOrder for the name control, then reloads that grid so the new order
 * is applied.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches sortOrder within each pair 2/6 and 3/7.
 */
final class GridBillsWeeklySortByNameListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklySortByNameListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // Starting from 4, clicks give 6, then 2, then 6 again. Orders 3 and 7 are reached only
        // from each other or when set elsewhere.
        if(weekly.sortOrder == 2)
            weekly.sortOrder = 6;
        else
        if(weekly.sortOrder == 6)
            weekly.sortOrder = 2;
        else
        if(weekly.sortOrder == 3)
            weekly.sortOrder = 7;
        else
        if(weekly.sortOrder == 7)
            weekly.sortOrder = 3;
        else
            weekly.sortOrder = 6;
        weekly.refreshList();
    }
}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

/**
 * Switches viewMode within each pair 2/6 and 3/7.
 */
final class GridBillsWeeklyCycleListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyCycleListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        if(weekly.viewMode == 2)
            weekly.viewMode = 6;
        else
        if(weekly.viewMode == 6)
            weekly.viewMode = 2;
        else
        if(weekly.viewMode == 3)
            weekly.viewMode = 7;
        else
        if(weekly.viewMode == 7)
            weekly.viewMode = 3;
        else
            weekly.viewMode = 6;
        weekly.displayBills();
    }
}

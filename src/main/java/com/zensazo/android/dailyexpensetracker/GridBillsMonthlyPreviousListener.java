/*
 * Moves the monthly bills grid back one month, rebuilds its year-MM dateString and redraws the
 * list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class GridBillsMonthlyPreviousListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsMonthly monthly;

    GridBillsMonthlyPreviousListener(ExpenseTrackerGridBillsMonthly monthlyGrid)
    {
        monthly = monthlyGrid;
    }

    @Override
    public final void onClick(View view)
    {
        // January wraps to December of the year before, so month 1 of year Y becomes month 12 of
        // year Y-1.
        if(monthly.month == 1)
        {
            monthly.year--;
            monthly.month = 12;
        }
        else
        {
            monthly.month--;
        }
        monthly.dateString = (new StringBuilder()).append(monthly.year).append("-").append(FinanceUtils.twoDigits(monthly.month)).toString();
        monthly.refreshList();
    }
}

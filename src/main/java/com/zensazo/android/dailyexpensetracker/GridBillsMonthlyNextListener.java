/*
 * Advances the monthly bills grid by one month, rebuilds its year-MM dateString and redraws the
 * list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class GridBillsMonthlyNextListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsMonthly monthly;

    GridBillsMonthlyNextListener(ExpenseTrackerGridBillsMonthly monthlyGrid)
    {
        monthly = monthlyGrid;
    }

    @Override
    public final void onClick(View view)
    {
        // December wraps to January of the next year, so month 12 of year Y becomes month 1 of
        // year Y+1.
        if(monthly.month == 12)
        {
            monthly.year++;
            monthly.month = 1;
        }
        else
        {
            monthly.month++;
        }
        monthly.dateString = (new StringBuilder()).append(monthly.year).append("-").append(FinanceUtils.twoDigits(monthly.month)).toString();
        monthly.refreshList();
    }
}

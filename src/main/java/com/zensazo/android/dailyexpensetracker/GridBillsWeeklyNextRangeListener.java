/*
 * Moves the weekly bills grid one range forward through shiftWeek, then rebuilds dateString and
 * the week's dates and redraws the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class GridBillsWeeklyNextRangeListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyNextRangeListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // false selects the forward step; the previous-range listener passes true.
        weekly.shiftWeek(false);
        // Must follow shiftWeek, because the "year-MM-dd" key reads its updated fields.
        weekly.dateString = (new StringBuilder()).append(weekly.year).append("-").append(FinanceUtils.twoDigits(weekly.month)).append("-").append(FinanceUtils.twoDigits(weekly.day)).toString();
        // Follows the key update and precedes refreshList, the same order as the date-picker path.
        weekly.buildWeekDates();
        weekly.refreshList();
    }
}

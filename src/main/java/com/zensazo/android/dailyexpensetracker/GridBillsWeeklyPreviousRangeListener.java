/*
 * Moves the weekly bills grid one range back through shiftWeek, then rebuilds dateString and the
 * week's dates and redraws the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class GridBillsWeeklyPreviousRangeListener implements View.OnClickListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyPreviousRangeListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onClick(View view)
    {
        // true selects the backward step; the next-range listener passes false.
        weekly.shiftWeek(true);
        // Rebuilt after shiftWeek, because it reads the updated year, month and day.
        weekly.dateString = (new StringBuilder()).append(weekly.year).append("-").append(FinanceUtils.twoDigits(weekly.month)).append("-").append(FinanceUtils.twoDigits(weekly.day)).toString();
        // Follows the key update and precedes refreshList, so the list is drawn for the rebuilt
        // week.
        weekly.buildWeekDates();
        weekly.refreshList();
    }
}

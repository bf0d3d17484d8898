package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

/**
 * Applies a picked date to the weekly grid, refreshes the label, and redisplays the bills.
 */
final class GridBillsWeeklyDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyDateSetListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        weekly.year = i;
        // The picker's zero-based month is shifted by one, so 0 becomes 1.
        weekly.month = j + 1;
        weekly.day = k;
        weekly.dateString = (new StringBuilder()).append(weekly.year).append("-").append(FinanceUtils.twoDigits(weekly.month)).append("-").append(FinanceUtils.twoDigits(weekly.day)).toString();
        weekly.buildWeekDates();
        weekly.refreshList();
    }
}

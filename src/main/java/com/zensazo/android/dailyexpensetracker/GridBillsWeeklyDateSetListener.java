/*
 * Applies a picked date to the weekly bills grid: it stores the fields with the month made
 * one-based, rebuilds dateString and the week's dates, then redraws.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class GridBillsWeeklyDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private ExpenseTrackerGridBillsWeekly	weekly;

    GridBillsWeeklyDateSetListener(ExpenseTrackerGridBillsWeekly weekly)
    {
        this.weekly = weekly;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        weekly.year = year;
        // Picker months start at 0, so +1 gives 1 for January.
        weekly.month = month + 1;
        weekly.day = day;
        weekly.dateString = (new StringBuilder()).append(weekly.year).append("-").append(FinanceUtils.twoDigits(weekly.month)).append("-").append(FinanceUtils.twoDigits(weekly.day)).toString();
        // Runs after the fields change and before refreshList, so the list is drawn for the
        // rebuilt week.
        weekly.buildWeekDates();
        weekly.refreshList();
    }
}

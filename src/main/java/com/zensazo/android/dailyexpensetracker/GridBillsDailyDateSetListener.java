/*
 * Moves the daily bills grid to a date chosen in a date picker: it stores year, month and day,
 * rebuilds dateString and redraws the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class GridBillsDailyDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private ExpenseTrackerGridBillsDaily	daily;

    GridBillsDailyDateSetListener(ExpenseTrackerGridBillsDaily daily)
    {
        this.daily = daily;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        daily.year = year;
        // Picker months start at 0, so January arrives as 0 and is stored as 1.
        daily.month = month + 1;
        daily.day = day;
        daily.dateString = (new StringBuilder()).append(daily.year).append("-").append(FinanceUtils.twoDigits(daily.month)).append("-").append(FinanceUtils.twoDigits(daily.day)).toString();
        // Runs last, so the list is built from the new dateString.
        daily.refreshList();
    }
}

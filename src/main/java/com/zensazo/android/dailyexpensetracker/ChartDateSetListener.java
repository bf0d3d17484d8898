/*
 * Applies a date picked in the chart's date dialog: it stores the day fields on the chart,
 * rebuilds currentDateKey, then refreshes the day labels and charts.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class ChartDateSetListener implements DatePickerDialog.OnDateSetListener
{
    private ExpenseTrackerChart	chart;

    ChartDateSetListener(ExpenseTrackerChart chart)
    {
        this.chart = chart;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        chart.year = year;
        // Picker months start at 0, so March arrives as 2 and is stored as 3.
        chart.month = month + 1;
        chart.day = day;
        // Built from the fields set just above, so it must follow them.
        chart.currentDateKey = (new StringBuilder()).append(chart.year).append("-").append(FinanceUtils.twoDigits(chart.month)).append("-").append(FinanceUtils.twoDigits(chart.day)).toString();
        chart.fillDayLabels();
        chart.reloadCharts();
    }
}

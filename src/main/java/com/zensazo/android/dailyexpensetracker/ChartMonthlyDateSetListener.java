/*
 * Applies a date picked for the monthly charts. It stores year, month and day on the chart screen,
 * rebuilds its "year-MM" key, then refreshes labels and charts.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class ChartMonthlyDateSetListener implements DatePickerDialog.OnDateSetListener{
    private ExpenseTrackerChartMonthly monthly;

    ChartMonthlyDateSetListener(ExpenseTrackerChartMonthly monthly){
	this.monthly = monthly;
    }
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        /* save the date information */
      this.monthly.year = year;
      // The picker's month is zero-based, so picker month 2 is stored as 3 and keyed as "-03".
      this.monthly.month = month+1;
      this.monthly.day = dayOfMonth;
      this.monthly.currentDateKey = new StringBuilder().append(this.monthly.year).append("-").append(FinanceUtils.twoDigits(this.monthly.month)).toString();
      // Runs only after all fields and the key are set, so the labels and charts read the new
      // month.
      this.monthly.fillMonthLabels();
      this.monthly.reloadCharts();
    }
}

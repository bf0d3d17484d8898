/*
 * Moves the weekly chart forward when its next control is tapped. It then rebuilds the
 * year-month-day key from the chart's updated fields and refreshes the day labels and charts.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class ChartWeeklyNextClickListener implements View.OnClickListener {
	private ExpenseTrackerChartWeekly weeklyChart;
	ChartWeeklyNextClickListener(ExpenseTrackerChartWeekly weeklyChart) {
		this.weeklyChart = weeklyChart;
	}
	@Override
	public final void onClick(View v) {
		weeklyChart.shiftWeekWindow(false /* previous */);
		// The shift has to run first so that the key is built from the updated year, month and
		// day.
		weeklyChart.currentDateKey = (
			weeklyChart.year + "-" +
			FinanceUtils.twoDigits(weeklyChart.month) +
			"-"+
			FinanceUtils.twoDigits(weeklyChart.day));
		weeklyChart.fillDayLabels();
		weeklyChart.reloadCharts();
	}
}

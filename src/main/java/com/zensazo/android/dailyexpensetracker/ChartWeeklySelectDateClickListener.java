/*
 * Forwards a click on its view to the weekly chart's showDatePicker. The clicked view itself is
 * never read.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class ChartWeeklySelectDateClickListener implements View.OnClickListener {
	private ExpenseTrackerChartWeekly weeklyChart;
	ChartWeeklySelectDateClickListener(ExpenseTrackerChartWeekly weeklyChart) {
		this.weeklyChart = weeklyChart;
	}
	@Override
	public final void onClick(View v) {
		weeklyChart.showDatePicker();
	}
}

package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class ChartWeeklyRefreshClickListener implements View.OnClickListener {
	private ExpenseTrackerChartWeekly weeklyChart;
	ChartWeeklyRefreshClickListener(ExpenseTrackerChartWeekly weeklyChart) {
		this.weeklyChart = weeklyChart;
	}
	@Override
	public final void onClick(View v) {
		weeklyChart.showDatePicker();
	}
}

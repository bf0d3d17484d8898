/*
 * Applies the default rate for the chosen trip type. Spinner positions are 0-based, so the first
 * item is passed as type 1.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.AdapterView;

final class TripLogTripTypeSelectListener implements AdapterView.OnItemSelectedListener {
	private ExpenseTrackerTripLog tripLog;
	TripLogTripTypeSelectListener(ExpenseTrackerTripLog tripLog) {
		this.tripLog = tripLog;
	}
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		ExpenseTrackerTripLog.applyDefaultRate(tripLog, position + 1);
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}

/*
 * Switches the trip log's mileage input with the input-type spinner: item 0 passes false to
 * showMileageInput and item 1 passes true.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.AdapterView;

final class TripLogInputTypeSelectListener implements AdapterView.OnItemSelectedListener {
	private ExpenseTrackerTripLog tripLog;
	TripLogInputTypeSelectListener(ExpenseTrackerTripLog tripLog) {
		this.tripLog = tripLog;
	}
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Any position above 1 leaves the input as it is, and so does clearing the selection.
		if (0 == position) {
			ExpenseTrackerTripLog.showMileageInput(this.tripLog, false);
		}
		else if (1 == position) {
			ExpenseTrackerTripLog.showMileageInput(this.tripLog, true);
		}
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}

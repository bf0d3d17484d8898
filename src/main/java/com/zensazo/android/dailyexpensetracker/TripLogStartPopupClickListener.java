/*
 * Opens or closes the trip log's shared popup under the clicked view. Each time the popup opens,
 * the current-time button is rebound, so it fills the start fields rather than the end ones.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TripLogStartPopupClickListener implements View.OnClickListener {
	final ExpenseTrackerTripLog tripLog;
	TripLogStartPopupClickListener(ExpenseTrackerTripLog tripLog) {
		this.tripLog = tripLog;
	}
	@Override
	public final void onClick(View v) {
		if (this.tripLog.popupWindow.isShowing()) {
			this.tripLog.popupWindow.dismiss();
		}
		else {
			this.tripLog.popupWindow.showAsDropDown(v);
			this.tripLog.useCurrentTimeButton.setOnClickListener(new TripLogStartNowClickListener(this));
		}
	}
}

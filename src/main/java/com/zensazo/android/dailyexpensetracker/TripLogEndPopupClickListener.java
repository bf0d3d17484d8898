/*
 * Toggles the trip log's popup: a click hides it if shown, otherwise shows it below the clicked
 * view.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class TripLogEndPopupClickListener implements View.OnClickListener
{
	final ExpenseTrackerTripLog	log;

	TripLogEndPopupClickListener(ExpenseTrackerTripLog log)
	{
		this.log = log;
	}

	@Override
	public final void onClick(View view)
	{
		if (log.popupWindow.isShowing())
		{
			log.popupWindow.dismiss();
		} else
		{
			log.popupWindow.showAsDropDown(view);

			// The button's listener is set again on each opening and is handed this listener.
			log.useCurrentTimeButton
					.setOnClickListener(new TripLogEndNowClickListener(this));
		}
	}

}

/*
 * Toggles the tracker's popup window, showing it below the clicked view or dismissing it if it is
 * showing.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

final class DropDownToggleListener implements View.OnClickListener{
    final ExpenseTracker tracker;

    DropDownToggleListener(ExpenseTracker tracker){
	this.tracker = tracker;
    }
    @Override
    public final void onClick(View v) {
     if(tracker.popupWindow.isShowing()){
      tracker.popupWindow.dismiss();
     }
     else{
      tracker.popupWindow.showAsDropDown(v);
      // Each opening attaches a fresh today-button listener that is given this toggle listener.
      tracker.todayButton.setOnClickListener(new DateTimeTodayClickListener(this));
     }
    }
}

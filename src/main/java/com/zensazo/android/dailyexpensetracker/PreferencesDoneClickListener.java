/*
 * Done button of the preferences screen. It sets RESULT_OK before finishing, so an activity that
 * started this screen for a result receives that code.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.view.View;

final class PreferencesDoneClickListener implements View.OnClickListener {
	private ExpenseTrackerPreferences preferences;
	PreferencesDoneClickListener(ExpenseTrackerPreferences preferences) {
		this.preferences = preferences;
	}
	@Override
	public final void onClick(View v) {
		this.preferences.setResult(Activity.RESULT_OK);
		this.preferences.finish();
	}
}

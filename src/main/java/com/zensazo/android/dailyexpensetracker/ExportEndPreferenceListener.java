package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class ExportEndPreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	ExportEndPreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// Set false here, unlike the start path. It must be set before the activity launches.
		ExportDataDateRangeFileTypeDialog.rangeChanged = false;
		Intent intent = new Intent(preferences, ExportDataDateRangeFileTypeDialog.class);
		// Same request code, 50, as the start path, so the result handler cannot tell them apart.
		preferences.startActivityForResult(intent, 50);
		return true;
	}
}

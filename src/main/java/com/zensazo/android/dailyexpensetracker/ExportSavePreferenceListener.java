package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class ExportSavePreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	ExportSavePreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// Set false here, unlike the email path. It must be set before the activity launches.
		ExportDataDateRangeFileTypeDialog.emailExport = false;
		Intent intent = new Intent(preferences, ExportDataDateRangeFileTypeDialog.class);
		// Same request code, 50, as the email path, so the result handler cannot tell them apart.
		preferences.startActivityForResult(intent, 50);
		return true;
	}
}

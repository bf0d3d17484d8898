package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class ExportEmailPreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	ExportEmailPreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		// This static flag is set before launch so the dialog reads it on start. Here the email
		// path sets it true.
		ExportDataDateRangeFileTypeDialog.emailExport = true;
		Intent intent = new Intent(preferences, ExportDataDateRangeFileTypeDialog.class);
		// Request code 50 is shared with the save path.
		preferences.startActivityForResult(intent, 50);

		return true;
	}
}

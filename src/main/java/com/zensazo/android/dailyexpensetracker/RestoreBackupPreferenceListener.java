/*
 * On a preference click, asks the user to confirm restoring the database from a backup. Yes goes
 * to DatabaseRestoreListener and No to DatabaseRestoreCancelListener, and both receive this
 * listener.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.os.Environment;
import android.preference.Preference;

import java.io.File;

final class RestoreBackupPreferenceListener implements Preference.OnPreferenceClickListener
{
	final ExpenseTrackerPreferences preferences;

	RestoreBackupPreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		File directory = Environment.getExternalStorageDirectory();

		// If no external storage directory is returned, no dialog appears, but the click is still
		// reported as handled.
		if (directory != null)
		{
			new AlertDialog.Builder(preference.getContext())
					.setTitle("Alert")
					.setMessage("Database will go back to previous version in the backup file. You may lose the newly saved data. Do you really want to do it?")
					.setIcon(R.drawable.icon)
					.setPositiveButton("Yes", new DatabaseRestoreListener(this))
					.setNegativeButton("No", new DatabaseRestoreCancelListener(this))
					.show();
		}

		return true;
	}
}

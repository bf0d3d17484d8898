/*
 * Rewrites a fixed set of checkbox and list preferences to default values in the default
 * SharedPreferences, then closes the preferences screen and confirms with a toast.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

final class ResetDefaultsPreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	ResetDefaultsPreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(preferences.getBaseContext()).edit();

		// Only these keys are written; every other stored preference keeps its current value.
		editor.putBoolean("checkbox_autocheckupgrade", true);
		editor.putBoolean("checkbox_autotips", true);
		editor.putBoolean("checkbox_autostart", true);
		editor.putBoolean("checkbox_splashscreen", false);
		editor.putBoolean("checkbox_autodefault", true);
		editor.putBoolean("checkbox_autodbbackup", false);
		editor.putBoolean("checkbox_showremarks", true);
		editor.putBoolean("checkbox_shownote", true);
		editor.putBoolean("checkbox_usirsdefault", true);
		// List preferences are stored as strings, including the sort and first-day choices such as
		// "0" and "1".
		editor.putString("list_currency", "USD($)");
		editor.putString("list_mileage_unit", "mile");
		editor.putString("list_expense_log_sort_by", "0");
		editor.putString("list_mileage_log_sort_by", "0");
		editor.putString("list_firstdayofweek", "1");
		// commit writes synchronously, so the values are saved before finish closes the screen.
		editor.commit();

		preferences.finish();
		Toast.makeText(preferences.getBaseContext(), "All options are using default parameters.", Toast.LENGTH_SHORT).show();

		return true;
	}
}

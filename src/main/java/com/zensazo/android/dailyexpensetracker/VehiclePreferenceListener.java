/*
 * Launches the vehicle editing activity when its preference is clicked, using the stored
 * preferences activity as both Intent context and launcher.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class VehiclePreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	VehiclePreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent();
		intent.setClass(preferences, ExpenseTrackerEditVehicleItem.class);
		preferences.startActivity(intent);
		return true;
	}
}

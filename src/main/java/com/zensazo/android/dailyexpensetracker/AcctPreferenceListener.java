/*
 * Launches the ExpenseTrackerEditAcctItem activity on a preference click, with the stored
 * preferences activity serving as both Intent context and launcher.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class AcctPreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	AcctPreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent();
		intent.setClass(preferences, ExpenseTrackerEditAcctItem.class);
		preferences.startActivity(intent);
		// Reports the click as consumed.
		return true;
	}
}

/*
 * Launches the payer/payee editing activity when its preference is clicked, using the stored
 * preferences activity as both Intent context and launcher.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class PayerpayeePreferenceListener implements Preference.OnPreferenceClickListener
{
	private ExpenseTrackerPreferences preferences;

	PayerpayeePreferenceListener(ExpenseTrackerPreferences preferences)
	{
		this.preferences = preferences;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		Intent intent = new Intent();
		intent.setClass(preferences, ExpenseTrackerEditPayerpayeeItem.class);
		preferences.startActivity(intent);
		return true;
	}
}

/*
 * Launches the account-item editing activity when a preference is clicked, using the stored
 * preferences activity as both the Intent's context and the activity that starts it.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.preference.Preference;

final class AccountPreferenceListener implements Preference.OnPreferenceClickListener
{
  private ExpenseTrackerPreferences preferences;

  AccountPreferenceListener(ExpenseTrackerPreferences preferences)
  {
    this.preferences = preferences;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    Intent intent = new Intent();
    intent.setClass(preferences, ExpenseTrackerEditAccountItem.class);
    preferences.startActivity(intent);
    // Returning true tells the preference framework the click was handled.
    return true;
  }
}

/*
 * Runs the database backup on a preference click and reports the outcome in an icon toast built on
 * the preferences activity's base context.
 */
package com.zensazo.android.dailyexpensetracker;

import android.preference.Preference;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class BackupPreferenceListener implements Preference.OnPreferenceClickListener
{
  private ExpenseTrackerPreferences preferences;

  BackupPreferenceListener(ExpenseTrackerPreferences preferences)
  {
    this.preferences = preferences;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
    String backupDatabase = ExpenseTrackerPreferences.backupDatabase();
    // A non-empty returned string counts as success and is shown as the saved name; an empty
    // string counts as failure.
    if (backupDatabase.length() > 0)
    {
      FinanceUtils.showToastWithIcon(preferences.getBaseContext(), "Database is saved to SD Card as " + backupDatabase + ".", R.drawable.icon);
      return true;
    }
    else
    {
      FinanceUtils.showToastWithIcon(preferences.getBaseContext(), "Database file is not found or created. Failed in Database backup. \nPossible solution: If you are using Cashbook for the first time, your Cashbook database may not be created and can't do backup.", R.drawable.icon);
      // False reports the click as not handled after a failed backup.
      return false;
    }
  }
}

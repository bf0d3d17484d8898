/*
 * Click handler for a dialog button. It keeps the settings host it is given, and its onClick body
 * is empty.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class DatabaseRestoreCancelListener implements DialogInterface.OnClickListener{
    @SuppressWarnings("unused")
	private RestoreBackupPreferenceListener settingsHost;

    DatabaseRestoreCancelListener(RestoreBackupPreferenceListener settingsHost){
	this.settingsHost = settingsHost;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}

/*
 * On the license warning dialog's button, it saves license_check_warning_allowed as false in the
 * login preferences and then runs the license check.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class LicenseWarningClickListener implements DialogInterface.OnClickListener {
	private Login login;
	LicenseWarningClickListener(Login login) {
		this.login = login;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.login.preferencesEditor.putBoolean("license_check_warning_allowed", false);
		// The commit happens before checkLicense, so the stored value is already updated when the
		// check runs.
		this.login.preferencesEditor.commit();
		this.login.checkLicense();
	}
}

/*
 * Dismiss button on a login dialog. Like the cancel button, it hands control to the Login
 * activity's license check.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class LoginDismissClickListener implements DialogInterface.OnClickListener {
	private Login login;
	LoginDismissClickListener(Login login) {
		this.login = login;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.login.checkLicense();
	}
}

/*
 * Cancel button on a login dialog. Instead of closing the app, it runs the Login activity's
 * license check.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class LoginCancelClickListener implements DialogInterface.OnClickListener {
	private Login login;
	LoginCancelClickListener(Login login) {
		this.login = login;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.login.checkLicense();
	}
}

/*
 * Retry button on a login dialog. It calls the Login activity's showAuthFailure.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class LoginRetryClickListener implements DialogInterface.OnClickListener {
	private Login login;
	LoginRetryClickListener(Login login) {
		this.login = login;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) { 
		this.login.showAuthFailure();
	}
}

/*
 * Exit button on a login dialog. It finishes the Login activity and so closes the login screen.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

public final class LoginExitClickListener implements DialogInterface.OnClickListener {
	private Login login;
	public LoginExitClickListener(Login login) {
		this.login = login;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.login.finish();
	}
}

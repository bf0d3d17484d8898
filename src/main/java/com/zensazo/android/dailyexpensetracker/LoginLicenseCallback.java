/*
 * Turns license checker results into messages on the Login activity's handler, which
 * LoginLicenseHandler processes. allow sends 742, dontAllow sends 543, and applicationError sends
 * 987 with the error code as the message object.
 */
package com.zensazo.android.dailyexpensetracker;

import android.os.Message;

import com.android.vending.licensing.LicenseCheckerCallback;

final class LoginLicenseCallback implements LicenseCheckerCallback {
	private Login login;
	LoginLicenseCallback(Login login) {
		this.login = login;
	}
	@Override
	public final void allow() {
		// Nothing is posted once the activity is finishing, so no result is handled by a screen
		// that is closing.
		if (!this.login.isFinishing())  {
			this.login.handler.sendEmptyMessage(742);
		}
	}
	@Override
	public final void applicationError(final LicenseCheckerCallback.ApplicationErrorCode errorCode) {
		if (!this.login.isFinishing())  {
			Message msg = this.login.handler.obtainMessage(987, errorCode);
			this.login.handler.sendMessage(msg);
		}
	}
	@Override
	public final void dontAllow() {
		if (!this.login.isFinishing())  {
			this.login.handler.sendEmptyMessage(543);
		}
	}
}

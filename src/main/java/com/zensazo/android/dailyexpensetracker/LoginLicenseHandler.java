/*
 * Acts on license result messages posted by LoginLicenseCallback. For 742 it stores
 * license_granted as true and moves on through proceedToNext. For 543 it stores license_granted as
 * false and shows dialog 1. For 987 it shows the error in a toast and finishes the activity.
 */
package com.zensazo.android.dailyexpensetracker;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.vending.licensing.LicenseCheckerCallback;

final class LoginLicenseHandler extends Handler {
	private Login login;
	LoginLicenseHandler(Login login) {
		this.login = login;
	}
	@Override
	public final void handleMessage(final Message msg) {
		// The progress indicator is hidden for every message, including unknown codes, which
		// otherwise do nothing.
		this.login.setProgressBarIndeterminateVisibility(false);
		if (msg.what == 742) {
			// Each known code dismisses progressDialog, so the dialog must exist before a result
			// arrives.
			this.login.progressDialog.dismiss();
			this.login.preferencesEditor.putBoolean("license_granted", true);
			this.login.preferencesEditor.commit();
			this.login.proceedToNext();
		}
		else if (msg.what == 543) {
			this.login.progressDialog.dismiss();
			this.login.preferencesEditor.putBoolean("license_granted", false);
			this.login.preferencesEditor.commit();
			this.login.showDialog(1);
		}
		else if (msg.what == 987) {
			this.login.progressDialog.dismiss();
			final String errorMessageTemplate =
					this.login.getString(R.string.application_error);
			String errorMessage;
    		// The error code carried in msg.obj fills the application_error string template.
    		errorMessage = String.format(errorMessageTemplate, (LicenseCheckerCallback.ApplicationErrorCode) msg.obj);
    		Toast.makeText(this.login, "Received application error :" + errorMessage, Toast.LENGTH_SHORT).show();
    		this.login.finish();
		}
	}
}

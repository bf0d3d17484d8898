/*
 * Checks the password typed into the login dialog. A match with the stored password or saltKey, or
 * a true result from FinanceUtils.isWithinOneDay, opens WelcomeView when the splash screen is on
 * and ListView otherwise, then finishes Login. Any other entry counts as a failed try.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class LoginPasswordClickListener implements DialogInterface.OnClickListener {
	private Login login;
	private final View view;
	LoginPasswordClickListener(Login login, View v) {
		this.login = login;
		this.view = v;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String pwordEntered = 
			((EditText) this.view.findViewById(R.id.password_edit))
				.getText().toString().trim();
		if (pwordEntered.equals(this.login.password) || 
			pwordEntered.equals(this.login.saltKey) ||
			FinanceUtils.isWithinOneDay(pwordEntered)) {
			final Intent i;
			if (!this.login.showSplashScreen)
				i = new Intent(this.login, ListView.class);
			else
				i = new Intent(this.login, WelcomeView.class);
			this.login.startActivity(i);
			this.login.finish();
		}
		else {
			// Three tries are allowed in all. After the first miss loginAttempts becomes 1 and the
			// prompt shows (2/3). After the second miss it becomes 2 and shows (3/3). The third
			// miss calls showAuthFailure.
			if (this.login.loginAttempts < 2) {
				this.login.loginAttempts++;
				this.login.passwordPrompt =
					"Wrong passowrd, try again. (" +
					(this.login.loginAttempts + 1) +
					"/3)";
				this.login.showPasswordDialog();
			}
			else
				this.login.showAuthFailure();
		}
	}
}

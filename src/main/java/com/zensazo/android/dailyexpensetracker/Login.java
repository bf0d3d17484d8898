/*
 * Decides what happens when the app starts. onCreate reads the password and the splash choice from
 * the default shared preferences, then either shows the licence notice (dialog 2) or calls
 * checkLicense at once. checkLicense puts up a spinner and hands the checker a
 * LoginLicenseCallback. proceedToNext is the step after that: it either prompts for the password,
 * or starts WelcomeView or ListView and finishes. Both notices are built in onCreateDialog, and
 * onDestroy releases the checker.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.android.vending.licensing.LicenseChecker;

import java.util.UUID;

/**
 * Launcher activity: checks the licence, then asks for the password when one is set in the
 * options, then opens the splash screen or the main menu.
 */
public class Login extends Activity {

	LoginLicenseHandler handler;

	/**
	 * Kept as a field so the spinner started in checkLicense stays reachable after that method
	 * returns.
	 */
	ProgressDialog progressDialog;

	SharedPreferences.Editor preferencesEditor;

	/**
	 * An empty value, which is the default when the preference is unset, makes proceedToNext skip
	 * the prompt.
	 */
	String password;

	// A fresh random value for each start, so no text anyone could type matches it.
	String saltKey = UUID.randomUUID().toString();

	/**
	 * Defaults to false, which sends proceedToNext to ListView.
	 */
	boolean showSplashScreen;

	int loginAttempts = 0;

	String passwordPrompt = "Please enter your password.";

	private LicenseChecker checker;

	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = prefs.edit();
		password = prefs.getString("edittext_password", "");
		showSplashScreen = prefs.getBoolean("checkbox_splashscreen", false);
		handler = new LoginLicenseHandler(this);
		checker = new LicenseChecker(this);
		// The preference defaults to true, so the notice shows until it is turned off. Only then
		// does onCreate start the check itself.
		if (prefs.getBoolean("license_check_warning_allowed", true))
			showDialog(2);
		else
			checkLicense();
	}

	final void checkLicense() {
		progressDialog = ProgressDialog.show(this, "", "Checking license...", true);
		checker.checkAccess(new LoginLicenseCallback(this));
	}

	final void proceedToNext() {
		if (password.length() > 0) {
			showPasswordDialog();
			return;
		}
		startActivity(new Intent(this, showSplashScreen ? WelcomeView.class : ListView.class));
		// finish takes the launcher off the back stack, so Back from the next screen does not
		// return here.
		finish();
	}

	final void showPasswordDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.password, null);
		// With setCancelable(false), Back cannot dismiss the dialog; only OK or Cancel closes it.
		new AlertDialog.Builder(this).setTitle(passwordPrompt).setView(v)
				.setPositiveButton("OK", new LoginPasswordClickListener(this, v))
				.setNegativeButton("Cancel", new LoginRetryClickListener(this))
				.setCancelable(false).show();
	}

	final void showAuthFailure() {
		new AlertDialog.Builder(this).setTitle("Authentication failed")
				.setMessage("The password is wrong.")
				.setPositiveButton("Exit", new LoginExitClickListener(this))
				.setCancelable(false).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return new AlertDialog.Builder(this).setTitle("Application not licensed")
					.setMessage("This application is not licensed. Please check your license and try again.")
					.setPositiveButton("Retry", new LoginDismissClickListener(this))
					.setNegativeButton("Exit", new LoginExitClickListener(this))
					.setCancelable(false).create();
		case 2:
			return new AlertDialog.Builder(this).setTitle("License check")
					.setMessage("The application checks its license over the network.")
					.setPositiveButton("Don't show again", new LicenseWarningClickListener(this))
					.setNegativeButton("OK", new LoginCancelClickListener(this))
					.setCancelable(false).create();
		}
		// Any id other than 1 or 2 gets no dialog.
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		checker.onDestroy();
	}
}

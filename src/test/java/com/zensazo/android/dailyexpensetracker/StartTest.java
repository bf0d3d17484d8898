/*
 * Drives the app's start-up screens under Robolectric: the login activity with its licence check
 * and password prompt, the WelcomeView splash, and the ListView menu with its upgrade check
 * against a local HTTP server. Dialogs are reached through the latest one Robolectric recorded,
 * after idling the main looper so posted work has run. Tests that need the network go through
 * startMenu, which keeps the HttpStandIn in a field so the @After method can stop it and close
 * ExpenseDatabase.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Null in tests that never call startMenu; each startMenu call overwrites it, so a test that
	 * starts two menus must stop the first server itself.
	 */
	private HttpStandIn standIn;

	@After
	public void stopStandIn() {
		if (standIn != null)
			standIn.stop();
		// ExpenseDatabase is reached through static methods, so it is closed after every test,
		// whether or not that test opened it.
		ExpenseDatabase.close();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The click's handler may post further work, such as showing the next dialog, so the
		// looper is drained before the caller looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void launchIsRefusedByTheLicenceCheck() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		// First start: the licence check warning, then the check itself.
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog refusal = latestDialog();
		assertTrue(refusal.isShowing());
		assertEquals("Retry", refusal.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The lookup defaults to true, so reading false shows the refusal wrote the flag;
		// LicenseChecker.checkAccess always calls dontAllow, so every check ends in this dialog.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(login).getBoolean("license_granted", true));
		// Retry checks again and is refused again.
		click(refusal, DialogInterface.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refusal.isShowing());
		// Two refusals started no activity; the negative button then finishes the login screen.
		assertNull(shadowOf(login).getNextStartedActivity());
		click(refusal, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(login.isFinishing());
	}

	private Login loginWithPassword(String password) {
		// Written with commit, not apply, so the values are stored before the activity reads them
		// in setup; turning the warning off skips the first dialog the licence test clicks
		// through.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("edittext_password", password).putBoolean("license_check_warning_allowed", false).commit();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Behind the licence check.
		login.proceedToNext();
		return login;
	}

	private static void enterPassword(String text) {
		AlertDialog prompt = latestDialog();
		((EditText) prompt.findViewById(R.id.password_edit)).setText(text);
		click(prompt, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void rightPasswordOpensTheMenu() {
		Login login = loginWithPassword("4321");
		enterPassword("4321");
		// Typing the same password that was stored starts the ListView activity.
		assertEquals(ListView.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void threeWrongPasswordsFail() {
		Login login = loginWithPassword("4321");
		enterPassword("letmein");
		// After one wrong entry the prompt text counts the attempt, here 2 of 3; the third wrong
		// entry brings up a dialog whose positive button is Exit.
		assertEquals("Wrong passowrd, try again. (2/3)", login.passwordPrompt);
		enterPassword("2222");
		enterPassword("3333");
		assertEquals("Exit", latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(login.isFinishing());
	}

	@Test
	public void splashFadesIntoTheMenu() throws Exception {
		WelcomeView welcome = Robolectric.buildActivity(WelcomeView.class).setup().get();
		// Sleeping lets phase advance without the main looper being idled; the wait ends at phase
		// 2 or after 200 × 50 ms = 10 s, and idle then runs the work posted meanwhile.
		for (int i = 0; i < 200 && welcome.phase < 2; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ListView.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	private ListView startMenu(String serverVersion) throws Exception {
		// Port 0 lets the system pick a free port; useAsProxy points http.proxyHost and
		// http.proxyPort at it, so the app's own update URL reaches this server unchanged.
		standIn = new HttpStandIn(0, serverVersion).useAsProxy();
		ListView menu = Robolectric.buildActivity(ListView.class).setup().get();
		// Waits up to 100 × 50 ms = 5 s for the first request, then 200 ms more so the reply can
		// be read, before idling the main looper to run what the reply posted.
		for (int i = 0; i < 100 && standIn.requests.isEmpty(); i++)
			Thread.sleep(50);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	@Test
	public void menuOffersAnUpgradeOnlyWhenNewer() throws Exception {
		ListView menu = startMenu("9.5");
		assertEquals("http://updates.example.com/dailyexpensetracker/version.txt", standIn.requests.get(0));
		// Dialog id 1 is the upgrade offer; the server answered 9.5, which the menu must take as
		// newer than the app.
		assertTrue(shadowOf(menu).getDialogById(1).isShowing());
		assertEquals("9.5", menu.latestVersion);
		// Stopped here because the next startMenu call replaces the field, leaving @After to stop
		// only the second server.
		standIn.stop();
		// With 0.5 the menu never creates dialog 1, so the lookup is null rather than a hidden
		// dialog.
		assertNull(shadowOf(startMenu("0.5")).getDialogById(1));
	}

	@Test
	public void menuOpensTheDatabaseAndExits() throws Exception {
		ListView menu = startMenu("1.0");
		assertTrue(ListView.screenWidth > 0 && ListView.screenHeight > 0);
		assertEquals(4, ExpenseDatabase.getUsers().getCount());
		assertTrue(ExpenseDatabase.hasColumn("triplog", "otherfees"));
		// Auto start is on by default: the menu opens the add entry screen at once.
		assertEquals(ExpenseTracker.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The library's LocalService is bound while the menu lives.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		// The last list entry is the exit item; tapping it finishes the menu.
		shadowOf(menu.getListView()).performItemClick(menu.getListAdapter().getCount() - 1);
		assertTrue(menu.isFinishing());
	}
}

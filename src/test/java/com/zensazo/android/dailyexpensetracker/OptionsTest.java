/*
 * Opens the options screen from the main menu and checks that its preferences are stored where
 * other screens read them, that its entries start the list editors, and that backup, restore,
 * export and reset work end to end. Backup and restore read the database from a fixed device path,
 * so each test links that path to the directory Robolectric keeps the database in and removes the
 * link afterwards. Preference clicks go straight to each preference's click listener. Exports run
 * through ExportDataDateRangeFileTypeDialog as a separate activity whose result is handed back to
 * the options screen before the written file is read from external storage.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/** Where the code reads the database, as on a device. */
	private static final Path DEVICE_DATABASES = Paths.get("/data/data/com.zensazo.android.dailyexpensetracker/databases");

	/**
	 * Kept so open can tap the menu again and so the database directory can be found through it.
	 */
	private ListView menu;

	private ExpenseTrackerPreferences options;

	@Before
	public void openFromMenu() throws Exception {
		menu = MainMenu.start();
		options = open();
		// The app's database, placed at the device path the backup and restore code reads.
		Files.createDirectories(DEVICE_DATABASES.getParent());
		// createSymbolicLink fails if anything is already at the path, so a link left by an
		// earlier run is removed first.
		Files.deleteIfExists(DEVICE_DATABASES);
		// The link target is the directory holding DailyExpenseTracker.db in the test environment,
		// so code that reads the device path reaches the same file ExpenseDatabase uses.
		Files.createSymbolicLink(DEVICE_DATABASES, menu.getDatabasePath("DailyExpenseTracker.db").getParentFile().toPath());
	}

	private ExpenseTrackerPreferences open() {
		// Menu position 5 must start ExpenseTrackerPreferences; MainMenu.open asserts it.
		return Robolectric.buildActivity(ExpenseTrackerPreferences.class, MainMenu.open(menu, 5, ExpenseTrackerPreferences.class)).setup().get();
	}

	@After
	public void closeDatabase() throws Exception {
		// The link lives at an absolute path outside the test's own files, so it is removed after
		// every test.
		Files.deleteIfExists(DEVICE_DATABASES);
		ExpenseDatabase.close();
	}

	private void click(String key) {
		Preference p = options.findPreference(key);
		// Calls the preference's own click listener directly and then idles, so any dialog or
		// started activity is ready to be read.
		p.getOnPreferenceClickListener().onPreferenceClick(p);
		MainMenu.idle();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void optionsAreStoredWhereTheProgramReadsThem() {
		for (String key : new String[] { "list_currency", "list_expense_log_sort_by", "list_firstdayofweek", "list_mileage_unit",
				"list_mileage_log_sort_by", "checkbox_autotips", "checkbox_showremarks", "checkbox_shownote", "checkbox_autodefault",
				"checkbox_usirsdefault", "checkbox_splashscreen", "checkbox_autocheckupgrade", "checkbox_autodbbackup",
				"checkbox_autostart", "edittext_password" })
			assertNotNull(key, options.findPreference(key));
		((ListPreference) options.findPreference("list_currency")).setValue("EUR(€)");
		ExpenseTracker entry = Robolectric.buildActivity(ExpenseTracker.class).setup().get();
		assertEquals("Amount (EUR)", ((TextView) entry.findViewById(R.id.TextView03)).getText().toString());
		options.findViewById(R.id.ok).performClick();
		assertTrue(options.isFinishing());
	}

	@Test
	public void listEditorsOpenFromOptions() {
		String[][] editors = { { "categoryPref", ExpenseTrackerEditAcctItem.class.getName() },
				{ "payerpayeePref", ExpenseTrackerEditPayerpayeeItem.class.getName() },
				{ "accountPref", ExpenseTrackerEditAccountItem.class.getName() },
				{ "vehiclePref", ExpenseTrackerEditVehicleItem.class.getName() } };
		// Each click starts one editor; getNextStartedActivity takes started activities in order,
		// so each click is matched with the one it started.
		for (String[] editor : editors) {
			click(editor[0]);
			assertEquals(editor[1], shadowOf(options).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void restoreBringsBackTheBackedUpDatabase() {
		ExpenseDatabase.insertBill(13, 1250, 1, "2026-03-05", "10:00", "milk", 4, 0);
		// Backup writes a copy under the app's folder in external storage; the bill is then
		// deleted so that only a restore can bring it back.
		click("backupDatabasePref");
		File backup = new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker/DailyExpenseTracker.db");
		assertTrue(backup.exists());
		ExpenseDatabase.deleteBill(1);
		assertEquals(0, ExpenseDatabase.getAllBills().getCount());
		click("restoreDatabasePref");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
		assertEquals(1, ExpenseDatabase.getAllBills().getCount());
	}

	@Test
	public void autoBackupServiceRunsWhenTheMenuStarts() throws Exception {
		File backup = new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker/DailyExpenseTracker.db");
		prefs().edit().putBoolean("checkbox_autodbbackup", true).commit();
		// A new menu with auto backup on starts NotifyingService among its services.
		ListView started = Robolectric.buildActivity(ListView.class).setup().get();
		Intent service = shadowOf(started).getNextStartedService();
		// The bound LocalService of each menu comes first.
		while (service != null && !service.getComponent().getClassName().equals(NotifyingService.class.getName()))
			service = shadowOf(started).getNextStartedService();
		assertEquals(NotifyingService.class.getName(), service.getComponent().getClassName());
		NotifyingService notifying = Robolectric.buildService(NotifyingService.class, service).create().get();
		NotificationManager nm = (NotificationManager) notifying.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls up to 100 times 50 ms, five seconds in all, because the notification may be posted
		// after create returns.
		for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++)
			Thread.sleep(50);
		assertTrue(backup.exists());
		assertEquals("Database is saved to SD Card as " + backup + ".",
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
	}

	@Test
	public void restoreWithoutBackupChangesNothing() {
		ExpenseDatabase.insertBill(13, 1250, 1, "2026-03-05", "10:00", "milk", 4, 0);
		// No backup file exists, so confirming the restore must leave the database and external
		// storage as they were.
		click("restoreDatabasePref");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
		assertEquals(1, ExpenseDatabase.getAllBills().getCount());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker/DailyExpenseTracker.db").exists());
	}

	/** Runs an export through the range and file type dialog; returns the written file's text. */
	private String export(String key, int period, int fileType, boolean mileage, String suffix) throws Exception {
		click(key);
		// The export preference starts the range and file type dialog for a result.
		Intent request = shadowOf(options).getNextStartedActivityForResult().intent;
		ExportDataDateRangeFileTypeDialog dialog = Robolectric.buildActivity(ExportDataDateRangeFileTypeDialog.class, request).setup().get();
		((Spinner) dialog.findViewById(R.id.Spinner01)).setSelection(period);
		((Spinner) dialog.findViewById(R.id.Spinner21)).setSelection(fileType);
		// Lets work queued by the spinner selections run before the checkbox is set and OK
		// pressed.
		MainMenu.idle();
		((CheckBox) dialog.findViewById(R.id.CheckBox_include_mileage_log)).setChecked(mileage);
		dialog.findViewById(R.id.BtnOK).performClick();
		// The dialog's result code and intent go back to the options screen, which writes the
		// export.
		shadowOf(options).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		File[] files = new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker")
				.listFiles((d, name) -> name.startsWith("database_") && name.endsWith(suffix));
		if (files == null || files.length == 0)
			return null;
		String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		// The file is deleted after reading so a later export in the same test finds only its own
		// file.
		files[0].delete();
		return text;
	}

	@Test
	public void exportsWriteCsvAndQif() throws Exception {
		// With no bills nothing is written, so no file is found.
		assertEquals(null, export("exportDatabaseToCSVPref", 0, 0, false, ".csv"));
		ExpenseDatabase.insertBill(13, 1250, 1, "2026-03-05", "10:00", "milk", 4, 0);
		ExpenseDatabase.insertBill(2, 10000, 2, "2026-03-06", "09:00", "pay, \"May\"", 50, 0);
		ExpenseDatabase.insertTrip(2, 0, 0, 2000, 500, 1000, 2, "2026-03-07", "08:00", "2026-03-07", "09:00", "Office", "visit", -1, 0, 0);
		String csv = export("exportDatabaseToCSVPref", 0, 0, true, ".csv");
		// The CSV names the category, payee and account rather than their ids, and shows the
		// expense as -12.5.
		assertTrue(csv, csv.contains("Grocery") && csv.contains("-12.5") && csv.contains("Grocery Store") && csv.contains("Default Account"));
		assertTrue(csv, csv.contains("Salary") && csv.contains("100.0") && csv.contains("Bank") && csv.contains("Company"));
		// Every text field is quoted, with its own quotes doubled, so commas and quotes stay in it.
		assertTrue(csv, csv.contains(",\"Personal\",") && csv.contains(",\"pay, \"\"May\"\"\"\n"));
		assertTrue(csv, csv.contains("Mileage Log included") && csv.contains("Office"));
		// The emailDatabasePref export writes QIF records with D date, L category, T amount, P
		// payee and M memo lines, each ended by ^, and then starts a chooser, checked below.
		String qif = export("emailDatabasePref", 0, 1, false, ".qif");
		assertTrue(qif, qif.contains("D2026-03-05\nL\"Grocery\"\nT-12.5\nPGrocery Store\nMFor Personal: milk\nKP\n^"));
		assertTrue(qif, qif.contains("T100.0\nPBank"));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(options).getNextStartedActivity().getAction());
	}

	@Test
	public void sinceLastExportStartsAtTheSavedMarkerAfterARestart() throws Exception {
		ExpenseDatabase.insertBill(13, 1250, 1, "2026-03-05", "10:00", "milk", 4, 0);
		prefs().edit().putString("last_export_qif_date", "2026-04-01").commit();
		// A new process starts with the marker's default; the options screen loads the saved one.
		java.lang.reflect.Field marker = ExpenseTrackerPreferences.class.getDeclaredField("lastExportQifDate");
		marker.setAccessible(true);
		marker.set(null, "0000-00-00");
		options = open();
		// Period 3 exports from the loaded marker, a date after the only bill, so no file is
		// written.
		assertEquals(null, export("exportDatabaseToCSVPref", 3, 1, false, ".qif"));
	}

	@Test
	public void failedBackupIsReported() throws Exception {
		// A plain file where the app's folder belongs: nothing can be written under it.
		new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker").createNewFile();
		click("backupDatabasePref");
		// The failed write is reported in a toast rather than by an exception.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Failed in Database backup"));
	}

	@Test
	public void resetRestoresEveryDefault() {
		prefs().edit().putBoolean("checkbox_autotips", false).putString("list_currency", "GBP(£)").putString("list_firstdayofweek", "2")
				.putBoolean("checkbox_splashscreen", true).putString("list_mileage_unit", "km")
				.putString("list_expense_log_sort_by", "2").commit();
		// Reset writes the defaults back and closes the options screen; each value checked below
		// differs from the one set above.
		click("defaultSettingsPref");
		assertTrue(options.isFinishing());
		assertTrue(prefs().getBoolean("checkbox_autotips", false));
		assertEquals("USD($)", prefs().getString("list_currency", ""));
		assertEquals("1", prefs().getString("list_firstdayofweek", ""));
		assertFalse(prefs().getBoolean("checkbox_splashscreen", true));
		assertEquals("mile", prefs().getString("list_mileage_unit", ""));
		assertEquals("0", prefs().getString("list_expense_log_sort_by", ""));
	}
}

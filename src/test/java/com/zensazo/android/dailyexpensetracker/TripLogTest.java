/*
 * Covers the mileage log: entering trips on the trip screen, refusing bad input, and the monthly
 * grid that lists, edits, duplicates, deletes and exports trips. Each test starts the ViewTripLog
 * host from menu position 3 and reaches its tabs through MainMenu.tab. saveTwoTrips is the shared
 * setup: it stores one odometer trip and one mileage trip for vehicle 2. Screens that return
 * results are driven by catching the started intent and feeding a result back with receiveResult,
 * and amounts land in the database as whole numbers, such as 100 miles stored as 10000.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TripLogTest {

	private ExpenseTrackerViewTripLog host;

	@Before
	public void openFromMenu() {
		// Position 3 of the main menu opens the trip log host.
		host = Robolectric.buildActivity(ExpenseTrackerViewTripLog.class, MainMenu.open(MainMenu.start(), 3, ExpenseTrackerViewTripLog.class)).setup().get();
	}

	@After
	public void closeDatabase() {
		ExpenseDatabase.close();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// MainMenu.idle follows each selection so fields the selection fills, such as rate, can be
		// read afterwards.
		MainMenu.idle();
	}

	/** Picks the vehicle as the vehicle editor hands it back. */
	private static void pickVehicle(ExpenseTrackerTripLog trip, String id, String name) {
		trip.findViewById(R.id.edittext_vehicle).performClick();
		// Tapping the vehicle field must start ExpenseTrackerEditVehicleItem for a result; the
		// test answers as that screen would, with an id and a name, without running it.
		Intent request = shadowOf(trip).getNextStartedActivityForResult().intent;
		assertEquals(ExpenseTrackerEditVehicleItem.class.getName(), request.getComponent().getClassName());
		shadowOf(trip).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("name", name));
	}

	private static int count(Cursor c) {
		int n = c.getCount();
		// The cursor is closed here so callers can count a fresh query in one expression.
		c.close();
		return n;
	}

	private static String today() {
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, hence the + 1; zero-padded year-month-day matches the sdate
		// the trip screen saves.
		return String.format("%d-%02d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
	}

	private ExpenseTrackerTripLog saveTwoTrips() {
		ExpenseTrackerTripLog trip = MainMenu.tab(host, ExpenseTrackerTripLog.class);
		pickVehicle(trip, "2", "Personal Car");
		select(trip, R.id.Spinner01, 1);
		// Spinner01 position 1 fills the rate with 0.51; the test then overwrites it with 0.5.
		assertEquals("0.51", ((EditText) trip.findViewById(R.id.rate)).getText().toString());
		select(trip, R.id.Spinner02, 0);
		// With Spinner02 at 0 the trip is entered as start and stop odometer readings: 1000 to
		// 1100 is 100 miles.
		type(trip, R.id.startodometer, "1000");
		type(trip, R.id.stopodometer, "1100");
		type(trip, R.id.rate, "0.5");
		type(trip, R.id.edittext_otherfees, "2");
		type(trip, R.id.itinerary, "Home - Office");
		trip.findViewById(R.id.BtnSave).performClick();
		MainMenu.idle();
		select(trip, R.id.Spinner02, 1);
		// With Spinner02 at 1 the distance is typed in directly, and fees are left empty.
		type(trip, R.id.edittext_mileage, "20");
		type(trip, R.id.rate, "0.5");
		type(trip, R.id.edittext_otherfees, "");
		trip.findViewById(R.id.BtnSave).performClick();
		MainMenu.idle();
		trip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return trip;
	}

	@Test
	public void tripsAreSavedWithAmountAndOdometer() {
		saveTwoTrips();
		Cursor t = ExpenseDatabase.getAllTrips();
		assertEquals(2, t.getCount());
		t.moveToFirst();
		// Distances and amounts are stored times 100 and the rate times 1000: 100 miles is 10000,
		// 0.5 is 500 and 52.00 is 5200.
		assertEquals(10000, t.getInt(t.getColumnIndex("mileage")));
		assertEquals(500, t.getInt(t.getColumnIndex("rate")));
		// 100 miles at 0.50 plus 2.00 in fees.
		assertEquals(5200, t.getInt(t.getColumnIndex("reimburse")));
		assertEquals(today(), t.getString(t.getColumnIndex("sdate")));
		t.moveToNext();
		assertEquals(2000, t.getInt(t.getColumnIndex("mileage")));
		// 20 miles at 0.50 with no fees is 10.00, stored as 1000.
		assertEquals(1000, t.getInt(t.getColumnIndex("reimburse")));
		t.close();
		// The stop reading, then the total distance on top of it.
		assertEquals(112000, ExpenseDatabase.getVehicleOdometer(2));
		// Saving also records vehicle 2 as the last one used.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("last_used_vehicleid", -1));
	}

	@Test
	public void invalidReadingOrNoVehicleSavesNothing() {
		ExpenseTrackerTripLog trip = MainMenu.tab(host, ExpenseTrackerTripLog.class);
		trip.findViewById(R.id.BtnSave).performClick();
		MainMenu.idle();
		// Saving with no vehicle chosen shows an alert whose title names the problem, and writes
		// no row.
		assertEquals("Please select a vehicle.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		pickVehicle(trip, "3", "Rental Car");
		select(trip, R.id.Spinner02, 0);
		// A reading that is not a number is refused before any row is written, so the table stays
		// empty.
		type(trip, R.id.startodometer, "12a");
		trip.findViewById(R.id.BtnSave).performClick();
		MainMenu.idle();
		assertEquals("Invalid data entered for start odometer.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, count(ExpenseDatabase.getAllTrips()));
	}

	private static android.widget.ListView list(ExpenseTrackerGridTriplog grid) {
		return (android.widget.ListView) grid.findViewById(R.id.listview);
	}

	private static int rows(ExpenseTrackerGridTriplog grid) {
		// The count comes from the list adapter, so it covers only what the grid currently shows.
		return list(grid).getAdapter().getCount();
	}

	@Test
	public void mileageLogListsEditsDuplicatesAndExports() throws Exception {
		saveTwoTrips();
		ExpenseTrackerGridTriplog grid = MainMenu.tab(host, ExpenseTrackerGridTriplog.class);
		assertEquals(2, rows(grid));
		assertTrue(((TextView) grid.findViewById(R.id.totalitem)).getText().length() > 0);
		long first = list(grid).getAdapter().getItemId(0);
		// Pressing item1 twice leaves a different trip in the first row, so item1 changes the row
		// order.
		grid.findViewById(R.id.item1).performClick();
		grid.findViewById(R.id.item1).performClick();
		assertTrue(first != list(grid).getAdapter().getItemId(0));
		grid.findViewById(R.id.previousmonth).performClick();
		// Both trips are dated today, so the previous month is empty and the next press returns to
		// them.
		assertEquals(0, rows(grid));
		grid.findViewById(R.id.nextmonth).performClick();
		assertEquals(2, rows(grid));
		grid.findViewById(R.id.selectmonth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are 0-based here: 2001, 0 picks January 2001, which the title then shows as
		// 2001-01.
		picker.updateDate(2001, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
		assertEquals("Cashbook - Mileage Log(2001-01)", host.getTitle().toString());
		assertEquals(0, rows(grid));
		grid.findViewById(R.id.selectmonth).performClick();
		picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar now = Calendar.getInstance();
		// Back to the current month so the edit and duplicate steps see the two trips.
		picker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();

		// Tap: edit the trip in the trip screen.
		grid.onItemClick(list(grid), null, 0, 1);
		// The tap on id 1, the first trip saved, starts the trip screen for a result; built from
		// that intent, it shows the start reading 1000.
		Intent edit = shadowOf(grid).getNextStartedActivityForResult().intent;
		ExpenseTrackerTripLog editor = Robolectric.buildActivity(ExpenseTrackerTripLog.class, edit).setup().get();
		MainMenu.idle();
		assertEquals("1000", ((EditText) editor.findViewById(R.id.startodometer)).getText().toString());
		type(editor, R.id.EditTextDESC, "client visit");
		editor.findViewById(R.id.BtnSave).performClick();
		MainMenu.idle();
		assertTrue(editor.isFinishing());
		// Robolectric does not deliver the editor's result to the grid, so it is handed back
		// before the description is read from the database.
		shadowOf(grid).receiveResult(edit, Activity.RESULT_OK, new Intent());
		Cursor t = ExpenseDatabase.getTrip(1);
		t.moveToFirst();
		assertEquals("client visit", t.getString(t.getColumnIndex("desc")));
		t.close();

		// Long press: duplicate, which starts at the vehicle's odometer (set to the edited trip's
		// stop reading) and moves it on by the trip's distance.
		grid.onItemLongClick(list(grid), null, 0, 1);
		// List item 2 duplicates the trip: the odometer becomes the edited trip's stop reading
		// 1100 plus its 100 miles, 1200, stored as 120000.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		MainMenu.idle();
		assertEquals(3, rows(grid));
		assertEquals(120000, ExpenseDatabase.getVehicleOdometer(2));
		// Id 3 is the duplicate just made; list item 1 followed by the confirm button removes it,
		// taking the grid back to 2 rows.
		grid.onItemLongClick(list(grid), null, 0, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
		assertEquals(2, rows(grid));

		// Export by email: the range dialog, then the CSV file and the mail chooser.
		grid.findViewById(R.id.email).performClick();
		// The email button first asks for a date range through ExportDataDateRangeDialogCb,
		// started for a result.
		Intent range = shadowOf(grid).getNextStartedActivityForResult().intent;
		ExportDataDateRangeDialogCb dialog = Robolectric.buildActivity(ExportDataDateRangeDialogCb.class, range).setup().get();
		select(dialog, R.id.Spinner01, 0);
		dialog.findViewById(R.id.BtnOK).performClick();
		// The dialog's own result code and intent are forwarded, so the grid sees exactly what OK
		// produced.
		shadowOf(grid).receiveResult(range, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		Intent chooser = shadowOf(grid).getNextStartedActivity();
		// Handling the range result writes the CSV and starts a chooser to send it.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		File[] files = new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker")
				.listFiles((d, name) -> name.startsWith("Mileage_DB_") && name.endsWith(".csv"));
		// Exactly one Mileage_DB_ CSV file lies in the folder named after the package, and it
		// holds both the itinerary and the edited description.
		assertEquals(1, files.length);
		String csv = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
		assertTrue(csv.contains("Home - Office"));
		assertTrue(csv.contains("client visit"));
	}
}

/*
 * Drives the expense entry screen and its list editors through Robolectric the way a user would,
 * then checks what ExpenseDatabase holds. Pickers run as separate activities: pick clicks a field,
 * builds the activity from the intent it started, taps a row with tap, and feeds the result back
 * to the entry screen with receiveResult. Editor dialogs are reached through
 * ShadowDialog.getLatestDialog, so enter and confirm act on whichever dialog opened last. After
 * each click MainMenu.idle runs queued main looper work before anything is read.
 * ExpenseTracker.editMode and editRowId are static, so a test that sets them has to leave editMode
 * false for the tests after it.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

	/**
	 * ExpenseDatabase is used through static methods that outlive a single test, so it is closed
	 * after each one; tests that need the database before an activity opens it call getInstance
	 * and initializeDatabase themselves.
	 */
	@After
	public void closeDatabase() {
		ExpenseDatabase.close();
	}

	/** Taps the child row called name, as a user picks it; returns the editor's result. */
	private static Intent tap(ExpandableListActivity editor, int group, String name) {
		// Child views are built straight from the adapter instead of a laid out list, so every
		// child row can be read and matched by its label.
		ExpandableListAdapter a = editor.getExpandableListAdapter();
		for (int c = 0; c < a.getChildrenCount(group); c++) {
			TextView v = (TextView) a.getChildView(group, c, false, null, editor.getExpandableListView());
			if (v.getText().toString().equals(name)) {
				// onChildClick gets the same group, child and id a real tap would pass; idle then
				// lets the editor post its result before the result intent is read.
				editor.onChildClick(editor.getExpandableListView(), v, group, c, a.getChildId(group, c));
				MainMenu.idle();
				return shadowOf(editor).getResultIntent();
			}
		}
		// fail throws, so the return below is never reached; it is there only because the method
		// must return a value.
		fail("no row " + name);
		return null;
	}

	/** Long-press menu item on the child row called name. */
	private static void longPress(ExpandableListActivity editor, int group, String name, int menuItem) {
		ExpandableListAdapter a = editor.getExpandableListAdapter();
		for (int c = 0; c < a.getChildrenCount(group); c++) {
			final TextView v = (TextView) a.getChildView(group, c, false, null, editor.getExpandableListView());
			if (v.getText().toString().equals(name)) {
				// A real long-press hands the menu callback this info: the packed child position
				// and the row id. The anonymous RoboMenuItem returns it from getMenuInfo so the
				// editor can tell which row the item was chosen for. In the calls below, item 3
				// opens a rename dialog and item 2 a delete confirmation.
				final ContextMenu.ContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(v,
						ExpandableListView.getPackedPositionForChild(group, c), a.getChildId(group, c));
				editor.onContextItemSelected(new RoboMenuItem(menuItem) {
					@Override
					public ContextMenu.ContextMenuInfo getMenuInfo() {
						return info;
					}
				});
				MainMenu.idle();
				return;
			}
		}
		fail("no row " + name);
	}

	/**
	 * Depth-first search of the view tree; returns the first EditText found, or null when there is
	 * none.
	 */
	private static EditText findEdit(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	/** Types text into the open text input dialog and confirms it. */
	private static void enter(String text) {
		// Assumes the latest dialog is an AlertDialog holding an EditText; with any other dialog
		// the cast or findEdit's null result fails the test with an exception.
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		findEdit(d.getWindow().getDecorView()).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
	}

	/**
	 * Opens a new editor of the type so the list is read again from the database rather than from
	 * the editor that made the change, and checks all child rows without stopping at the first
	 * match.
	 */
	private static boolean hasChild(Class<? extends ExpandableListActivity> type, int group, String name) {
		ExpandableListActivity editor = Robolectric.buildActivity(type).setup().get();
		ExpandableListAdapter a = editor.getExpandableListAdapter();
		boolean found = false;
		for (int c = 0; c < a.getChildrenCount(group); c++)
			found |= ((TextView) a.getChildView(group, c, false, null, editor.getExpandableListView())).getText().toString().equals(name);
		// Leaves through the back callback and a back key event without picking a row.
		editor.onBackPressed();
		editor.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		return found;
	}

	private ExpenseTracker openFromMenu() {
		// Taps menu position 0, which MainMenu.open asserts starts ExpenseTracker, and builds the
		// screen from that intent so it gets whatever extras the menu puts in it.
		return Robolectric.buildActivity(ExpenseTracker.class, MainMenu.open(MainMenu.start(), 0, ExpenseTracker.class)).setup().get();
	}

	/** Opens the picker that the field starts, picks the named row and hands its result back. */
	private static void pick(ExpenseTracker tracker, int field, int group, String name) {
		tracker.findViewById(field).performClick();
		// The field click starts the picker for a result; its class is read from the intent's
		// component so every picker type is handled the same way.
		Intent request = shadowOf(tracker).getNextStartedActivityForResult().intent;
		@SuppressWarnings("unchecked")
		Class<? extends ExpandableListActivity> type = (Class<? extends ExpandableListActivity>) classOf(request);
		ExpandableListActivity editor = Robolectric.buildActivity(type, request).setup().get();
		Intent result = tap(editor, group, name);
		// A pick must close the picker; the result then reaches the entry screen as RESULT_OK, as
		// if the picker had returned.
		assertTrue(editor.isFinishing());
		shadowOf(tracker).receiveResult(request, Activity.RESULT_OK, result);
	}

	private static Class<?> classOf(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is checked, so it is rethrown unchecked to fail the test
			// without a throws clause on every caller.
			throw new RuntimeException(e);
		}
	}

	private static void save(ExpenseTracker tracker, String amount) {
		((EditText) tracker.findViewById(R.id.edittext_amount)).setText(amount);
		tracker.findViewById(R.id.BtnSave).performClick();
		MainMenu.idle();
	}

	@Test
	public void saveExpenseAndIncomeFromTheMenu() {
		ExpenseTracker tracker = openFromMenu();
		pick(tracker, R.id.edittext_category, 0, "Grocery");
		pick(tracker, R.id.edittext_payerpayee, 0, "Grocery Store");
		((EditText) tracker.findViewById(R.id.EditTextDESC)).setText("milk");
		// Group 0 of the category picker holds Grocery and group 1 holds Salary; the listing below
		// shows the first with a negative amount and the second with a positive one.
		save(tracker, "12.5");
		pick(tracker, R.id.edittext_category, 1, "Salary");
		save(tracker, "100");
		// A successful save clears the amount field for the next entry.
		assertEquals("", ((EditText) tracker.findViewById(R.id.edittext_amount)).getText().toString());

		Calendar now = Calendar.getInstance();
		// Builds today's date in the stored yyyy-MM-dd form: Calendar.MONTH counts from 0, so
		// March gives 2, plus 1 makes 3, padded to "03".
		String today = now.get(Calendar.YEAR) + "-" + String.format("%02d-%02d", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		Cursor c = ExpenseDatabase.getBillsByDate(today, true, 8);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("Grocery", c.getString(c.getColumnIndex("name")));
		assertEquals("-12.5", c.getString(c.getColumnIndex("fee")));
		assertEquals("milk", c.getString(c.getColumnIndex("desc")));
		c.moveToNext();
		assertEquals("Salary", c.getString(c.getColumnIndex("name")));
		// Compared as a number so that either text form of one hundred passes.
		assertEquals(100.0, Double.parseDouble(c.getString(c.getColumnIndex("fee"))), 0);
		c.close();
		// Row 1 is the first bill in the new database. Its stored fee is 1250, the amount in cents
		// and positive, while the listing above shows it as -12.5. No account was picked, and 0 is
		// stored.
		Cursor bill = ExpenseDatabase.getBill(1);
		bill.moveToFirst();
		assertEquals(1250, bill.getInt(bill.getColumnIndex("fee")));
		assertEquals(4, bill.getInt(bill.getColumnIndex("payerpayeeid")));
		assertEquals(0, bill.getInt(bill.getColumnIndex("accountid")));
		bill.close();
	}

	@Test
	public void invalidAmountOrNoCategorySavesNothing() {
		ExpenseTracker tracker = openFromMenu();
		// No category has been picked yet, so nothing is saved.
		save(tracker, "5");
		assertEquals(0, ExpenseDatabase.getAllBills().getCount());
		pick(tracker, R.id.edittext_category, 0, "Meals");
		// "1.2.3" is not a number and "-4" is negative; both are refused without saving, and a
		// dialog is left open.
		save(tracker, "1.2.3");
		save(tracker, "-4");
		assertEquals(0, ExpenseDatabase.getAllBills().getCount());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void editLoadsAndUpdatesTheEntry() {
		// The bill must exist before the entry screen opens in edit mode and loads it.
		ExpenseDatabase.getInstance(RuntimeEnvironment.getApplication());
		ExpenseDatabase.initializeDatabase();
		// The first argument is shown as the Meals category below; the fee of 900 is in cents.
		ExpenseDatabase.insertBill(17, 900, 2, "2026-03-05", "12:30", "lunch", -1, 0);
		// As ExpenseTrackerGridBills.editRecord sets them.
		ExpenseTracker.editMode = true;
		ExpenseTracker.editRowId = 1;
		ExpenseTracker tracker = Robolectric.buildActivity(ExpenseTracker.class).setup().get();
		assertEquals("Meals", ((EditText) tracker.findViewById(R.id.edittext_category)).getText().toString());
		assertEquals("2026-03-05", ((TextView) tracker.findViewById(R.id.vdate)).getText().toString());
		pick(tracker, R.id.edittext_account, 0, "Default Account");
		// Saving in edit mode updates row 1 in place, finishes with RESULT_OK and clears editMode;
		// the fee becomes 975 cents while user and time stay as loaded.
		save(tracker, "9.75");
		assertTrue(tracker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tracker).getResultCode());
		Cursor bill = ExpenseDatabase.getBill(1);
		bill.moveToFirst();
		assertEquals(975, bill.getInt(bill.getColumnIndex("fee")));
		assertEquals(2, bill.getInt(bill.getColumnIndex("userid")));
		assertEquals("12:30", bill.getString(bill.getColumnIndex("stime")));
		bill.close();
		assertFalse(ExpenseTracker.editMode);
	}

	@Test
	public void useCurrentTimeFillsDateAndTime() {
		ExpenseDatabase.getInstance(RuntimeEnvironment.getApplication());
		ExpenseDatabase.initializeDatabase();
		ExpenseDatabase.insertBill(17, 900, 2, "2020-01-02", "03:04", "", -1, 0);
		ExpenseTracker.editMode = true;
		ExpenseTracker.editRowId = 1;
		ExpenseTracker tracker = Robolectric.buildActivity(ExpenseTracker.class).setup().get();
		// The extend button opens a popup whose today button fills in the current date and closes
		// it; only the year is checked, so the test does not depend on the exact time.
		tracker.findViewById(R.id.extendbutton).performClick();
		assertTrue(tracker.popupWindow.isShowing());
		tracker.todayButton.performClick();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "", ((TextView) tracker.findViewById(R.id.vdate)).getText().toString().substring(0, 4));
		assertFalse(tracker.popupWindow.isShowing());
		// Nothing was saved, so editMode is still true; it is reset here so the next test that
		// builds ExpenseTracker does not open in edit mode.
		ExpenseTracker.editMode = false;
	}

	/**
	 * In the editor of the given type: adds an item through its "add new" row, renames it,
	 * deletes another one, and picks the renamed one.
	 */
	private static void addRenameDeletePick(Class<? extends ExpandableListActivity> type, String addRow, String added,
			String renamed, String deleted) {
		ExpandableListActivity editor = Robolectric.buildActivity(type).setup().get();
		// The "add new" row opens a text dialog rather than returning a pick, so tap's result is
		// ignored.
		tap(editor, 0, addRow);
		enter(added);
		longPress(editor, 0, added, 3);
		enter(renamed);
		// Deletes a seeded row, not the renamed one.
		longPress(editor, 0, deleted, 2);
		confirm();
		// Picking returns the row's label in the "name" extra.
		assertEquals(renamed, tap(editor, 0, renamed).getStringExtra("name"));
		// Checked in fresh editors: the deleted row and the old name must both be gone from the
		// stored list.
		assertFalse(hasChild(type, 0, deleted));
		assertFalse(hasChild(type, 0, added));
	}

	@Test
	public void editorsAddRenameDeleteAndPick() {
		ExpenseDatabase.getInstance(RuntimeEnvironment.getApplication());
		ExpenseDatabase.initializeDatabase();
		// Each editor has its own "add new" label and its own seeded row to delete.
		addRenameDeletePick(ExpenseTrackerEditAcctItem.class, ">>Add new expense category...", "Books", "Magazines", "Taxes");
		addRenameDeletePick(ExpenseTrackerEditPayerpayeeItem.class, ">>Add new Payee...", "Bakery", "Baker", "Supplier");
		addRenameDeletePick(ExpenseTrackerEditPayerItem.class, ">>Add new Payer...", "Landlord", "Tenant", "Bank");
		addRenameDeletePick(ExpenseTrackerEditVehicleItem.class, ">>Add new vehicle...", "Van", "Truck", "Rental Car");

		// The account editor is checked for add and rename only, with the renamed account still
		// listed after reloading.
		ExpenseTrackerEditAccountItem accounts = Robolectric.buildActivity(ExpenseTrackerEditAccountItem.class).setup().get();
		tap(accounts, 0, ">>Add new account...");
		enter("Savings");
		longPress(accounts, 0, "Savings", 3);
		enter("Cash");
		assertEquals("Cash", tap(accounts, 0, "Cash").getStringExtra("name"));
		assertTrue(hasChild(ExpenseTrackerEditAccountItem.class, 0, "Cash"));
	}
}

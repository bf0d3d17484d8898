/*
 * Robolectric tests for the detail account screen. Each test seeds four bills, builds the host
 * from main-menu item 1 and fetches one of its tabs. The helpers pick a date and send option-menu
 * items, then read back the row count, the totals line and the top row id. The tests cover moving
 * between years, months, weeks and days, header sorts, the option-menu filters, tap-to-edit,
 * long-press delete and the receipt photo actions. Gallery answers the media store query for a
 * picked picture.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.zensazo.android.finance.liberary.camera.PhotographActivity;
import com.zensazo.android.finance.liberary.camera.SelectPhotographActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DetailAccountTest {

	private ExpenseTrackerViewDetailAccount host;

	@Before
	public void entriesAndHost() {
		ListView menu = MainMenu.start();
		// Amounts are in hundredths, so 1000 shows as 10.0. The tests expect ids 1 to 4 in
		// insertion order and treat the pay bill as the only income.
		ExpenseDatabase.insertBill(13, 1000, 1, "2026-02-27", "10:00", "food", 4, 0);
		ExpenseDatabase.insertBill(2, 10000, 1, "2026-03-01", "09:00", "pay", 50, 0);
		ExpenseDatabase.insertBill(17, 550, 1, "2026-03-02", "12:00", "lunch", 2, 0);
		// The fuel bill is the only one inserted with 2 as its third argument, and it is the one
		// the menu 4 filter keeps.
		ExpenseDatabase.insertBill(10, 2000, 2, "2026-03-15", "08:00", "fuel", 3, 0);
		host = Robolectric.buildActivity(ExpenseTrackerViewDetailAccount.class,
				MainMenu.open(menu, 1, ExpenseTrackerViewDetailAccount.class)).setup().get();
	}

	@After
	public void closeDatabase() {
		ExpenseDatabase.close();
	}

	/** Starts a tab of the detail account host, as the host does. */
	private static void pickDate(ExpenseTrackerGridBills grid, int year, int month, int day) {
		grid.findViewById(R.id.selectmonth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker takes a 0-based month, so month - 1 converts the 1-based argument; March is
		// passed as 2.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the reload posted by the date callback finish before the helpers read the list.
		MainMenu.idle();
	}

	private static int rows(ExpenseTrackerGridBills grid) {
		return grid.listView.getAdapter().getCount();
	}

	private static String total(ExpenseTrackerGridBills grid) {
		return ((TextView) grid.findViewById(R.id.totalitem)).getText().toString();
	}

	private static long firstId(ExpenseTrackerGridBills grid) {
		// The id at position 0 shows which sort is active.
		return grid.listView.getAdapter().getItemId(0);
	}

	private static void menu(ExpenseTrackerGridBills grid, int item) {
		// Sends the option as a RoboMenuItem with the given id and waits for the reload.
		grid.onOptionsItemSelected(new RoboMenuItem(item));
		MainMenu.idle();
	}

	@Test
	public void monthlyListsMovesSortsAndFilters() {
		ExpenseTrackerGridBillsMonthly monthly = MainMenu.tab(host, ExpenseTrackerGridBillsMonthly.class);
		// 20 March selects March, which holds ids 2, 3 and 4: income is 100.0, expenses are 5.5 +
		// 20.0 = 25.5, and the total is 74.5.
		pickDate(monthly, 2026, 3, 20);
		assertEquals(3, rows(monthly));
		assertEquals("Income:100.0 Expenses:-25.5 Total:74.5", total(monthly));
		assertEquals("Detail Account(2026-03) Total", host.getTitle().toString());
		// February has only the food bill. Two steps forward reach April, which is empty, and one
		// step back returns to March.
		monthly.findViewById(R.id.previousmonth).performClick();
		assertEquals(1, rows(monthly));
		monthly.findViewById(R.id.nextmonth).performClick();
		monthly.findViewById(R.id.nextmonth).performClick();
		assertEquals(0, rows(monthly));
		monthly.findViewById(R.id.previousmonth).performClick();
		// The id header sorts by id, then the other way round.
		monthly.findViewById(R.id.item1).performClick();
		assertEquals(2, firstId(monthly));
		monthly.findViewById(R.id.item1).performClick();
		assertEquals(4, firstId(monthly));
		// Two clicks on the item4 header bring id 2 to the top; one click on the item3 header puts
		// id 4 there.
		monthly.findViewById(R.id.item4).performClick();
		monthly.findViewById(R.id.item4).performClick();
		assertEquals(2, firstId(monthly));
		monthly.findViewById(R.id.item3).performClick();
		assertEquals(4, firstId(monthly));

		// Menu 2 keeps the two March expenses, lunch and fuel.
		menu(monthly, 2);
		assertEquals(2, rows(monthly));
		assertEquals("Detail Account(2026-03) Expense Only", host.getTitle().toString());
		// Menu 3 keeps only the pay bill, so expenses read 0.0.
		menu(monthly, 3);
		assertEquals(1, rows(monthly));
		assertEquals("Income:100.0 Expenses:0.0 Total:100.0", total(monthly));
		// Menu 4 opens a list. Choosing entry 1 and confirming leaves the fuel bill alone, so the
		// total is -20.0.
		menu(monthly, 4);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
		assertEquals(1, rows(monthly));
		assertEquals("Income:0.0 Expenses:-20.0 Total:-20.0", total(monthly));
		menu(monthly, 5);
		// Menu 5 starts ExpenseTrackerEditAcctItem for a result. Answering with id 17 leaves the
		// lunch bill, the one inserted with 17 as its first argument.
		Intent picker = shadowOf(monthly).getNextStartedActivityForResult().intent;
		assertEquals(ExpenseTrackerEditAcctItem.class.getName(), picker.getComponent().getClassName());
		shadowOf(monthly).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("id", "17").putExtra("name", "Meals"));
		assertEquals(1, rows(monthly));
		assertEquals("Detail Account(2026-03) Category", host.getTitle().toString());
		// Menu 1 brings back all three March rows.
		menu(monthly, 1);
		assertEquals(3, rows(monthly));
	}

	@Test
	public void yearlyWeeklyAndDailyMoveTheirPeriods() {
		ExpenseTrackerGridBillsYearly yearly = MainMenu.tab(host, ExpenseTrackerGridBillsYearly.class);
		// 1 January 2026 selects the year 2026, which holds all four bills; 2025 is empty.
		pickDate(yearly, 2026, 1, 1);
		assertEquals(4, rows(yearly));
		yearly.findViewById(R.id.previousmonth).performClick();
		assertEquals(0, rows(yearly));

		// Sunday is the first day of the week: Monday 2 March lies in 1 to 7 March.
		ExpenseTrackerGridBillsWeekly weekly = MainMenu.tab(host, ExpenseTrackerGridBillsWeekly.class);
		pickDate(weekly, 2026, 3, 2);
		// 1 and 2 March fall in that week: pay is 100.0 and lunch is 5.5, so the total is 94.5.
		assertEquals(2, rows(weekly));
		assertEquals("Income:100.0 Expenses:-5.5 Total:94.5", total(weekly));
		// The week before crosses into February.
		weekly.findViewById(R.id.previousmonth).performClick();
		assertEquals(1, rows(weekly));
		assertEquals("Income:0.0 Expenses:-10.0 Total:-10.0", total(weekly));
		// Two steps forward reach 8 to 14 March, which is empty. One more reaches 15 to 21 March
		// and the 15 March fuel bill.
		weekly.findViewById(R.id.nextmonth).performClick();
		weekly.findViewById(R.id.nextmonth).performClick();
		assertEquals(0, rows(weekly));
		weekly.findViewById(R.id.nextmonth).performClick();
		assertEquals(1, rows(weekly));

		ExpenseTrackerGridBillsDaily daily = MainMenu.tab(host, ExpenseTrackerGridBillsDaily.class);
		// 1 March holds only the pay bill.
		pickDate(daily, 2026, 3, 1);
		assertEquals(1, rows(daily));
		daily.findViewById(R.id.previousmonth).performClick();
		assertEquals("Detail Account(2026-02-28) Total", host.getTitle().toString());
		assertEquals(0, rows(daily));
		// A second step back reaches 27 February, the day of the food bill.
		daily.findViewById(R.id.previousmonth).performClick();
		assertEquals(1, rows(daily));
		// Two steps forward from 27 February land on 1 March and its one bill.
		daily.findViewById(R.id.nextmonth).performClick();
		daily.findViewById(R.id.nextmonth).performClick();
		assertEquals(1, rows(daily));
	}

	private static void longPressMenu(ExpenseTrackerGridBills grid, long id, int item) {
		// Calls the long-press handler directly, with the bill id and a null view.
		grid.onItemLongClick(grid.listView, null, 0, id);
		// Chooses the given entry of the long-press list and waits for the result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		MainMenu.idle();
	}

	@Test
	public void tapEditsAndLongPressDeletes() {
		ExpenseTrackerGridBillsDaily daily = MainMenu.tab(host, ExpenseTrackerGridBillsDaily.class);
		// 2 March holds only the lunch bill, id 3.
		pickDate(daily, 2026, 3, 2);
		daily.onItemClick(daily.listView, null, 0, firstId(daily));
		Intent edit = shadowOf(daily).getNextStartedActivityForResult().intent;
		assertEquals(ExpenseTracker.class.getName(), edit.getComponent().getClassName());
		// Tapping stores the edit state in static fields of ExpenseTracker before starting it.
		assertTrue(ExpenseTracker.editMode);
		assertEquals(3, ExpenseTracker.editRowId);
		shadowOf(daily).receiveResult(edit, Activity.RESULT_OK, new Intent());
		assertFalse(ExpenseTracker.editMode);

		// Entry 1 asks for confirmation. Confirming deletes id 3, which leaves the day empty and
		// three bills in total.
		longPressMenu(daily, 3, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainMenu.idle();
		assertEquals(0, rows(daily));
		assertEquals(3, ExpenseDatabase.getAllBills().getCount());
	}

	@Test
	public void receiptSnapshotIsTakenSelectedViewedAndDeleted() throws Exception {
		ExpenseTrackerGridBillsDaily daily = MainMenu.tab(host, ExpenseTrackerGridBillsDaily.class);
		pickDate(daily, 2026, 3, 2);
		// The receipt file is named after the bill id, 3.
		File receipt = new File(Environment.getExternalStorageDirectory(), "com.zensazo.android.dailyexpensetracker/receipt_snapshot/3.jpg");

		// Take a photo: the camera app answers with a small bitmap.
		longPressMenu(daily, 3, 2);
		Intent take = shadowOf(daily).getNextStartedActivityForResult().intent;
		// PhotographActivity is built from the grid's intent and in turn asks for an image
		// capture.
		PhotographActivity camera = Robolectric.buildActivity(PhotographActivity.class, take).setup().get();
		Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The result's data extra is an 8 by 6 bitmap; the activity writes the receipt file and
		// finishes.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));
		assertTrue(receipt.exists());
		assertTrue(camera.isFinishing());

		// With a snapshot, the menu offers view, email and delete.
		daily.onItemLongClick(daily.listView, null, 0, 3);
		// With a snapshot, the list has eight entries; entries 5, 6 and 7 view, email and delete
		// it.
		assertEquals(8, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		Intent view = shadowOf(daily).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(receipt), view.getData());
		longPressMenu(daily, 3, 6);
		// Email is started through a chooser, without expecting a result.
		Intent mail = shadowOf(daily).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		longPressMenu(daily, 3, 7);
		assertFalse(receipt.exists());

		// Select one: the gallery answers with a picture known to the media store.
		File picture = new File(Environment.getExternalStorageDirectory(), "picture.jpg");
		// Writes five bytes, so a receipt length of 5 later shows that this file was copied.
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
		}
		// Registers Gallery for the media.test authority, so the content URIs below reach its
		// query.
		Robolectric.setupContentProvider(Gallery.class, "media.test");
		Gallery.path = picture.getPath();
		longPressMenu(daily, 3, 3);
		Intent select = shadowOf(daily).getNextStartedActivityForResult().intent;
		SelectPhotographActivity gallery = Robolectric.buildActivity(SelectPhotographActivity.class, select).setup().get();
		Intent get = shadowOf(gallery).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		// Gallery answers with the path of picture.jpg, and its five bytes end up in the receipt.
		shadowOf(gallery).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media.test/images/1")));
		assertEquals(5, receipt.length());
		// A picked item the media store has no file for is refused with a message.
		Gallery.path = null;
		gallery = Robolectric.buildActivity(SelectPhotographActivity.class, select).setup().get();
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media.test/images/2")));
		// The activity finishes, and the receipt keeps the five bytes copied before.
		assertTrue(gallery.isFinishing());
		assertEquals(5, receipt.length());
	}

	/** Plays the media store's part for the picked picture. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the test sets it through the class. Every query returns it, and null gives a
		 * row with no file.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Ignores the URI, projection and selection: every query gets one row with path in the
			// DATA column.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

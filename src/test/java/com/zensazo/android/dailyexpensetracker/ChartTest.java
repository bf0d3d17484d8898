/*
 * Robolectric tests for the chart screens. Setup seeds three bills, builds the chart host from
 * main-menu item 2 and sends HTTP to HttpStandIn, which records each request URL. lastBarChart
 * decodes the bar chart request and keeps only its data (chd) and axis labels (chxl), so the tests
 * check the numbers sent for the chart. The last test stops HttpStandIn to reach the network
 * failure dialog.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class ChartTest {

	private HttpStandIn standIn;

	private ListView menu;

	private ExpenseTrackerViewChart host;

	@Before
	public void entriesAndHost() throws Exception {
		standIn = new HttpStandIn(0, "1.0").useAsProxy();
		menu = MainMenu.start();
		// Amounts are in hundredths: 1000 shows in the charts as 10.0, 10000 as 100.0 and 550 as
		// 5.5, and the food and lunch bills count as expenses.
		ExpenseDatabase.insertBill(13, 1000, 1, "2026-02-27", "10:00", "food", 4, 0);
		ExpenseDatabase.insertBill(2, 10000, 1, "2026-03-01", "09:00", "pay", 50, 0);
		ExpenseDatabase.insertBill(17, 550, 2, "2026-03-02", "12:00", "lunch", 2, 0);
		Intent started = MainMenu.open(menu, 2, ExpenseTrackerViewChart.class);
		// The main menu's progress dialog is still up at this point; the monthly test checks that
		// it closes.
		assertTrue(menu.progressDialog.isShowing());
		host = Robolectric.buildActivity(ExpenseTrackerViewChart.class, started).setup().get();
	}

	@After
	public void stop() {
		standIn.stop();
		ExpenseDatabase.close();
	}

	private static void pickDate(ExpenseTrackerChart chart, int year, int month, int day) {
		chart.findViewById(R.id.selectmonth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker takes 0-based months, so month - 1 converts the 1-based argument; March is
		// passed as 2.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the date callback posted, so the new chart request exists before
		// lastBarChart reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The data and labels of the last bar chart request. */
	private String lastBarChart() throws Exception {
		// The bar chart request is expected second from the end of the log; the check below fails
		// and shows the URL if it is not.
		String url = URLDecoder.decode(standIn.requests.get(standIn.requests.size() - 2), "UTF-8");
		assertTrue(url, url.startsWith("http://chart.apis.google.com/chart?chs="));
		// Keeps only the two parameters, joined by a space, for example chd=t:...
		// chxl=0:|2026-03|...
		return url.replaceAll(".*(chd=[^&]*).*(chxl=[^&]*).*", "$1 $2");
	}

	@Test
	public void monthlyChartShowsTheMonthTotals() throws Exception {
		ExpenseTrackerChartMonthly monthly = MainMenu.tab(host, ExpenseTrackerChartMonthly.class);
		// The main menu's progress dialog closes once the charts are in.
		assertFalse(menu.progressDialog.isShowing());
		pickDate(monthly, 2026, 3, 10);
		// Data runs from oldest to newest while the labels run from newest to oldest. February
		// holds -10.0 for the food bill, and March holds 100.0 - 5.5 = 94.5.
		assertEquals("chd=t:0.0,0.0,0.0,0.0,0.0,-10.0,94.5 chxl=0:|2026-03|2026-02|2026-01|2025-12|2025-11|2025-10|2025-09",
				lastBarChart());
		assertNotNull(((BitmapDrawable) ((ImageView) monthly.findViewById(R.id.barchart)).getDrawable()).getBitmap());
		assertNotNull(((BitmapDrawable) ((ImageView) monthly.findViewById(R.id.linechart)).getDrawable()).getBitmap());
		assertEquals("Detail Account Charts -Total", host.getTitle().toString());

		// Previous shifts the whole seven-month window back, so it ends at August 2025; next then
		// returns to the window ending March 2026.
		monthly.findViewById(R.id.previousmonth).performClick();
		assertTrue(lastBarChart().endsWith("chxl=0:|2025-08|2025-07|2025-06|2025-05|2025-04|2025-03|2025-02"));
		monthly.findViewById(R.id.nextmonth).performClick();
		// Item 2 keeps expenses only, so March drops to -5.5.
		monthly.onOptionsItemSelected(new RoboMenuItem(2));
		assertTrue(lastBarChart().startsWith("chd=t:0.0,0.0,0.0,0.0,0.0,-10.0,-5.5 "));
		assertEquals("Detail Account Charts -Expense Only", host.getTitle().toString());
		// Item 4 opens a list. Choosing entry 1 and confirming leaves only the lunch bill, the one
		// inserted with 2 as its third argument, so February shows 0.0.
		monthly.onOptionsItemSelected(new RoboMenuItem(4));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lastBarChart().startsWith("chd=t:0.0,0.0,0.0,0.0,0.0,0.0,-5.5 "));
	}

	@Test
	public void weeklyChartMovesByWeeks() throws Exception {
		ExpenseTrackerChartWeekly weekly = MainMenu.tab(host, ExpenseTrackerChartWeekly.class);
		// Sunday starts the week: Monday 2 March 2026 lies in 1 to 7 March.
		pickDate(weekly, 2026, 3, 2);
		// Here too the data runs from oldest to newest: 1 March holds the 100.0 pay bill and 2
		// March holds the -5.5 lunch bill.
		assertEquals("chd=t:100.0,-5.5,0.0,0.0,0.0,0.0,0.0 chxl=0:|2026-03-07|2026-03-06|2026-03-05|2026-03-04|2026-03-03|2026-03-02|2026-03-01",
				lastBarChart());
		weekly.findViewById(R.id.previousmonth).performClick();
		// The week before is 22 to 28 February, and the 27 February food bill is its sixth value.
		assertTrue(lastBarChart().startsWith("chd=t:0.0,0.0,0.0,0.0,0.0,-10.0,0.0 chxl=0:|2026-02-28|"));
	}

	@Test
	public void chartsSayWhenTheServiceCannotBeReached() {
		// With HttpStandIn stopped, the chart requests cannot be answered.
		standIn.stop();
		ExpenseTrackerChartMonthly monthly = MainMenu.tab(host, ExpenseTrackerChartMonthly.class);
		assertEquals("Failed to load charts due to network issue.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The failure is shown as a dialog while the chart screen stays open.
		assertFalse(monthly.isFinishing());
	}
}

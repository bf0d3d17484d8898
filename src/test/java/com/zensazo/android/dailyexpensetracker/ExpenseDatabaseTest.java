/*
 * Checks ExpenseDatabase seeding, bill listing and totals, and the FinanceUtils amount and date
 * helpers, against a database opened and seeded fresh for each test and closed after it.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ExpenseDatabaseTest {

	@Before
	public void open() {
		ExpenseDatabase.getInstance(RuntimeEnvironment.getApplication());
		ExpenseDatabase.initializeDatabase();
	}

	@After
	public void close() {
		ExpenseDatabase.close();
	}

	/**
	 * Reads the row count and closes the cursor so counts can be taken inline without leaving
	 * cursors open.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void initializeSeedsEveryTable() {
		// Seed row counts per query; they have to change whenever the seed data does.
		assertEquals(18, count(ExpenseDatabase.getTransactions("0")));
		assertEquals(7, count(ExpenseDatabase.getTransactions("1")));
		assertEquals(4, count(ExpenseDatabase.getUsers()));
		assertEquals(2, count(ExpenseDatabase.getAccounts()));
		assertEquals(5, count(ExpenseDatabase.getVehicles("0")));
		// A second run finds the marker table and seeds nothing twice.
		ExpenseDatabase.initializeDatabase();
		assertEquals(4, count(ExpenseDatabase.getUsers()));
	}

	@Test
	public void savedBillIsListedAndCounted() {
		// Amounts go in as cents: 1250 is 12.50 and 5000 is 50.00.
		assertTrue(ExpenseDatabase.insertBill(13, 1250, 1, "2026-03-05", "10:00", "milk", 4, 0));
		assertTrue(ExpenseDatabase.insertBill(2, 5000, 1, "2026-03-06", "09:00", "pay", 50, 0));
		// Only the bill on the asked day is listed, and its expense is shown negative.
		Cursor c = ExpenseDatabase.getBillsByDate("2026-03-05", true, 0);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("Grocery", c.getString(c.getColumnIndex("name")));
		assertEquals("-12.5", c.getString(c.getColumnIndex("fee")));
		c.close();
		assertEquals("-12.5", ExpenseDatabase.getTotal("2026-03-05", true));
		// For the month: 50.0 income plus -12.5 expenses gives 37.5.
		assertEquals("37.5", ExpenseDatabase.getTotal("2026-03", false));
		assertEquals("Income:50.0 Expenses:-12.5 Total:37.5",
				ExpenseDatabase.getSummaryText("2026-03", false, 0, 0));
		// With 2 as the third argument the income bill drops out of the summary while the expense
		// stays.
		assertEquals("Income:0.0 Expenses:-12.5 Total:-12.5",
				ExpenseDatabase.getSummaryText("2026-03", false, 2, 0));
	}

	@Test
	public void amountsParseToCents() {
		assertEquals(1200, FinanceUtils.parseAmountCents("12"));
		assertEquals(1250, FinanceUtils.parseAmountCents("12.5"));
		// A third decimal is cut off, not rounded: 12.345 becomes 1234 cents, not 1235.
		assertEquals(1234, FinanceUtils.parseAmountCents("12.345"));
		assertTrue(FinanceUtils.isDecimalNumber("3.25"));
		// A sign or an exponent means the text is not accepted as a plain decimal.
		assertTrue(!FinanceUtils.isDecimalNumber("-3"));
		assertTrue(!FinanceUtils.isDecimalNumber("1e3"));
		// A missing leading or trailing digit is filled with 0.
		assertEquals("0.5", FinanceUtils.normalizeDecimal(".5"));
		assertEquals("5.0", FinanceUtils.normalizeDecimal("5."));
	}

	@Test
	public void datesRollOverMonthAndYearEnds() {
		assertEquals(29, FinanceUtils.getDaysInMonth(2, 2024));
		assertEquals(28, FinanceUtils.getDaysInMonth(2, 2026));
		assertEquals(30, FinanceUtils.getDaysInMonth(4, 2026));
		// The day before the first of a month is the last day of the month before, across a year
		// end too.
		assertEquals("2026-02-28", FinanceUtils.getPreviousDate(2026, 3, 1));
		assertEquals("2025-12-31", FinanceUtils.getPreviousDate(2026, 1, 1));
		assertEquals("2026-03-04", FinanceUtils.getPreviousDate(2026, 3, 5));
		// Thursday 2026-12-31 in a week starting on Sunday ends on Saturday 2027-01-02.
		Calendar end = FinanceUtils.getWeekEnd(Calendar.SUNDAY, 2026, 12, 31);
		assertEquals(2027, end.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, end.get(Calendar.MONTH));
		assertEquals(2, end.get(Calendar.DAY_OF_MONTH));
		// A date on the start day gives the date six days later.
		assertEquals(12, FinanceUtils.getWeekEnd(Calendar.SUNDAY, 2026, 12, 6).get(Calendar.DAY_OF_MONTH));
	}
}

/*
 * Exercises the tools: the calculator, the tip calculator, the help screen, the export date-range
 * dialog and the receipt image viewer. Screens are built with Robolectric, either directly or from
 * the intent MainMenu.open gives for a menu position. Buttons are pressed by their label through a
 * depth-first search of the view tree. Results are read back as text from the screen, from
 * preferences or from static fields, and ExpenseDatabase is closed after each test.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zensazo.android.finance.liberary.camera.ShowImageActivity;
import com.zensazo.android.finance.liberary.ui.ExportDataDateRangeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@After
	public void closeDatabase() {
		ExpenseDatabase.close();
	}

	/** Opens the menu item at position, as the user taps it, and returns the screen it started. */
	private static <T extends Activity> T openFromMenu(int position, Class<T> type) {
		return Robolectric.buildActivity(type, MainMenu.open(MainMenu.start(), position, type)).setup().get();
	}

	/**
	 * Labels are pressed in the order given; the search starts at the layout view when the screen
	 * has one and at the whole window otherwise, and a label no button carries leaves find
	 * returning null.
	 */
	private static void press(Activity a, String... labels) {
		for (String label : labels)
			find(a.findViewById(R.id.layout) != null ? a.findViewById(R.id.layout) : a.getWindow().getDecorView(), label).performClick();
	}

	private static Button find(View v, String label) {
		// The whole label must match exactly, so "C" never matches "CE"; the first match in
		// depth-first order wins.
		if (v instanceof Button && ((Button) v).getText().toString().equals(label))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), label);
				if (b != null)
					return b;
			}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void calculatorAddsChainsAndKeepsMemory() {
		TabActivity tools = openFromMenu(4, ExpenseTrackerDailyTools.class);
		// Menu position 4 opens the tab host with the Calculator tab current; the calculator is
		// then built on its own so its buttons can be pressed.
		assertEquals("Calculator", tools.getTabHost().getCurrentTabTag());
		Calculator calc = Robolectric.buildActivity(Calculator.class).setup().get();
		press(calc, "1", "2", "+", "3", "0", "=");
		// 12 + 30 = 42, shown as a double.
		assertEquals("42.0", text(calc, R.id.et_led));
		press(calc, "C", "8", "*", "6", "/", "4", "-", "2", "=");
		// Operators chain left to right: 8 * 6 = 48, / 4 = 12, - 2 = 10.
		assertEquals("10.0", text(calc, R.id.et_led));
		press(calc, "M+", "CE", "1", "2", "5", "BKSP");
		// M+ stores the 10.0 on show; CE clears the entry, and BKSP drops the last digit of 125,
		// leaving 12.
		assertEquals("12", text(calc, R.id.et_led));
		press(calc, "MR");
		// MR brings back the stored 10.0 in place of the 12.
		assertEquals("10.0", text(calc, R.id.et_led));
		press(calc, "MC", "+/-");
		assertEquals("0", text(calc, R.id.et_memory));
		// MC empties memory to 0 while +/- negates the value shown.
		assertEquals("-10.0", text(calc, R.id.et_led));
		// A point starts a new entry as "0." and is taken once per entry.
		press(calc, "C", ".", "5");
		assertEquals("0.5", text(calc, R.id.et_led));
		press(calc, "C", "2", "+", ".", "5", "=");
		assertEquals("2.5", text(calc, R.id.et_led));
		press(calc, "C", "1", ".", ".", "5");
		assertEquals("1.5", text(calc, R.id.et_led));
	}

	@Test
	public void tipCalculatorSplitsTheBill() {
		TipCalculator tip = Robolectric.buildActivity(TipCalculator.class).setup().get();
		((Spinner) tip.findViewById(R.id.total_person)).setSelection(2);
		press(tip, "4", "0", ".", "0", "0");
		// A 40.00 bill gives a 15 percent tip of 6.0 and a 46.0 total.
		assertEquals("6.0", text(tip, R.id.et_total_tip));
		assertEquals("46.0", text(tip, R.id.et_total));
		assertEquals("2.0", text(tip, R.id.et_tip_per_payer));
		assertEquals("15.33", text(tip, R.id.et_total_per_payer));
		press(tip, "Clear");
		assertEquals("", text(tip, R.id.et_total));
		assertEquals("", text(tip, R.id.et_tip_per_payer));
		// A device language that writes decimals with a comma gives the same split.
		Locale locale = Locale.getDefault();
		// With a German default locale the same 40 must still split to 15.33; the finally block
		// restores the locale so later tests are not affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			press(tip, "4", "0");
			assertEquals("15.33", text(tip, R.id.et_total_per_payer));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void helpShowsTheVersion() {
		Activity help = openFromMenu(6, ExpenseTrackerHelp.class);
		// allText joins every TextView's text, visible or not, with no separator, so this is a
		// substring search.
		assertTrue(allText(help.getWindow().getDecorView()).contains("Version: 1.0"));
	}

	private static String allText(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView)
			b.append(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(allText(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	@Test
	public void dateRangeDialogReturnsTheChosenPeriod() {
		ExportDataDateRangeDialog dialog = Robolectric.buildActivity(ExportDataDateRangeDialog.class).setup().get();
		((Spinner) dialog.findViewById(R.id.Spinner01)).setSelection(1);
		// Spinner selection listeners run through the main looper, so it is idled before the
		// layouts' visibility is checked.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.LinearLayout_start_date).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.LinearLayout_specific_date).getVisibility());
		dialog.findViewById(R.id.BtnOK).performClick();
		assertTrue(dialog.isFinishing());
		// Pressing OK both finishes the dialog and sets RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(dialog).getInt("last_used_timeperiodtype", 0));
		// The caller reads the chosen period and dates after the dialog is gone.
		assertEquals(1, ExportDataDateRangeDialog.periodType);
		// The static dates must equal the texts shown in vdate and vdate1 when OK was pressed.
		assertEquals(text(dialog, R.id.vdate), ExportDataDateRangeDialog.savedStartDate);
		assertEquals(text(dialog, R.id.vdate1), ExportDataDateRangeDialog.savedEndDate);
	}

	@Test
	public void showImageShowsAReceipt() throws Exception {
		// The receipt is written as 7.jpg, matching the record_id extra below, in a receipts
		// folder whose path goes in image_dir.
		File dir = new File(Environment.getExternalStorageDirectory(), "receipts");
		dir.mkdirs();
		// A 4 × 3 bitmap is enough for the viewer to decode a non-null image.
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "7.jpg"))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class)
				.putExtra("record_id", "7").putExtra("image_dir", dir.getPath());
		ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) show.findViewById(R.id.view)).getDrawable()).getBitmap());
		// The viewer also shows a toast naming the file it loaded.
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().endsWith("/receipts/7.jpg"));
	}
}

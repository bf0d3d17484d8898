/*
 * Runs the form for adding a new entry or editing an existing one. onCreate reads preferences,
 * wires the views and fills the user spinner, then loads the row editRowId or clears the form,
 * depending on the static editMode flag. Category, payer/payee and account are picked in child
 * screens, and each result sets both the text box and the matching id. Date and time live in the
 * static selected* fields, are changed through picker dialogs and are shown by
 * updateDateTimeDisplay. save reads the shown text back. A successful edit resets the edit state
 * and closes, while a successful add keeps the screen open for the next entry.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Adds a new income or expense entry, or edits the entry editRowId when editMode is set.
 */
public class ExpenseTracker extends Activity implements View.OnClickListener {

	/**
	 * These defaults hold only until onCreate overwrites them from the preferences.
	 */
	static String currency = "USD($)";
	static boolean autoTips = true;
	static boolean showTips = true;
	/**
	 * editMode decides whether onCreate calls loadBill or clearForm. A successful edit save and
	 * the cancel button both reset it to false with editRowId -1, so the next launch opens in add
	 * mode unless these are set again.
	 */
	static boolean editMode = false;
	static int editRowId = -1;
	// Months are 1-based here; the pickers get and give 0-based months.
	static int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;

	/**
	 * -1 means no category has been chosen yet, and save refuses to store anything while this is
	 * below 0.
	 */
	private int categoryId = -1;
	/**
	 * Stays -1 when never picked, and save passes whatever value is held.
	 */
	private int payerPayeeId = -1;
	private int accountId = 0;

	PopupWindow popupWindow;
	Button todayButton;
	TextView dateView;
	TextView timeView;

	private EditText categoryEdit, amountEdit, payerPayeeEdit, accountEdit, remarksEdit;
	private Button dateButton, timeButton, saveButton, cancelButton;
	private Spinner userSpinner;
	private Cursor userCursor;

	private DatePickerDialog.OnDateSetListener dateListener = new ExpenseDateSetListener(this);
	private TimePickerDialog.OnTimeSetListener timeListener = new ExpenseTimeSetListener(this);

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.frm_addbill);
		// Called before every other ExpenseDatabase call in this method, including getUsers and
		// the one in loadBill.
		ExpenseDatabase.getInstance(getBaseContext());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The amount label shows only the first three characters, so the default USD($) appears as
		// USD.
		currency = prefs.getString("list_currency", "USD($)");
		autoTips = prefs.getBoolean("checkbox_autotips", true);
		// showTips starts equal to the autotips preference on every launch.
		showTips = autoTips;

		categoryEdit = (EditText) findViewById(R.id.edittext_category);
		amountEdit = (EditText) findViewById(R.id.edittext_amount);
		payerPayeeEdit = (EditText) findViewById(R.id.edittext_payerpayee);
		accountEdit = (EditText) findViewById(R.id.edittext_account);
		remarksEdit = (EditText) findViewById(R.id.EditTextDESC);
		dateView = (TextView) findViewById(R.id.vdate);
		timeView = (TextView) findViewById(R.id.vtime);
		dateButton = (Button) findViewById(R.id.BtnDate);
		timeButton = (Button) findViewById(R.id.BtnTime);
		saveButton = (Button) findViewById(R.id.BtnSave);
		cancelButton = (Button) findViewById(R.id.BtnCancel);
		// One handler serves all seven views, and onClick tells them apart by identity.
		for (View v : new View[] { categoryEdit, payerPayeeEdit, accountEdit, dateButton, timeButton, saveButton, cancelButton })
			v.setOnClickListener(this);
		((TextView) findViewById(R.id.TextView03)).setText("Amount (" + currency.substring(0, 3) + ")");

		View popupView = getLayoutInflater().inflate(R.layout.popup_window, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		todayButton = (Button) popupView.findViewById(R.id.btnUseCurrentTime);
		((ImageView) findViewById(R.id.extendbutton)).setOnClickListener(new DropDownToggleListener(this));

		userSpinner = (Spinner) findViewById(R.id.Spinner01);
		// This cursor stays open for the adapter's life and is closed in onDestroy.
		userCursor = ExpenseDatabase.getUsers();
		// SimpleCursorAdapter needs an _id column, and that id is what selectSpinnerId matches and
		// what save stores as userid.
		SimpleCursorAdapter userAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item,
				userCursor, new String[] { "caption" }, new int[] { android.R.id.text1 });
		userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		userSpinner.setAdapter(userAdapter);

		if (editMode) {
			setTitle("Cashbook - Edit Income or Expense");
			loadBill();
		} else {
			setTitle("Cashbook - Add Income or Expense");
			clearForm();
		}
	}

	private void loadBill() {
		// When the row is missing, only the message is shown; the form views and selected* fields
		// stay as they were.
		Cursor bill = ExpenseDatabase.getBill(editRowId);
		if (bill == null || !bill.moveToFirst()) {
			FinanceUtils.showMessage(this, "Failed to find the entry.");
			return;
		}
		categoryId = bill.getInt(bill.getColumnIndexOrThrow("acctitemid"));
		categoryEdit.setText(nameOf(ExpenseDatabase.getAccountItem(categoryId)));
		// fee is read as an integer and divided by 100 for display, so a stored 1250 shows as
		// 12.5.
		amountEdit.setText(String.valueOf(bill.getInt(bill.getColumnIndexOrThrow("fee")) / 100.0));
		selectSpinnerId(bill.getInt(bill.getColumnIndexOrThrow("userid")));
		payerPayeeId = bill.getInt(bill.getColumnIndexOrThrow("payerpayeeid"));
		payerPayeeEdit.setText(nameOf(ExpenseDatabase.getPayerPayee(payerPayeeId)));
		accountId = bill.getInt(bill.getColumnIndexOrThrow("accountid"));
		accountEdit.setText(nameOf(ExpenseDatabase.getAccount(accountId)));
		remarksEdit.setText(bill.getString(bill.getColumnIndexOrThrow("desc")));
		// The date and time are split on '-' and ':', the separators updateDateTimeDisplay writes
		// and save stores. A stime of 07:05 gives hour 7 and minute 5.
		String[] date = bill.getString(bill.getColumnIndexOrThrow("sdate")).split("-");
		String[] time = bill.getString(bill.getColumnIndexOrThrow("stime")).split(":");
		// The cursor is closed once every column has been read, before the parts are parsed.
		bill.close();
		selectedYear = Integer.parseInt(date[0]);
		selectedMonth = Integer.parseInt(date[1]);
		selectedDay = Integer.parseInt(date[2]);
		selectedHour = Integer.parseInt(time[0]);
		selectedMinute = Integer.parseInt(time[1]);
		updateDateTimeDisplay();
	}

	/**
	 * Returns the NAME column of the first row, or an empty string for a null or empty cursor. Any
	 * non-null cursor is closed.
	 */
	private static String nameOf(Cursor c) {
		String name = "";
		if (c != null) {
			if (c.moveToFirst())
				name = c.getString(c.getColumnIndexOrThrow("NAME"));
			c.close();
		}
		return name;
	}

	/**
	 * Scans every position without stopping, so with duplicate ids the last match is selected.
	 * With no match the selection stays as it was.
	 */
	private void selectSpinnerId(int id) {
		for (int i = 0; i < userSpinner.getCount(); i++)
			if (userSpinner.getItemIdAtPosition(i) == id)
				userSpinner.setSelection(i);
	}

	/** Readies the form for the next entry. */
	private void clearForm() {
		// Only the date, time, amount and remarks reset. Category, payer/payee and account ids and
		// texts carry over to the next entry.
		Calendar c = Calendar.getInstance(TimeZone.getDefault());
		selectedYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 keeps the 1-based convention of selectedMonth.
		selectedMonth = c.get(Calendar.MONTH) + 1;
		selectedDay = c.get(Calendar.DAY_OF_MONTH);
		selectedHour = c.get(Calendar.HOUR_OF_DAY);
		selectedMinute = c.get(Calendar.MINUTE);
		updateDateTimeDisplay();
		amountEdit.setText("");
		remarksEdit.setText("");
	}

	/**
	 * save stores exactly this text, so changing the format here changes what loadBill must parse.
	 */
	final void updateDateTimeDisplay() {
		dateView.setText(new StringBuilder().append(selectedYear).append("-").append(FinanceUtils.twoDigits(selectedMonth))
				.append("-").append(FinanceUtils.twoDigits(selectedDay)));
		timeView.setText(new StringBuilder().append(FinanceUtils.twoDigits(selectedHour)).append(":")
				.append(FinanceUtils.twoDigits(selectedMinute)));
	}

	private void save() {
		// Checks run category first, then amount. The first failure shows a message and saves
		// nothing.
		if (categoryId < 0) {
			FinanceUtils.showMessage(this, "Please select a category.");
			return;
		}
		// The trimmed text is normalized before validation, and empty or non-decimal text is
		// rejected.
		String strAmount = FinanceUtils.normalizeDecimal(amountEdit.getText().toString().trim());
		if (strAmount.length() == 0 || !FinanceUtils.isDecimalNumber(strAmount)) {
			FinanceUtils.showMessage(this, "Invalid data entered for amount.");
			return;
		}
		int fee = FinanceUtils.parseAmountCents(strAmount);
		int userId = (int) userSpinner.getSelectedItemId();
		String date = dateView.getText().toString();
		String time = timeView.getText().toString();
		String desc = remarksEdit.getText().toString();
		// In edit mode the row editRowId is updated; otherwise a new row is inserted.
		if (editMode) {
			if (ExpenseDatabase.updateBill(editRowId, categoryId, fee, userId, date, time, desc, payerPayeeId, accountId)) {
				// Edit state is cleared only on success. On failure it stays, so a retry still
				// updates the same row.
				editMode = false;
				editRowId = -1;
				setResult(RESULT_OK, new Intent().setAction("Edit Done!"));
				finish();
			} else {
				FinanceUtils.showMessage(this, "Fail to save, please check the data.");
			}
		} else if (ExpenseDatabase.insertBill(categoryId, fee, userId, date, time, desc, payerPayeeId, accountId)) {
			FinanceUtils.showMessage(this, "New entry saved.");
			// After an add the form is cleared, but the activity stays open.
			clearForm();
		} else {
			FinanceUtils.showMessage(this, "Fail to save, please check the data.");
		}
	}

	@Override
	public void onClick(View v) {
		// Request codes 0, 100 and 101 tie each picker screen to the field that onActivityResult
		// fills.
		if (v.equals(categoryEdit)) {
			startActivityForResult(new Intent(this, ExpenseTrackerEditAcctItem.class), 0);
		} else if (v.equals(payerPayeeEdit)) {
			startActivityForResult(new Intent(this, ExpenseTrackerEditPayerpayeeItem.class), 100);
		} else if (v.equals(accountEdit)) {
			startActivityForResult(new Intent(this, ExpenseTrackerEditAccountItem.class), 101);
		} else if (v.equals(dateButton)) {
			// Dialog ids 2 (date) and 1 (time) match the cases in onCreateDialog and
			// onPrepareDialog.
			showDialog(2);
		} else if (v.equals(timeButton)) {
			showDialog(1);
		} else if (v.equals(saveButton)) {
			save();
		} else if (v.equals(cancelButton)) {
			// Cancel drops any edit state without saving.
			editMode = false;
			editRowId = -1;
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result without data, leaves the form unchanged.
		if (resultCode != RESULT_OK || data == null)
			return;
		String name = data.getStringExtra("name");
		// The id extra arrives as a string. parseInt throws NumberFormatException when it is
		// missing or not a number.
		int id = Integer.parseInt(data.getStringExtra("id"));
		if (requestCode == 0) {
			categoryEdit.setText(name);
			categoryId = id;
		} else if (requestCode == 100) {
			payerPayeeEdit.setText(name);
			payerPayeeId = id;
		} else if (requestCode == 101) {
			accountEdit.setText(name);
			accountId = id;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			return new TimePickerDialog(this, timeListener, selectedHour, selectedMinute, false);
		case 2:
			// selectedMonth is 1-based and the picker is 0-based, so month 3 is passed as 2.
			return new DatePickerDialog(this, dateListener, selectedYear, selectedMonth - 1, selectedDay);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// showDialog reuses a dialog once it is created, so the current values are pushed in here
		// each time it opens.
		switch (id) {
		case 1:
			((TimePickerDialog) dialog).updateTime(selectedHour, selectedMinute);
			break;
		case 2:
			((DatePickerDialog) dialog).updateDate(selectedYear, selectedMonth - 1, selectedDay);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (userCursor != null && !userCursor.isClosed())
			userCursor.close();
		super.onDestroy();
	}
}

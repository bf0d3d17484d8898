/*
 * Shows a screen where a period type is picked from a spinner and, for some types, start and end
 * dates or a single date are chosen through date pickers. onCreate seeds all three dates with
 * today and restores the last spinner position from the default shared preferences; the spinner
 * listener then shows or hides the date rows. Each picker writes back through its listener into
 * the package-visible year, month and day fields and calls updateDateTexts, so the text views
 * follow those fields. OK copies the texts into the static saved fields and stores the spinner
 * position; OK and Cancel both disable the buttons and finish.
 */
package com.zensazo.android.finance.liberary.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensazo.android.dailyexpensetracker.R;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Activity that lets the user choose an export period and returns RESULT_OK or RESULT_CANCELED.
 * The chosen dates go into the public static saved*Date fields and periodType, where the caller
 * reads them, not into the result Intent, which carries only an action string.
 */
public class ExportDataDateRangeDialog extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them, and
	 * onClick shows the DATE_ ids.
	 */
	static final int TIME_DIALOG_START = 1;

	static final int DATE_DIALOG_START = 2;

	static final int TIME_DIALOG_END = 3;

	static final int DATE_DIALOG_END = 4;

	static final int TIME_DIALOG_Specific = 5;

	static final int DATE_DIALOG_Specific = 6;

	private static boolean isDirty = false;

	/**
	 * Spinner position last selected, written by PeriodSelectedListener; being static, it outlives
	 * this activity instance.
	 */
	public static int periodType = 0;

	/**
	 * Text of each date view as of the last OK press, in year-month-day form; static, so the value
	 * stays across activity instances.
	 */
	public static String savedStartDate = "";

	public static String savedEndDate = "";

	public static String savedSpecificDate = "";

	private TextView startDateText;

	private TextView endDateText;

	private TextView specificDateText;

	/**
	 * Dates are held with a 1-based month (1 = January); the pickers take and return 0-based
	 * months, so each handoff adds or subtracts one. Package-visible so the listener classes can
	 * set them.
	 */
	int startYear;

	int startMonth;

	int startDay;

	int endYear;

	int endMonth;

	int endDay;

	int specificYear;

	int specificMonth;

	int specificDay;

	private Spinner periodSpinner;

	private Button startDateButton;

	private Button endDateButton;

	private Button specificDateButton;

	private Button cancelButton;

	private Button okButton;

	/**
	 * Rows that PeriodSelectedListener hides or shows according to the chosen period.
	 */
	LinearLayout startDateLayout;

	LinearLayout endDateLayout;

	LinearLayout specificDateLayout;

	/**
	 * Each listener keeps a reference to this activity and writes one of the three dates back into
	 * it.
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new StartDateListener(
			this);

	private DatePickerDialog.OnDateSetListener endDateListener = new EndDateListener(
			this);

	private DatePickerDialog.OnDateSetListener specificDateListener = new SpecificDateListener(
			this);

	/**
	 * Formats each date as year-month-day with a two-digit month and day, so month 3 and day 7
	 * become 03 and 07 while 12 stays 12. All three texts are rewritten on each call, so it serves
	 * after any one picker changes.
	 */
	final void updateDateTexts() {
		startDateText.setText(new StringBuilder().append(startYear).append("-")
				.append(FinanceUtils.twoDigits(startMonth)).append("-").append(
						FinanceUtils.twoDigits(startDay)).toString());

		endDateText.setText(new StringBuilder().append(endYear).append("-")
				.append(FinanceUtils.twoDigits(endMonth)).append("-").append(
						FinanceUtils.twoDigits(endDay)).toString());

		specificDateText.setText(new StringBuilder().append(specificYear)
				.append("-").append(FinanceUtils.twoDigits(specificMonth))
				.append("-").append(FinanceUtils.twoDigits(specificDay)).toString());

	}

	/**
	 * Buttons are told apart by equals against the stored references; the three date buttons open
	 * their pickers through showDialog.
	 */
	public void onClick(View v) {
		if (v.equals(startDateButton)) {
			showDialog(DATE_DIALOG_START);
		} else if (v.equals(endDateButton)) {
			showDialog(DATE_DIALOG_END);
		} else if (v.equals(specificDateButton)) {
			showDialog(DATE_DIALOG_Specific);
		} else if (v.equals(cancelButton)) {
			// Both buttons are disabled so no further press reaches this handler while the
			// activity finishes.
			okButton.setEnabled(false);
			cancelButton.setText("Wait");
			cancelButton.setEnabled(false);

			// The Intent carries only this action string; the caller gets RESULT_CANCELED and the
			// static saved fields keep their earlier values.
			setResult(Activity.RESULT_CANCELED, new Intent().setAction(
					"Canceled!"));
			finish();
		} else if (v.equals(okButton)) {

			// Copies the shown texts, not the int fields; updateDateTexts runs after every change,
			// so the two agree. All three dates are saved whatever the period type.
			savedStartDate = startDateText.getText().toString();
			savedEndDate = endDateText.getText().toString();
			savedSpecificDate = specificDateText.getText().toString();

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = prefs.edit();
			// Stores the spinner position under the same key onCreate reads; commit writes
			// synchronously, before finish runs.
			if (periodSpinner != null) {
				editor.putInt("last_used_timeperiodtype", periodSpinner
						.getSelectedItemPosition());
			}
			editor.commit();
			okButton.setText("Wait");
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);

			setResult(Activity.RESULT_OK, new Intent().setAction(
					"Date Selected!"));
			finish();

		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.export_date_frm);

		startDateLayout = (LinearLayout) findViewById(R.id.LinearLayout_start_date);
		endDateLayout = (LinearLayout) findViewById(R.id.LinearLayout_end_date);
		specificDateLayout = (LinearLayout) findViewById(R.id.LinearLayout_specific_date);

		startDateButton = (Button) findViewById(R.id.BtnDate);
		startDateButton.setOnClickListener(this);
		endDateButton = (Button) findViewById(R.id.BtnDate1);
		endDateButton.setOnClickListener(this);
		specificDateButton = (Button) findViewById(R.id.BtnDate_specific);
		specificDateButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.BtnCancel);
		cancelButton.setOnClickListener(this);
		okButton = (Button) findViewById(R.id.BtnOK);
		okButton.setOnClickListener(this);

		startDateText = (TextView) findViewById(R.id.vdate);
		endDateText = (TextView) findViewById(R.id.vdate1);
		specificDateText = (TextView) findViewById(R.id.vdate_specific);
		// Calendar.MONTH is 0-based, so one is added below to match the 1-based fields.
		final Calendar c = Calendar.getInstance(TimeZone.getDefault());

		this.startYear = c.get(Calendar.YEAR);
		this.startMonth = c.get(Calendar.MONTH) + 1;
		this.startDay = c.get(Calendar.DAY_OF_MONTH);

		this.endYear = c.get(Calendar.YEAR);
		this.endMonth = c.get(Calendar.MONTH) + 1;
		this.endDay = c.get(Calendar.DAY_OF_MONTH);

		this.specificYear = c.get(Calendar.YEAR);
		this.specificMonth = c.get(Calendar.MONTH) + 1;
		this.specificDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDateTexts();
		// The spinner items come from the date_range_items array; their positions are the period
		// types the listener switches on.
		periodSpinner = (Spinner) findViewById(R.id.Spinner01);
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.date_range_items,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);
		periodSpinner.setOnItemSelectedListener(new PeriodSelectedListener(
				this));

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// Position 0 is used when nothing was stored. Only 0 to 6 are restored; any other stored
		// value leaves the spinner at its default position, and the item listener then reports the
		// selection.
		int periodspin = prefs.getInt("last_used_timeperiodtype", 0);
		if (periodspin >= 0 && periodspin <= 6) {
			periodSpinner.setSelection(periodspin);
		}

	}

	/**
	 * Builds each picker once per id, seeded with the current fields and the month turned back to
	 * 0-based; any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_START:
			return new DatePickerDialog(this, startDateListener, startYear,
					startMonth - 1, startDay);
		case DATE_DIALOG_END:
			return new DatePickerDialog(this, endDateListener, endYear,
					endMonth - 1, endDay);
		case DATE_DIALOG_Specific:
			return new DatePickerDialog(this, specificDateListener,
					specificYear, specificMonth - 1, specificDay);
		}
		return null;
	}

	/**
	 * Runs before each showing of a managed dialog, so a reused picker is reset to the stored date
	 * instead of keeping what it showed last time.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case TIME_DIALOG_START:
			((TimePickerDialog) dialog).updateTime(0, 0);
			break;
		case DATE_DIALOG_START:
			((DatePickerDialog) dialog).updateDate(startYear, startMonth - 1,
					startDay);
			break;
		case TIME_DIALOG_END:
			((TimePickerDialog) dialog).updateTime(0, 0);
			break;
		case DATE_DIALOG_END:
			((DatePickerDialog) dialog).updateDate(endYear, endMonth - 1,
					endDay);
			break;
		case TIME_DIALOG_Specific:
			((TimePickerDialog) dialog).updateTime(0, 0);
			break;
		case DATE_DIALOG_Specific:
			((DatePickerDialog) dialog).updateDate(specificYear,
					specificMonth - 1, specificDay);
			break;
		}
	}

}

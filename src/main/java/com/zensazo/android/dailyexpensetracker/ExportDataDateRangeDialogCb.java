/*
 * Lets the user pick an export period, and for a custom range or a single day the dates as well,
 * then returns the choice through public static fields and an activity result. onCreate finds the
 * views, sets all three dates to today and restores the last period from the default shared
 * preferences. The period spinner's listener and updatePeriodType decide which date rows are
 * visible. OK copies the three date labels into startDate, endDate and specificDate, saves the
 * spinner position and finishes with RESULT_OK; Cancel finishes with RESULT_CANCELED and leaves
 * those fields as they were.
 */
package com.zensazo.android.dailyexpensetracker;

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

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Activity Export The Custom Period
 *
 */
public class ExportDataDateRangeDialogCb extends Activity implements
		View.OnClickListener {
	/**
	 * Months here run from 1 to 12, while Calendar and DatePickerDialog count them from 0, so 1 is
	 * added or subtracted wherever a month crosses between the two.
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
	public static boolean emailExport = false;
	/**
	 * Static, so the values outlive the activity: periodType changes only in updatePeriodType and
	 * the date strings only on OK, so after a cancel they still hold the last confirmed choice.
	 */
	public static int periodType = 0;
	public static String startDate = "";
	public static String endDate = "";
	public static String specificDate = "";
	private TextView startDateText;
	private TextView endDateText;
	private TextView specificDateText;
	private Spinner periodSpinner;
	private Button startDateButton;
	private Button endDateButton;
	private Button specificDateButton;
	private Button cancelButton;
	private Button okButton;
	LinearLayout startDateLayout;
	LinearLayout endDateLayout;
	LinearLayout specificDateLayout;

	/**
	 * update the date labels
	 */
	final void updateDateLabels() {
		// Each label is year, month and day joined by hyphens, with month and day passed through
		// FinanceUtils.twoDigits; OK copies these texts unchanged, so this is the format the date
		// fields end up in.
		startDateText.setText(new StringBuilder().append(startYear).append("-")
				.append(FinanceUtils.twoDigits(startMonth)).append("-").append(
						FinanceUtils.twoDigits(startDay)).toString());
		endDateText.setText(new StringBuilder().append(endYear).append("-")
				.append(FinanceUtils.twoDigits(endMonth)).append("-").append(
						FinanceUtils.twoDigits(endDay)).toString());
		specificDateText.setText(new StringBuilder().append(specificYear)
				.append("-").append(FinanceUtils.twoDigits(specificMonth))
				.append("-").append(FinanceUtils.twoDigits(specificDay))
				.toString());
	}

	/**
	 * store the selected period type and show the date fields it needs
	 */
	static void updatePeriodType(ExportDataDateRangeDialogCb dialog, int type) {
		// The type is stored before the switch, so a value with no case still becomes periodType
		// and leaves every row as it was. Types 0 and 3 to 6 show no date rows, 1 shows start and
		// end, and 2 shows only the specific date.
		periodType = type;
		switch (type) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
			dialog.startDateLayout.setVisibility(View.GONE);
			dialog.endDateLayout.setVisibility(View.GONE);
			dialog.specificDateLayout.setVisibility(View.GONE);
			break;
		case 1:
			dialog.startDateLayout.setVisibility(View.VISIBLE);
			dialog.endDateLayout.setVisibility(View.VISIBLE);
			dialog.specificDateLayout.setVisibility(View.GONE);
			break;
		case 2:
			dialog.startDateLayout.setVisibility(View.GONE);
			dialog.endDateLayout.setVisibility(View.GONE);
			dialog.specificDateLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Handler for the click event of widgets
	 */
	@Override
	public void onClick(View v) {

		// Dialog ids 2, 4 and 6 must match the cases in onCreateDialog and onPrepareDialog.
		if (v.equals(startDateButton)) {
			showDialog(2);
		} else if (v.equals(endDateButton)) {
			showDialog(4);
		} else if (v.equals(specificDateButton)) {
			showDialog(6);
		} else if (v.equals(cancelButton)) {
			// Both buttons are disabled before finish, so a second tap while the activity closes
			// does nothing.
			okButton.setEnabled(false);
			cancelButton.setText("Wait");
			cancelButton.setEnabled(false);
			setResult(RESULT_CANCELED, (new Intent()).setAction("Canceled!"));
			finish();
		} else if (v.equals(okButton)) {
			// All three texts are copied whatever the period type, so a hidden row still passes on
			// its date, which is today unless it was changed.
			startDate = startDateText.getText().toString();
			endDate = endDateText.getText().toString();
			specificDate = specificDateText.getText().toString();
			SharedPreferences settings = PreferenceManager
			.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = settings.edit();
			if(periodSpinner!=null){
				editor.putInt( "last_used_timeperiodtype",periodSpinner.getSelectedItemPosition());						
			}
			// commit writes synchronously, so the position is saved before finish; onCreate reads
			// it back the next time.
			editor.commit();
			okButton.setText("Wait");
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);
			setResult(RESULT_OK, (new Intent()).setAction("Date Selected!"));
			finish();

		}

	}	

	/**
	 * listener for start date changed
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new ExportDataStartDateListener(this);

	/**
	 * listener for end date changed
	 */
	private DatePickerDialog.OnDateSetListener endDateListener = new ExportDataEndDateListener(this);

	/**
	 * listener for specific date changed
	 */
	private DatePickerDialog.OnDateSetListener specificDateListener = new ExportDataSpecificDateListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.export_date_frm_cb);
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

		// get the current date
		final Calendar c = Calendar.getInstance(TimeZone.getDefault());
		// Calendar.MONTH is zero-based, so January (0) is stored as 1.
		startYear = c.get(Calendar.YEAR);
		startMonth = c.get(Calendar.MONTH) + 1;
		startDay = c.get(Calendar.DAY_OF_MONTH);

		endYear = c.get(Calendar.YEAR);
		endMonth = c.get(Calendar.MONTH) + 1;
		endDay = c.get(Calendar.DAY_OF_MONTH);

		specificYear = c.get(Calendar.YEAR);
		specificMonth = c.get(Calendar.MONTH) + 1;
		specificDay = c.get(Calendar.DAY_OF_MONTH);

		// display the current date
		updateDateLabels();

		periodSpinner = (Spinner) findViewById(R.id.Spinner01);

		// Populate the Time range spinner display

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.date_range_items, android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		periodSpinner.setAdapter(adapter);
		// The listener is attached before the saved position is restored below, so that restored
		// choice reaches it in the same way a user's choice does.
		periodSpinner.setOnItemSelectedListener(new ExportDataRangeSelectListener(this));
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		int period = settings.getInt("last_used_timeperiodtype", 0); 
		// A saved value outside 0 to 6 is ignored, and the spinner stays on its first item.
		if(period>=0&&period<=6)
			periodSpinner.setSelection(period);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 2:
			// Subtracting 1 gives the zero-based month the picker expects, e.g. a stored 3 becomes
			// 2.
			dialog = new DatePickerDialog(this, startDateListener, startYear,
					startMonth - 1, startDay);
			break;
		case 4:
			dialog = new DatePickerDialog(this, endDateListener, endYear,
					endMonth - 1, endDay);
			break;
		case 6:
			dialog = new DatePickerDialog(this, specificDateListener,
					specificYear, specificMonth - 1, specificDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// A managed dialog is created once and then reused, so each showing resets its picker to
		// the date currently stored.
		switch (id) {
		case 1:
			((TimePickerDialog) dialog).updateTime(0, 0);
			break;
		case 2:
			((DatePickerDialog) dialog).updateDate(startYear, startMonth - 1,
					startDay);
			break;
		case 3:
			((TimePickerDialog) dialog).updateTime(0, 0);
			break;
		case 4:
			((DatePickerDialog) dialog).updateDate(endYear, endMonth - 1,
					endDay);
			break;
		case 5:
			((TimePickerDialog) dialog).updateTime(0, 0);
			break;
		case 6:
			((DatePickerDialog) dialog).updateDate(specificYear,
					specificMonth - 1, specificDay);
			break;
		}
	}

}

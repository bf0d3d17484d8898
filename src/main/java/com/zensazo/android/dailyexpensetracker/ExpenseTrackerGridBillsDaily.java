/*
 * Shows one day's records: onCreate loads preferences, sets isDaily to true, builds a
 * year-month-day date string from today and binds the grid's columns to a cursor adapter. The
 * order of steps matters: currency is read before setupHeaders builds the value header, and
 * parentActivity and adapter are set before refreshList. The select button opens a date picker
 * that reports to dailyDateSetListener, and the previous and next buttons use their own daily
 * listeners.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class ExpenseTrackerGridBillsDaily extends ExpenseTrackerGridBills
        implements android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {

    private DatePickerDialog.OnDateSetListener dailyDateSetListener;

    public ExpenseTrackerGridBillsDaily() {
        dailyDateSetListener = new GridBillsDailyDateSetListener(this);
    }

    /**
     * Overrides the base picker so the chosen date reaches the daily listener, not the base one.
     */
    protected final void showDatePicker() {
        android.app.DatePickerDialog datepickerdialog = new android.app.DatePickerDialog(this, dailyDateSetListener, year, month - 1, day);
        datepickerdialog.show();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.grid_bills);
        // Set before refreshList because updateTitle writes the title to this activity.
        parentActivity = getParent();
        previousButton = (Button) findViewById(R.id.previousmonth);
        previousButton.setText("Prev");
        nextButton = (Button) findViewById(R.id.nextmonth);
        nextButton.setText("Next");
        adjustButtonsForSmallScreen();
        // Static and shared with the monthly screen, so it is set on each create to make queries
        // match a single day.
        isDaily = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        ExpenseTracker.currency = preferences.getString("list_currency", "USD($)");
        ExpenseTracker.autoTips = preferences.getBoolean("checkbox_autotips", true);
        showRemarks = preferences.getBoolean("checkbox_showremarks", true);
        String sortBy = preferences.getString("list_expense_log_sort_by", "0");
        // Only "0" to "4" pass; any other stored value, such as "7", falls back to "0", so
        // parseInt always gets a digit.
        if (!sortBy.equals("0") && !sortBy.equals("1") && !sortBy.equals("2") && !sortBy.equals("3") && !sortBy.equals("4"))
            sortBy = "0";
        sortOrder = Integer.parseInt(sortBy);
        setupHeaders();
        database = ExpenseDatabase.getInstance(getBaseContext());
        listView = (android.widget.ListView) findViewById(R.id.listview);
        // MONTH is 0-based. Adding 1 stores the month as 1-12.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        year = calendar.get(Calendar.YEAR);
        month = 1 + calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Year, month and day joined by dashes, each of month and day passed through twoDigits; it
        // is the key for the day's query and the title.
        dateString = (new StringBuilder(String.valueOf(year))).append("-").append(com.zensazo.android.finance.liberary.util.FinanceUtils.twoDigits(month)).append("-").append(com.zensazo.android.finance.liberary.util.FinanceUtils.twoDigits(day)).toString();
        // With remarks off, the desc column and its view id are both left out, so the arrays stay
        // the same length, and the remarks header is hidden.
        if (showRemarks) {
            columns = (new String[] {
                    "rowid", "name", "fee", "sdate", "desc"
            });
            viewIds = (new int[] {
                    R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5
            });
        } else {
            columns = (new String[] {
                    "rowid", "name", "fee", "sdate"
            });
            viewIds = (new int[] {
                    R.id.item1, R.id.item2, R.id.item3, R.id.item4
            });
            ((TextView) findViewById(R.id.item5)).setVisibility(View.GONE);
        }
        // Created with a null cursor; refreshList supplies the first real cursor right after.
        adapter = new SimpleCursorAdapter(this, R.layout.grid_items, cursor, columns, viewIds);
        listView.setAdapter(adapter);
        refreshList();
        selectButton = (Button) findViewById(R.id.selectmonth);
        selectButton.setText("Select Day");
        selectButton.setOnClickListener(new GridBillsDailySelectDateListener(this));
        previousButton.setOnClickListener(new DailyPreviousClickListener(this));
        nextButton.setOnClickListener(new DailyNextClickListener(this));
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
    }
}
